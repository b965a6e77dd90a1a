// Stand-in for the app's dkplayer control component NewsTitleView: the news video title bar (a plain view; no video UI here).
package com.dueeeke.videocontroller.component.news;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class NewsTitleView extends FrameLayout implements IControlComponent {

    public NewsTitleView(Context context) {
        super(context);
    }

    public NewsTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final TextView title = new TextView(getContext());
    private boolean portraitBack;

    public void setTitle(String text) {
        title.setText(text);
    }

    /** Whether the back hint also shows in portrait. */
    public void setPortratHintBack(boolean show) {
        portraitBack = show;
    }
}
