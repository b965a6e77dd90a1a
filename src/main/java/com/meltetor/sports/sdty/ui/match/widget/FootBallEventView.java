package com.meltetor.sports.sdty.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.common.im.entity.EventBean;
import com.meltetor.sports.sdty.ui.match.manager.FootballDataManager;

/**
 * The latest corner/card event of the football match a detail screen shows. It is refreshed from
 * the shared event cache each time the screen's refresh timer fires.
 */
public class FootBallEventView extends TextView {

    private int matchId;

    public FootBallEventView(Context context) {
        super(context);
    }

    public FootBallEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindMatch(LifecycleOwner owner, int matchId) {
        this.matchId = matchId;
        show();
        LiveEventBus.get("KEY_REFRESH_RATE_5S", Object.class).observe(owner, o -> show());
    }

    private void show() {
        EventBean event = FootballDataManager.getInstance().getEventManager().getEvent(matchId);
        setText(event == null ? "" : event.getHomeNum() + " - " + event.getAwayNum());
    }

    public int getMatchId() {
        return matchId;
    }
}
