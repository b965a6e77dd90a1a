// Stand-in for BRVAH 3.x viewholder.BaseViewHolder (package renamed to adapternew): the 2.x holder's lookups and setters, plus setBackgroundResource.
package com.chad.library.adapternew.base.viewholder;

import android.view.View;

public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    /** As in BRVAH 3.x: hides the view with GONE when isGone is true, else shows it (2.x takes visible). */
    @Override
    public BaseViewHolder setGone(int viewId, boolean isGone) {
        getView(viewId).setVisibility(isGone ? View.GONE : View.VISIBLE);
        return this;
    }

    public BaseViewHolder setBackgroundResource(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }
}
