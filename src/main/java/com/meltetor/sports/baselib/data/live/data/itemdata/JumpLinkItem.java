/*
 * Immutable section header that pairs a title with a click listener, both final and set once by
 * the constructor. Five static factories build headers with fixed Chinese titles for the hot-live
 * section and the per-sport sections, passing the caller's listener through unchanged.
 */
package com.meltetor.sports.baselib.data.live.data.itemdata;

import android.view.View;

/** A section header of the hot-match grid: its title and what its "more" link does. */
public class JumpLinkItem {
    private final String title;
    /**
     * Stored as given, so a null listener passed to the constructor is returned as null by the
     * getter.
     */
    private final View.OnClickListener onClickListener;

    public JumpLinkItem(String title, View.OnClickListener onClickListener) {
        this.title = title;
        this.onClickListener = onClickListener;
    }

    public String getTitle() {
        return title;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * The factories differ only in their fixed title, so adding another section needs another
     * factory with its own title string.
     */
    public static JumpLinkItem createMatchLiveJump(View.OnClickListener l) {
        return new JumpLinkItem("热门直播", l);
    }

    public static JumpLinkItem createFootballMatchJump(View.OnClickListener l) {
        return new JumpLinkItem("足球", l);
    }

    public static JumpLinkItem createBasketballMatchJump(View.OnClickListener l) {
        return new JumpLinkItem("篮球", l);
    }

    public static JumpLinkItem createTennisMatchJump(View.OnClickListener l) {
        return new JumpLinkItem("网球", l);
    }

    public static JumpLinkItem createBaseballMatchJump(View.OnClickListener l) {
        return new JumpLinkItem("棒球", l);
    }
}
