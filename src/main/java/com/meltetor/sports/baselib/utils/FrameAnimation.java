/*
 * Drives the frames with one Runnable that shows the current frame, advances the index and reposts
 * itself on the view after the interval. start and stop share the running flag and the view's
 * message queue, and the constructor calls start, so a new instance plays at once.
 */
package com.meltetor.sports.baselib.utils;

import android.widget.ImageView;

/**
 * Plays drawable frames on an image view at a fixed interval, a number of times (a loop count of
 * 0 or less repeats until stopped); it starts at once.
 */
public class FrameAnimation {

    private final ImageView view;
    private final int[] frames;
    private final int interval;
    private final int loops;
    private int index;
    private int played;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!running || frames.length == 0) {
                return;
            }
            view.setImageResource(frames[index]);
            index++;
            if (index >= frames.length) {
                index = 0;
                // A pass counts when the index wraps: with 3 frames and loops 2, six frames are
                // shown and the last one stays on screen.
                played++;
                if (loops > 0 && played >= loops) {
                    running = false;
                    return;
                }
            }
            view.postDelayed(this, interval);
        }
    };

    public FrameAnimation(ImageView view, int[] frames, int interval, int loops) {
        this.view = view;
        this.frames = frames == null ? new int[0] : frames;
        this.interval = interval;
        this.loops = loops;
        start();
    }

    public void start() {
        // Removing any pending step first keeps a restart from running two chains at once.
        stop();
        index = 0;
        played = 0;
        running = true;
        view.post(step);
    }

    public void stop() {
        running = false;
        view.removeCallbacks(step);
    }

    public boolean isRunning() {
        return running;
    }
}
