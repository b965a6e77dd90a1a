// Stand-in for the app's dkplayer control component AnchorTitleView: the anchor room title bar (a plain view; no video UI here).
package com.dueeeke.videocontroller.component.anchor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class AnchorTitleView extends FrameLayout implements IControlComponent {

    public AnchorTitleView(Context context) {
        super(context);
    }

    public AnchorTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final TextView title = new TextView(getContext());
    private final TextView anchorName = new TextView(getContext());
    private final ImageView anchorImage = new ImageView(getContext());
    private final View follow = new View(getContext());
    private final View more = new View(getContext());
    private final View shareScreen = new View(getContext());
    private boolean flag;

    /** Sets the risk flag (whether follow and share show); returns this view. */
    public AnchorTitleView setFlag(boolean flag) {
        this.flag = flag;
        follow.setVisibility(flag ? VISIBLE : GONE);
        return this;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public TextView getAnchorNameView() {
        return anchorName;
    }

    public ImageView getIvAnchor() {
        return anchorImage;
    }

    public View getFollowView() {
        return follow;
    }

    public View getMoreView() {
        return more;
    }

    public View getShareSreenView() {
        return shareScreen;
    }
}
