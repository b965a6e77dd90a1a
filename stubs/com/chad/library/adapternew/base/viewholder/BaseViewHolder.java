// Stand-in for BRVAH 3.x viewholder.BaseViewHolder (package renamed to adapternew): the 2.x holder's lookups and setters, plus setBackgroundResource.
package com.chad.library.adapternew.base.viewholder;

import android.view.View;

public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    public BaseViewHolder setBackgroundResource(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }
}
