/*
 * Base class for hot-match row binders; it keeps the context for subclasses. ItemType pairs an
 * adapter view type number with the layout resource inflated for it.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.hotmatch;

import android.content.Context;

import androidx.annotation.LayoutRes;

/**
 * 热门赛事 数据处理类
 */
public abstract  class HotMatchDataHandler {

    protected Context context;

    public HotMatchDataHandler(Context context){
        this.context = context;
    }


    public static class ItemType{
        public int type;
        @LayoutRes
        public int layoutRes;

        public ItemType(int type, int layoutRes) {
            this.type = type;
            this.layoutRes = layoutRes;
        }
    }



}
