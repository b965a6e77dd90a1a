package com.meltetor.sports.sdty.ui.match.scorelist.vm;

/** Why a score list is (re)loaded. */
public enum RefreshType {
    LOADING,
    NO_LOADING,
    PULL_LOADING,
    TIMER_LOADING,
    FILTER_LOADING,
    TAB_LOADING
}
