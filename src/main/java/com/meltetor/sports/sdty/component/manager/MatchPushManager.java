/*
 * Keeps one match push room joined over the shared PsUtils connection and retries after failures.
 * joinRoom stores the room id and joins only when the id is not "0" and PsUtils reports a
 * connection; its callback sets the connected flag or schedules reconnectTask after 20 seconds.
 * reconnectTask, connect and onNetworkChanged all lead back to joinRoom with the stored id,
 * through one main-looper Handler. leaveRoom resets the id to "0" and clears the flag, while
 * unsubscribe only exits.
 */
package com.meltetor.sports.sdty.component.manager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.meltetor.sports.common.im.iminterface.ICallback;
import com.meltetor.sports.common.im.iminterface.PsUtils;
import com.meltetor.sports.sdty.ui.match.score.ScoreRoomCallback;

public class MatchPushManager {

    /**
     * Bound to the main looper, so queued reconnect attempts run on the UI thread.
     */
    private Handler handler;

    /**
     * "0" means no room; joinRoom skips the join for it.
     */
    private String roomId;

    /**
     * Set only by the join callbacks; cleared on leave, join failure or network loss.
     */
    private boolean connected;

    public MatchPushManager() {
        handler = new Handler(Looper.getMainLooper());
        roomId = "0";
    }

    private static MatchPushManager instance;

    /**
     * Creates the shared instance lazily and takes the lock only while it is still null.
     */
    public static MatchPushManager getInstance() {
        if (instance == null) {
            synchronized (MatchPushManager.class) {
                if (instance == null) {
                    instance = new MatchPushManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing once joined; otherwise it rejoins the stored id, and for "0" that join is a
     * no-op.
     */
    private Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            if (isConnected()) {
                return;
            }
            Log.v("MatchPushManager", "尝试重连...");
            joinRoom(getRoomId());
        }
    };

    public void leaveRoom() {
        // Cancels any queued retry so it cannot rejoin after the exit.
        handler.removeCallbacks(reconnectTask);
        exitRoom(getRoomId());
        roomId = "0";
        connected = false;
    }

    public void connect() {
        if (isConnected()) {
            return;
        }
        // Removing before posting leaves at most one attempt queued from this path.
        handler.removeCallbacks(reconnectTask);
        handler.post(reconnectTask);
    }

    public String getRoomId() {
        return roomId;
    }

    public boolean isConnected() {
        return connected;
    }

    public void joinRoom(String roomId) {
        this.roomId = roomId;
        Log.v("MatchPushManager", "开始连接房间:" + roomId);
        // With room "0" or PsUtils disconnected, nothing happens: no join, no retry, and the
        // connected flag keeps its value.
        if (!roomId.equals("0")) {
            if (PsUtils.getInstance().isConnected()) {
                PsUtils.getInstance().joinRoom(roomId, new ScoreRoomCallback(roomId) {
                    @Override
                    public void onFail(int i) {
                        MatchPushManager.this.connected = false;
                        // A retry 20000 ms later calls joinRoom again unless a later success has
                        // set connected.
                        MatchPushManager.this.handler.postDelayed(MatchPushManager.this.reconnectTask, 20000L);
                        Log.v("MatchPushManager", "连接房间(失败):" + roomId);
                    }

                    @Override
                    public void onSuccess() {
                        MatchPushManager.this.connected = true;
                        Log.v("MatchPushManager", "连接房间(成功):" + roomId);
                    }
                });
            }
        }
    }

    public void exitRoom(String id) {
        if (PsUtils.getInstance().isConnected()) {
            PsUtils.getInstance().exitRoom(id.toString(), new ICallback() {
                @Override
                public void onFail(int i) {
                    Log.v("MatchPushManager", "退出房间(失败):" + id);
                }

                @Override
                public void onSuccess() {
                    Log.v("MatchPushManager", "退出房间(成功):" + id);
                }
            });
        }
    }

    public void onNetworkChanged(boolean isConnected) {
        Log.v("MatchPushManager", "网络发生改变 当前状态连接:" + isConnected);
        if (!isConnected) {
            connected = false;
            // If the network comes back first, connect removes this delayed retry and posts an
            // immediate one.
            handler.postDelayed(reconnectTask, 20000L);
        } else {
            connect();
        }
    }

    /** Joins the push room of a topic (the score home's sport topics); same as joinRoom. */
    public void subscribe(Object topic) {
        joinRoom(String.valueOf(topic));
    }

    /** Leaves the push room of a topic; same as exitRoom. */
    public void unsubscribe(Object topic) {
        // Unlike leaveRoom, roomId and connected stay as they were.
        handler.removeCallbacks(reconnectTask);
        exitRoom(String.valueOf(topic));
    }

    /** Leaves the room and drops queued retries (the score home is destroyed). */
    public void release() {
        leaveRoom();
    }
}
