package com.meltetor.sports.common.webview;

import java.util.List;

/** A tap on an element of a post (type 1: an image at position, with the whole image list). */
public interface OnElementClickListener {
    void onElementClick(String url, int type, int position, List images);
}
