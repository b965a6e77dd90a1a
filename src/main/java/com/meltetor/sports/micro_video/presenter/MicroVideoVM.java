/*
 * Pages videos for the player and runs the per-video actions. load picks the source from the
 * params given to setParams: source "2" fetches a user's videos by type and user id, and anything
 * else fetches a feed page along with the ids of the videos already in the RecyclerView's adapter.
 * Each action takes the video's current state and sends the opposite request. Every like,
 * favourite, follow, play-count and delete answer passes through relayAnswer, which turns a
 * non-200 code into onFailed.
 */
package com.meltetor.sports.micro_video.presenter;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.callback.LifecycleDownloadCallback;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.micro_video.api.MicroVideoApi;
import com.meltetor.sports.micro_video.bean.MicroVideo;
import com.meltetor.sports.micro_video.bean.MicroVideoResponse;
import com.meltetor.sports.micro_video.util.MicroVideoParams;

import org.json.JSONArray;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.entity.Response;

/**
 * 小视频播放页: pages of videos (a user's videos when opened from a personal list, else the feed
 * without the videos already shown) and the actions on one video.
 */
public class MicroVideoVM extends LoadMoreVM<MicroVideo> {

    private final MicroVideoApi api = new MicroVideoApi();
    private Map<String, String> params = new HashMap<>();
    private RecyclerView recyclerView;

    public MicroVideoVM(@NonNull Application application) {
        super(application);
    }

    public void setParams(Map<String, String> params) {
        // A null map becomes an empty one, so load can read it without a null check and falls to
        // the feed branch.
        this.params = params == null ? new HashMap<>() : params;
    }

    /**
     * The player's list, whose videos the feed is asked to leave out.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    protected void load() {
        Map<String, String> request = getParams();
        ScopeCallback<MicroVideoResponse> callback = new ScopeCallback<MicroVideoResponse>(this) {
            @Override
            public void onSuccess(MicroVideoResponse data) {
                getScopeCallback().onSuccess(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                getScopeCallback().onFailed(code, msg);
            }
        };
        // Equals is called on the literal, so a missing source key counts as not "2";
        // String.valueOf sends a missing type or user id as "null".
        if ("2".equals(params.get(MicroVideoParams.SOURCE))) {
            request.put("type", String.valueOf(params.get(MicroVideoParams.TYPE)));
            request.put("userId", String.valueOf(params.get(MicroVideoParams.USER_ID)));
            onScopeStart(api.getPersonalVideos(request, callback));
        } else {
            onScopeStart(api.getVideoPage(request, shownIds(), callback));
        }
    }

    private JSONArray shownIds() {
        JSONArray ids = new JSONArray();
        // Without a RecyclerView, or with an adapter that is not a BaseQuickAdapter, the array is
        // empty; items that are not MicroVideo are skipped, so three videos give an array of their
        // three ids in list order.
        if (recyclerView != null && recyclerView.getAdapter() instanceof BaseQuickAdapter) {
            List<?> data = ((BaseQuickAdapter<?, ?>) recyclerView.getAdapter()).getData();
            if (data != null) {
                for (Object item : data) {
                    if (item instanceof MicroVideo) {
                        ids.put(((MicroVideo) item).getId());
                    }
                }
            }
        }
        return ids;
    }

    public void like(String id, boolean isLike, LifecycleCallback<String> callback) {
        // isLike is the current state: true sends unlike, false sends like.
        if (isLike) {
            onScopeStart(api.unlikeVideo(id, relay(callback)));
        } else {
            api.likeVideo(id, scopeRelay(callback));
        }
    }

    public void addPlayCount(String id, LifecycleCallback<String> callback) {
        onScopeStart(api.recordVideoView(id, scopeRelay(callback)));
    }

    public void deleteVideo(String id, LifecycleCallback<String> callback) {
        api.deleteVideo(id, scopeRelay(callback));
    }

    public void favorite(boolean isFavorite, String id, LifecycleCallback<String> callback) {
        // isFavorite true removes the favourite through removeConcerns, false adds it.
        if (isFavorite) {
            onScopeStart(api.removeConcerns(id, relay(callback)));
        } else {
            api.addFavorite(id, scopeRelay(callback));
        }
    }

    public void follow(boolean isFollow, String userId, LifecycleCallback<String> callback) {
        // isFollow true unfollows the author, false follows.
        if (isFollow) {
            onScopeStart(api.unfollowUser(userId, scopeRelay(callback)));
        } else {
            onScopeStart(api.followUser(userId, scopeRelay(callback)));
        }
    }

    /**
     * Saves the video under the app's movie folder, named after the url.
     */
    public void downloadVideo(Context context, String url, LifecycleDownloadCallback<String> callback) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // getExternalFilesDir gives null when shared storage is unavailable, and the file then
        // goes to internal storage.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The name is the url's hashCode in hex, so the same url always maps to the same file; the
        // url "a" hashes to 97 and becomes 61.mp4, and a null url is named from the text "null".
        String path = new File(dir, Integer.toHexString(String.valueOf(url).hashCode()) + ".mp4").getPath();
        api.downloadFile(url, path, callback);
    }

    /** The whole answer arrives here: a code other than 200 is the server's refusal. */
    private static void relayAnswer(Response data, LifecycleCallback<String> callback) {
        // A null answer counts as success, and success always sends an empty string.
        if (data != null && data.getCode() != 200) {
            callback.onFailed(data.getCode(), data.getMsg());
        } else {
            callback.onSuccess("");
        }
    }

    /**
     * A plain ApiCallback, not built on this view model, used for unlike and unfavourite.
     */
    private ApiCallback<Response> relay(LifecycleCallback<String> callback) {
        return new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response data) {
                relayAnswer(data, callback);
            }

            @Override
            public void onFailed(int code, String msg) {
                callback.onFailed(code, msg);
            }
        };
    }

    private ScopeCallback<Response> scopeRelay(LifecycleCallback<String> callback) {
        // The same relay, built as a ScopeCallback on this view model.
        return new ScopeCallback<Response>(this) {
            @Override
            public void onSuccess(Response data) {
                relayAnswer(data, callback);
            }

            @Override
            public void onFailed(int code, String msg) {
                callback.onFailed(code, msg);
            }
        };
    }
}
