package com.meltetor.sports.utils;

/** A job polled by PollingTimeHelper every getIntervalSeconds() seconds. */
public interface PollingCall {
    /** Called on the main thread; count is how many seconds the helper has run. */
    void onPoll(long count);

    default int getInterval() {
        return 1;
    }

    default int getIntervalSeconds() {
        return getInterval();
    }

    default int intervalSeconds() {
        return getIntervalSeconds();
    }
}
