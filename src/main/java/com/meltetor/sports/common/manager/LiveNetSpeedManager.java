/*
 * Samples this app uid's received-byte counter once a second on the main thread and turns the
 * change into bytes per second. start takes the baseline bytes and time and queues the first
 * sample; each sample stores its reading as the next baseline, reports the speed, and queues
 * itself again while running. stop clears the flag and drops the queued sample.
 */
package com.meltetor.sports.common.manager;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

/**
 * Measures the app's download speed (bytes per second) once a second while started, from the bytes the app
 * has received, and reports it to the SpeedEvent on the main thread.
 */
public class LiveNetSpeedManager {
    private static final long INTERVAL_MS = 1000;

    public interface SpeedEvent {
        void onSpeedChanged(long speed);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SpeedEvent speedEvent;
    private boolean running;
    private long lastBytes;
    private long lastTime;

    private final Runnable measure = new Runnable() {
        @Override
        public void run() {
            // The flag ends the self-repeating loop once stop has been called.
            if (!running) {
                return;
            }
            long bytes = receivedBytes();
            long now = SystemClock.elapsedRealtime();
            // At least 1 ms, so two samples in the same millisecond cannot divide by zero.
            long elapsed = Math.max(1, now - lastTime);
            // Multiplying before dividing keeps precision: 512000 new bytes over 1000 ms gives
            // 512000 B/s; a counter that went down gives 0, not a negative speed.
            long speed = Math.max(0, (bytes - lastBytes) * 1000 / elapsed);
            lastBytes = bytes;
            lastTime = now;
            SpeedEvent event = speedEvent;
            if (event != null) {
                event.onSpeedChanged(speed);
            }
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    private static long receivedBytes() {
        long bytes = TrafficStats.getUidRxBytes(Process.myUid());
        // An unsupported counter reads as 0 on every sample, so the reported speed stays 0.
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }

    public void setSpeedEvent(SpeedEvent speedEvent) {
        this.speedEvent = speedEvent;
    }

    public void start() {
        // A second start would queue another loop that reposts itself, so it is ignored.
        if (running) {
            return;
        }
        running = true;
        lastBytes = receivedBytes();
        lastTime = SystemClock.elapsedRealtime();
        handler.postDelayed(measure, INTERVAL_MS);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(measure);
    }
}
