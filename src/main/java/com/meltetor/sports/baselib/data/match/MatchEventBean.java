package com.meltetor.sports.baselib.data.match;

import java.io.Serializable;
import java.util.List;

/** The events of one match on the score list, per side, each ordered by its minute. */
public class MatchEventBean implements Serializable {
    public int matchId;
    public List<EventBean> hostEvents;
    public List<EventBean> guestEvents;

    public static class EventBean implements Serializable {
        /** The kind of event (goal, card, ...). */
        public int eventId;
        /** The minute it happened. */
        public int time;
    }
}
