// Stand-in for the Tencent SuperPlayer demo's SuperPlayerView: the DKVideoView stand-in under the name the live room uses.
package com.tencent.superplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.player.DKVideoView;

public class SuperPlayerView extends DKVideoView<Object> {

    public SuperPlayerView(Context context) {
        super(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnStateChangeListener extends DKVideoView.OnStateChangeListener {
    }
}
