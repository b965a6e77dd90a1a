/*
 * Click callback carrying the item, a type, two indices and URLs.
 */
package com.meltetor.sports.sdty1.widget.listener;

import java.util.List;

public interface OnElementClickListener2<T> {
    void onElementClick(T data, String type, int position, int subIndex, List<String> urls);
}
