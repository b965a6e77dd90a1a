package com.meltetor.sports.common.manager.levitation;

public class LivePIPView extends android.widget.FrameLayout {
    public LivePIPView(android.content.Context context) {
        super(context);
    }

    public LivePIPView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

}
