package com.meltetor.sports.common.widget;

public class AnchorRankAttentionView extends android.widget.FrameLayout {
    public AnchorRankAttentionView(android.content.Context context) {
        super(context);
    }

    public AnchorRankAttentionView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }


    private int attentionIsBottom;

    public void setAttentionIsBottom(int p0) {
        this.attentionIsBottom = p0;
    }
}
