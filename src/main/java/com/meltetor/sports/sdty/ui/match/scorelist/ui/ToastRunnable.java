/*
 * Shows its stored message as a short toast on the given activity.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui;

class ToastRunnable implements Runnable {
    String message;
    ProPlayerActivity activity;
    @Override
    public void run() {
        activity.showToastMsgShort(message);
    }
}
