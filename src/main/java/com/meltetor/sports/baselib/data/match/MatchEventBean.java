package com.meltetor.sports.baselib.data.match;

import java.io.Serializable;
import java.util.List;

public class MatchEventBean implements Serializable {
    public int matchId;
    public boolean hostEvents;
    public List<EventBean> guestEvents;

    public static class EventBean implements Serializable {
    }
}
