/*
 * Shows one ad image on the video player as a control component. The view starts hidden, and setAd
 * decides from the ad's image URL whether to show the view and load the image through ImgLoadUtil.
 */
package com.meltetor.sports.main.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.IControlComponent;
import com.meltetor.sports.baselib.data.live.data.entity.LiveAd;
import com.meltetor.sports.common.utils.ImgLoadUtil;

/** The live room's advertisement over the video: the ad's image, hidden when there is none. */
public class AnchorAdView extends FrameLayout implements IControlComponent {
    private final ImageView imageView;
    /**
     * The last ad passed to setAd, kept even when it has no image, so getAd still returns it.
     */
    private LiveAd ad;

    public AnchorAdView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setVisibility(View.GONE);
    }

    public void setAd(LiveAd ad) {
        this.ad = ad;
        String url = ad == null ? null : ad.getImgUrl();
        // A null ad or an empty URL hides the view and skips loading. Any earlier image stays in
        // the ImageView, but it is not visible.
        if (TextUtils.isEmpty(url)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        ImgLoadUtil.load(getContext(), url, imageView);
    }

    public LiveAd getAd() {
        return ad;
    }
}
