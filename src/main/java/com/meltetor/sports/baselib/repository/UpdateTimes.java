package com.meltetor.sports.baselib.repository;

import java.util.HashMap;

/** When a cached table of a sport was last refreshed, for the repositories beside it. */
final class UpdateTimes {

    private final HashMap<Integer, Long> times = new HashMap<>();

    synchronized long get(int sportType) {
        Long time = times.get(sportType);
        return time == null ? 0L : time;
    }

    synchronized void set(int sportType, long time) {
        times.put(sportType, time);
    }
}
