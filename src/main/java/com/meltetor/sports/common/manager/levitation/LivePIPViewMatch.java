package com.meltetor.sports.common.manager.levitation;

public class LivePIPViewMatch extends android.widget.FrameLayout {
    public LivePIPViewMatch(android.content.Context context) {
        super(context);
    }

    public LivePIPViewMatch(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }


    private boolean is45;
    private java.util.Map map;
    private int playType;
    private java.lang.String playUrl;
    private java.lang.String startAnimUrl;

    public void setIs45(boolean p0) {
        this.is45 = p0;
    }
    public void setMap(java.util.Map p0) {
        this.map = p0;
    }
    public void setMatchData(int p0, int p1) {
    }
    public void setMatchInfo(int p0, int p1) {
    }
    public void setPlayType(int p0) {
        this.playType = p0;
    }
    public void setPlayUrl(java.lang.String p0) {
        this.playUrl = p0;
    }
    public void setStartAnimUrl(java.lang.String p0) {
        this.startAnimUrl = p0;
    }
}
