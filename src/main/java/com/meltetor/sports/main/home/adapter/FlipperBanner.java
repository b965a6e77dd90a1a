package com.meltetor.sports.main.home.adapter;

import android.content.Context;
import android.util.AttributeSet;

import com.meltetor.sports.anchor.AnchorHotInfoItem;
import com.youth.banner.Banner;

/** The vertical flipper of the live tab's bottom panel: one hot match per page, turning by itself. */
public class FlipperBanner extends Banner<AnchorHotInfoItem, AnchorLiveFlipperAdapter> {
    public FlipperBanner(Context context) {
        this(context, null);
    }

    public FlipperBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(Banner.VERTICAL);
    }
}
