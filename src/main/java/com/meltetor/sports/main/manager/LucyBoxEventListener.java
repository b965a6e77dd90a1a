package com.meltetor.sports.main.manager;

/** What the lucky box manager asks of and tells its live room. */
public interface LucyBoxEventListener {
    boolean isLiving();

    void onOpenBoxResult(boolean success, String msg);

    void onBoxStateChanged(boolean opened);
}
