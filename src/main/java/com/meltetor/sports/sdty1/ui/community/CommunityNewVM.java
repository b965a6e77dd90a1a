/*
 * Holds the compose screen's state in a CommunityNewAdapter, whose path list and video flag are
 * the only record of the chosen media. Pickers, the camera, draft restore and publishing all read
 * that list or replace it through setMedia. Most UI actions need bindActivity first, and return
 * quietly while no activity is bound. A draft is five SpUtil keys, written together by saveDraft
 * and reset together by clearDraft. Publishing is a chain of callbacks: the text check, then one
 * upload per path in order, then a single publish request that clears the draft and closes the
 * screen on success.
 */
package com.meltetor.sports.sdty1.ui.community;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.bfw.util.ToastUtils;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.utils.FileProvider7;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.data.bean.InspectionType;
import com.meltetor.sports.common.data.bean.Vote;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty1.http.InforMationHttpApi;
import com.meltetor.sports.sdty1.ui.community.view.AccSetNActivity;
import com.meltetor.sports.sdty1.ui.home.bean.FileDataBean;
import com.meltetor.sports.sdty1.utils.CheckInspectionManager;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writing a post: the chosen pictures or video, the local draft, the content check, the media
 * upload and the publish request.
 */
public class CommunityNewVM extends BaseViewModel {
    /**
     * Request codes passed to permission requests and startActivityForResult so their results can
     * be told apart. REQUEST_VIDEO only selects the camera branch in requestPermission, which then
     * asks under REQUEST_CAMERA_PERMISSION.
     */
    public static final int REQUEST_IMAGE_PERMISSION = 8738;
    public static final int REQUEST_VIDEO = 273;
    public static final int REQUEST_CAMERA_PERMISSION = 4369;
    public static final int REQUEST_PICK = 18;
    public static final int REQUEST_CAPTURE = 291;

    /**
     * Owns the media list and the picture-or-video flag; every media change in this class goes
     * through its setMedia.
     */
    private final CommunityNewAdapter adapter = new CommunityNewAdapter();
    private final CommunityHttpApi communityApi = new CommunityHttpApi();
    private final InforMationHttpApi infoApi = new InforMationHttpApi();
    /**
     * Null until bindActivity is called; the methods that show UI return early while it is null.
     */
    private AccSetNActivity activity;
    /**
     * Cached output file for a recording, kept across getCaptureFile calls until
     * onCaptureVideoStarted clears it.
     */
    private File captureFile;

    public CommunityNewVM(@NonNull Application application) {
        super(application);
    }

    public void bindActivity(AccSetNActivity activity) {
        this.activity = activity;
        setOwner(activity);
    }

    public CommunityNewAdapter getAdapter() {
        return adapter;
    }

    public void setAddImageListener(View.OnClickListener listener) {
        adapter.setAddImageListener(listener);
    }

    /** Starts with no media and the add button. */
    public void loadData() {
        adapter.setMedia(new ArrayList<>(), false);
    }

    public boolean hasMedia() {
        return !adapter.getMediaPaths().isEmpty();
    }

    /**
     * Counterpart of the media half of saveDraft, which stores the path list and the isVideo flag
     * side by side.
     */
    public void restoreDraftMedia(List<String> paths, boolean isVideo) {
        adapter.setMedia(paths, isVideo);
    }

    /** Votes may be added when the server's vote switch is on; a failed answer leaves them off. */
    public void checkVoteEnabled(LiveDataResult<Boolean> callback) {
        communityApi.getVoteSwitch(new LifecycleCallback<Boolean>(activity) {
            @Override
            public void onSuccess(Boolean enabled) {
                // Boolean.TRUE.equals also turns a null answer into false.
                callback.onResult(Boolean.TRUE.equals(enabled));
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                callback.onResult(false);
            }
        });
    }

