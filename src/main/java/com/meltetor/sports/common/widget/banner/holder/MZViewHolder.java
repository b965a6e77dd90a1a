package com.meltetor.sports.common.widget.banner.holder;

import android.content.Context;
import android.view.View;

/** Makes and fills the view of one banner page. */
public interface MZViewHolder<T> {
    View createView(Context context, int position);

    void onBind(Context context, int position, T data, View view);
}
