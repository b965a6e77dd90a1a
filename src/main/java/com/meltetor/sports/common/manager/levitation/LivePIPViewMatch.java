/*
 * Puts a close button in the top-right corner of the match detail's floating player, and holds the
 * match id, sport type and play details that the code floating the match sets. Tapping the button
 * calls PIPManagerMatch.stop(). That closes the window and releases the floating view when it is a
 * DKVideoView.
 */
package com.meltetor.sports.common.manager.levitation;

import android.view.Gravity;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.IControlComponent;

/** The match player's floating-window controls: a close button; keeps what is played and for which match. */
public class LivePIPViewMatch extends android.widget.FrameLayout implements IControlComponent {
    public LivePIPViewMatch(android.content.Context context) {
        this(context, null);
    }

    public LivePIPViewMatch(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(0xFFFFFFFF);
        close.setTextSize(18);
        // This is 6 density-independent pixels in pixels, cut to an int. A density of 3.0 gives 18
        // px.
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        close.setPadding(padding, 0, padding, 0);
        // Unlike close(), stop() also releases the floating view when it is a DKVideoView. It does
        // not leave the view for the page to take back.
        close.setOnClickListener(v -> PIPManagerMatch.getInstance().stop());
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    /**
     * Stays 0 until setMatchInfo or setMatchData stores a value.
     */
    private int matchId;
    private int sportType;


    private boolean is45;
    private java.util.Map map;
    private int playType;
    private java.lang.String playUrl;
    private java.lang.String startAnimUrl;

    public void setIs45(boolean is45) {
        this.is45 = is45;
    }
    public void setMap(java.util.Map map) {
        this.map = map;
    }
    /**
     * Does the same as setMatchInfo: both names store the match id and the sport type together.
     */
    public void setMatchData(int matchId, int sportType) {
        setMatchInfo(matchId, sportType);
    }
    public void setMatchInfo(int matchId, int sportType) {
        this.matchId = matchId;
        this.sportType = sportType;
    }
    public int getMatchId() {
        return matchId;
    }
    public int getSportType() {
        return sportType;
    }
    public String getPlayUrl() {
        return playUrl;
    }
    public void setPlayType(int playType) {
        this.playType = playType;
    }
    public void setPlayUrl(java.lang.String playUrl) {
        this.playUrl = playUrl;
    }
    public void setStartAnimUrl(java.lang.String startAnimUrl) {
        this.startAnimUrl = startAnimUrl;
    }
}