    public void requestPermission(int requestCode) {
        if (activity == null) {
            return;
        }
        // The video branch needs the camera, and its result comes back under
        // REQUEST_CAMERA_PERMISSION rather than the code passed in. Any other code asks for
        // storage reading under that same code.
        if (requestCode == REQUEST_VIDEO) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
        }
    }

    /** Opens the gallery for one picture. */
    public void onImagePermissionGranted() {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    /** Opens the camera to record a video into the capture file. */
    public void onPermissionGranted() {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // The camera app writes straight into the capture file through a content uri; the grant
        // flags on the next line let it write to and read that uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.INSTANCE.getUriForFile(activity, getCaptureFile()));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * Clearing the cached file makes the next getCaptureFile call create a new time-stamped name
     * instead of reusing the last recording's file.
     */
    public void onCaptureVideoStarted() {
        captureFile = null;
    }

    public File getCaptureFile() {
        if (captureFile == null) {
            // Falls back to the internal cache when getExternalCacheDir returns null.
            File dir = getApplication().getExternalCacheDir() != null ? getApplication().getExternalCacheDir() : getApplication().getCacheDir();
            captureFile = new File(dir, "community_" + System.currentTimeMillis() + ".mp4");
        }
        return captureFile;
    }

    /**
     * A recording always replaces all media with a one-item video list, dropping any chosen
     * pictures.
     */
    public void addCapturedFile(String path) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        adapter.setMedia(paths, true);
    }

    /** A picked video replaces everything; a picked picture is added to the pictures. */
    public void addPickedFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        String lower = path.toLowerCase();
        // Only the extension decides, compared in lower case, so "CLIP.MOV" counts as a video. Any
        // other extension is treated as a picture.
        if (lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".mov")) {
            addCapturedFile(path);
            return;
        }
        // A picture chosen after a video starts a fresh list, so the video is dropped; otherwise
        // the picture joins the current pictures.
        List<String> paths = adapter.isVideo() ? new ArrayList<>() : adapter.getMediaPaths();
        // At MAX_IMAGES the new picture is left out without notice, but setMedia still runs with
        // the unchanged list.
        if (paths.size() < CommunityNewAdapter.MAX_IMAGES) {
            paths.add(path);
        }
        adapter.setMedia(paths, false);
    }

    /**
     * Only the paths are used; items and isGif are ignored. Each path goes through addPickedFile
     * in order. For [a.jpg, b.mp4, c.jpg] the video replaces a.jpg, then c.jpg replaces the video,
     * leaving only c.jpg.
     */
    public void onMediaSelected(List<Item> items, List<String> paths, boolean isGif) {
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            addPickedFile(path);
        }
    }

    /** Asks whether to keep the post as a draft before leaving. */
    public void showExitDialog() {
        if (activity == null) {
            return;
        }
        // Both buttons close the screen. Saving reads the text and the vote from the activity at
        // the moment of the click.
        new AlertDialog.Builder(activity)
                .setMessage("是否保存草稿？")
                .setPositiveButton("保存", (d, w) -> {
                    saveDraft(activity.getInputText(), activity.getVote());
                    activity.finish();
                })
                .setNegativeButton("不保存", (d, w) -> {
                    clearDraft();
                    activity.finish();
                })
                .show();
    }

    /**
     * Media is stored as a JSON array of paths next to the isVideo flag. A null text or a null
     * vote is stored as an empty string.
     */
    public void saveDraft(String text, Vote vote) {
        SpUtil.putBoolean("draftBoxHasData", true);
        SpUtil.putString("communityInputTextContent", text == null ? "" : text);
        SpUtil.putBoolean("isVideo", adapter.isVideo());
        SpUtil.putString("communityImageVideoItemsJson", new Gson().toJson(adapter.getMediaPaths()));
        SpUtil.putString("communityVoteJson", vote == null ? "" : new Gson().toJson(vote));
    }

    /**
     * Static, so callers can drop the draft without a view model; it resets every key that
     * saveDraft writes.
     */
    public static void clearDraft() {
        SpUtil.putBoolean("draftBoxHasData", false);
        SpUtil.putString("communityInputTextContent", "");
        SpUtil.putBoolean("isVideo", false);
        SpUtil.putString("communityImageVideoItemsJson", "");
        SpUtil.putString("communityVoteJson", "");
    }

    /**
     * Checks the text, uploads the media one by one and publishes. Flagged words are highlighted in
     * the input and nothing is sent.
     */
    public void publish(long circleId, boolean anonymous, String text, EditText editText, AccSetNActivity activity) {
        // A post with only media, or with nothing at all, skips the content check.
        if (TextUtils.isEmpty(text)) {
            upload(circleId, anonymous, text, activity);
            return;
        }
        // Uses the activity passed in, not the bound field. Only onError with code 200 leads on to
        // upload. onSuccess2 puts the highlighted text into the input, and any other error code
        // ends the attempt with nothing sent.
        CheckInspectionManager.getInstance().checkWithHighlight(0, InspectionType.CMS_POST, text, activity,
                new CheckInspectionManager.InsCallBack() {
                    @Override
                    public void onSuccess2(SpannableString searchContent) {
                        editText.setText(searchContent);
                    }

                    @Override
                    public void onError(int code) {
                        if (code == 200) {
                            upload(circleId, anonymous, text, activity);
                        }
                    }
                });
    }

    /**
     * The loading dialog is shown once for the whole chain. uploadNext hides it on the first
     * failure, and send hides it when the publish request ends.
     */
    private void upload(long circleId, boolean anonymous, String text, AccSetNActivity activity) {
        activity.showDialogLoading();
        uploadNext(adapter.getMediaPaths(), 0, new ArrayList<>(), circleId, anonymous, text, activity);
    }

    /**
     * Uploads one path at a time, recursing from each success, so urls keep the order of paths.
     * With two pictures it runs index 0, then index 1, then sends at index 2; an empty list goes
     * straight to send with no urls.
     */
    private void uploadNext(List<String> paths, int index, List<String> urls, long circleId, boolean anonymous,
                            String text, AccSetNActivity activity) {
        if (index >= paths.size()) {
            send(urls, circleId, anonymous, text, activity);
            return;
        }
        infoApi.uploadFile(new File(paths.get(index)), new LifecycleCallback<FileDataBean>(activity) {
            @Override
            public void onSuccess(FileDataBean result) {
                // A null result still adds an empty string, so later urls stay at their own
                // positions.
                urls.add(result == null ? "" : result.getImgUrl());
                uploadNext(paths, index + 1, urls, circleId, anonymous, text, activity);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // The chain stops here: later files are not uploaded and the urls gathered so far
                // are discarded.
                activity.hideDialogLoading();
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * Reads the video flag from the adapter at send time, so the shape of the request follows the
     * media shown now.
     */
    private void send(List<String> urls, long circleId, boolean anonymous, String text, AccSetNActivity activity) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", text);
        params.put("circleId", circleId);
        // anonymous is sent as 1 or 0 rather than as a boolean.
        params.put("anonymous", anonymous ? 1 : 0);
        if (adapter.isVideo()) {
            // A video post sends only the first url, or an empty string when there is none; a
            // picture post sends the whole list.
            params.put("videoUrl", urls.isEmpty() ? "" : urls.get(0));
        } else {
            params.put("imgUrls", urls);
        }
        Vote vote = activity.getVote();
        if (vote != null) {
            // The vote travels as a JSON string inside the parameters, and is left out entirely
            // when no vote is set.
            params.put("vote", new Gson().toJson(vote));
        }
        communityApi.publish(params, new LifecycleCallback<String>(activity) {
            @Override
            public void onSuccess(String s) {
                activity.hideDialogLoading();
                // Resets the stored draft before closing, so the published post does not come back
                // as a draft.
                clearDraft();
                ToastUtils.showToast("发布成功");
                // Observers of this key learn of the new post; the server's answer string is
                // passed along as the payload.
                LiveEventBus.get("KEY_COMMUNITY_PUBLISH_SUCCESS", String.class).post(s);
                activity.finish();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                activity.hideDialogLoading();
                ToastUtils.showToast(errorMsg);
            }
        });
    }
}
