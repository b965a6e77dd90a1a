/*
 * Keeps the media list for an anchor's new post and drives the adapter that shows it. paths and
 * the video flag are the shared state. Every change goes through addPaths or removeMedia and ends
 * in refreshAdapter, which rebuilds the rows, adds the add cell while images are under the limit,
 * updates hasMedia and tells a PCLActivity host to refresh its buttons. The bound activity is used
 * for permissions, pickers, the camera and closing after publish, so it must be bound before those
 * calls, and release drops it.
 */
package com.meltetor.sports.main.vm;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.MutableLiveData;

import com.bfw.util.ToastUtils;
import com.google.gson.Gson;
import com.meltetor.sports.baselib.utils.FileProvider7;
import com.meltetor.sports.baselib.data.live.data.entity.CommunityImageVideoItem;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.main.ui.activity.PCLActivity;
import com.meltetor.sports.main.ui.adapter.AnchorPublishAdapter;
import com.meltetor.sports1.IStringProcessorImpl;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import pub.devrel.easypermissions.EasyPermissions;
import rxhttp.RxHttp;

/**
 * View model of an anchor's new dynamic post: up to nine images or one video, the text, the local
 * draft (SP anchordraftBoxHasData, anchorInputTextContent, anchorImageVideoItemsJson,
 * AnchorisVideo) and the upload that publishes it.
 */
public class AnchorPublishVM extends BaseViewModel {
    static final String PATH_PUBLISH = IStringProcessorImpl.a("", "");
    static final int MAX_IMAGES = 9;
    /**
     * Request codes for startActivityForResult and requestPermissions, which the host activity's
     * result callbacks must match; image and video capture share REQUEST_CAPTURE.
     */
    static final int REQUEST_PICK = 18;
    static final int REQUEST_CAPTURE = 291;
    static final int PERMISSION_PICK = 8738;
    static final int PERMISSION_CAPTURE = 273;
    static final int PERMISSION_CAPTURE_RESULT = 4369;

    /**
     * True while at least one path is held, and updated on every refreshAdapter.
     */
    public final MutableLiveData<Boolean> hasMedia = new MutableLiveData<>(false);
    private final AnchorPublishAdapter adapter = new AnchorPublishAdapter();
    /**
     * addPaths keeps this at up to MAX_IMAGES image paths, or exactly one video path while video
     * is true.
     */
    private final List<String> paths = new ArrayList<>();
    private boolean video;
    /**
     * Set when an upload starts and cleared on either its success or its error; publish returns
     * early while it is set.
     */
    private boolean publishing;
    private Activity activity;
    private File captureFile;

    public AnchorPublishVM(@NonNull Application application) {
        super(application);
        // A delete tap on a row arrives with that row's position and removes the matching path.
        adapter.setDeleteListener(this::removeMedia);
    }

    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    public AnchorPublishAdapter getAdapter() {
        return adapter;
    }

    public void setAddImageListener(View.OnClickListener listener) {
        adapter.setAddListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            // Runs after the caller's own listener; the picker opens only once storage permission
            // is held.
            checkPermission(PERMISSION_PICK);
        });
    }

    /** Starts with an empty media list and the "+" cell. */
    public void prepare() {
        paths.clear();
        video = false;
        refreshAdapter();
    }

    public List<String> getPaths() {
        return paths;
    }

    public boolean isVideo() {
        return video;
    }

    private void refreshAdapter() {
        List<CommunityImageVideoItem> items = new ArrayList<>();
        for (String path : paths) {
            CommunityImageVideoItem item = new CommunityImageVideoItem();
            item.setPath(path);
            item.setItemType(video ? AnchorPublishAdapter.TYPE_VIDEO : AnchorPublishAdapter.TYPE_IMAGE);
            items.add(item);
        }
        // For example, five images give five image rows plus the add cell, while nine images or
        // one video give no add cell.
        if (!video && paths.size() < MAX_IMAGES) {
            CommunityImageVideoItem add = new CommunityImageVideoItem();
            add.setItemType(AnchorPublishAdapter.TYPE_ADD);
            items.add(add);
        }
        adapter.setNewData(items);
        // setValue must run on the main thread, so media changes have to be made there.
        hasMedia.setValue(!paths.isEmpty());
        if (activity instanceof PCLActivity) {
            ((PCLActivity) activity).updateMediaButtons();
        }
    }

    private void removeMedia(int position) {
        if (position >= 0 && position < paths.size()) {
            paths.remove(position);
            // Removing the only video returns to image mode, so the add cell shows again.
            if (paths.isEmpty()) {
                video = false;
            }
            refreshAdapter();
        }
    }

    private void addPaths(List<String> newPaths, boolean isVideo) {
        if (newPaths == null || newPaths.isEmpty()) {
            return;
        }
        // A video replaces everything, and only its first path is kept even when several are
        // given.
        if (isVideo) {
            paths.clear();
            paths.add(newPaths.get(0));
            video = true;
        } else {
            // Adding images while a video is held drops the video first. Empty paths are skipped
            // and extras past nine are ignored; for example, seven held plus four new keeps only
            // two of the new ones.
            if (video) {
                paths.clear();
                video = false;
            }
            for (String path : newPaths) {
                if (!TextUtils.isEmpty(path) && paths.size() < MAX_IMAGES) {
                    paths.add(path);
                }
            }
        }
        refreshAdapter();
    }

    public void restoreDraftMedia(List<String> draftPaths, boolean isVideo, Activity activity) {
        this.activity = activity;
        // Clears first, so a restored draft replaces the current media instead of adding to it.
        paths.clear();
        addPaths(draftPaths, isVideo);
    }

    public void addSelectedFile(String path) {
        List<String> list = new ArrayList<>();
        list.add(path);
        addPaths(list, false);
    }

    public void addCapturedImage(String path, Activity activity) {
        this.activity = activity;
        List<String> list = new ArrayList<>();
        list.add(path);
        addPaths(list, false);
    }

    public void onMediaSelected(List<Item> items, List<String> selected, boolean isVideo) {
        addPaths(selected, isVideo);
    }

    public File getCaptureFile() {
        // Placed in the external cache when one is available, otherwise in the internal cache,
        // with a timestamp to keep names apart; the same file is reused until
        // onCapturePermissionGranted resets it.
        if (captureFile == null) {
            File dir = getApplication().getExternalCacheDir() != null ? getApplication().getExternalCacheDir() : getApplication().getCacheDir();
            captureFile = new File(dir, "anchor_capture_" + System.currentTimeMillis() + ".jpg");
        }
        return captureFile;
    }

    /** There is something to keep: media, or text typed on the screen. */
    public boolean hasContent(Activity activity) {
        if (!paths.isEmpty()) {
            return true;
        }
        // Text that is only whitespace does not count, and without a PCLActivity host only media
        // counts.
        return activity instanceof PCLActivity && !TextUtils.isEmpty(((PCLActivity) activity).getContentText().trim());
    }

    public boolean canPublish() {
        return !publishing;
    }

    /** The soft keyboard counts as shown when it covers more than a quarter of the root view. */
    public boolean isKeyboardShown(View rootView) {
        if (rootView == null) {
            return false;
        }
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int height = rootView.getRootView().getHeight();
        // For example, a root height of 2000 with the visible bottom at 1400 leaves 600 hidden,
        // which is above 500, so the keyboard counts as shown; a height of 0 returns false.
        return height > 0 && height - rect.bottom > height / 4;
    }

    public void checkPermission(int code) {
        if (activity == null) {
            return;
        }
        // Any code other than PERMISSION_CAPTURE is treated as a pick and asks for storage. A
        // camera request comes back under PERMISSION_CAPTURE_RESULT, a storage request under the
        // code given.
        if (code == PERMISSION_CAPTURE) {
            String[] perms = {Manifest.permission.CAMERA};
            if (EasyPermissions.hasPermissions(activity, perms)) {
                onCapturePermissionGranted();
            } else {
                ActivityCompat.requestPermissions(activity, perms, PERMISSION_CAPTURE_RESULT);
            }
        } else {
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(activity, perms)) {
                onPickPermissionGranted();
            } else {
                ActivityCompat.requestPermissions(activity, perms, code);
            }
        }
    }

    public void onPickPermissionGranted() {
        // No picker opens while a video is held or all nine images are present, which matches the
        // hidden add cell.
        if (activity == null || video || paths.size() >= MAX_IMAGES) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    public void onCapturePermissionGranted() {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Reset so each capture gets a new file, exposed as a content URI with read and write
        // grants for the camera app.
        captureFile = null;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.INSTANCE.getUriForFile(activity, getCaptureFile()));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    public void onStartCaptureVideo() {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_CAPTURE);
    }

    /** Saves the text and media as the draft the screen restores next time. */
    public void saveDraft(String text) {
        SpUtil.putBoolean("anchordraftBoxHasData", true);
        SpUtil.putString("anchorInputTextContent", text == null ? "" : text);
        // Paths are stored as a JSON array of strings, and the video flag is stored separately.
        SpUtil.putString("anchorImageVideoItemsJson", new Gson().toJson(paths));
        SpUtil.putBoolean("AnchorisVideo", video);
    }

    public void clearDraft() {
        // Resets all four keys that saveDraft writes.
        SpUtil.putBoolean("anchordraftBoxHasData", false);
        SpUtil.putString("anchorInputTextContent", "");
        SpUtil.putString("anchorImageVideoItemsJson", "");
        SpUtil.putBoolean("AnchorisVideo", false);
    }

    /** Asks whether to keep the post as a draft before leaving. */
    public void showExitDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("是否保存草稿？")
                .setPositiveButton("保存", (d, w) -> {
                    saveDraft(activity instanceof PCLActivity ? ((PCLActivity) activity).getContentText() : "");
                    activity.finish();
                })
                .setNegativeButton("不保存", (d, w) -> {
                    clearDraft();
                    activity.finish();
                })
                .show();
    }

    /** Uploads the text and media; success clears the draft and closes the screen. */
    public void publish(long circleId, boolean fromDraft, String text, EditText editText) {
        if (publishing) {
            return;
        }
        // A post needs either non-blank text or at least one media path; null text counts as
        // empty.
        if (TextUtils.isEmpty(text == null ? "" : text.trim()) && paths.isEmpty()) {
            ToastUtils.show("请输入内容");
            return;
        }
        // Set before the request is built, so a second call while the upload runs is ignored.
        publishing = true;
        RxHttp request = getRxHttp(RxHttp.postJson(BaseHttpApi.getBaseUrl() + PATH_PUBLISH))
                .add("content", text)
                .add("circleId", circleId)
                .add("fromDraft", fromDraft)
                .add("isVideo", video);
        // Each path becomes a file part under the same "files" name, in list order.
        for (String path : paths) {
            request.addFile("files", new File(path));
        }
        // The upload runs on the io scheduler and its results arrive on the main thread, so both
        // callbacks can touch toasts and the activity.
        onScopeStart(request.asResponse(String.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    publishing = false;
                    clearDraft();
                    ToastUtils.show("发布成功");
                    if (activity != null) {
                        activity.finish();
                    }
                }, (OnError) errorInfo -> {
                    publishing = false;
                    ToastUtils.show(TextUtils.isEmpty(errorInfo.getErrorMsg()) ? "发布失败" : errorInfo.getErrorMsg());
                }));
    }

    public void release() {
        // Drops the activity reference so this view model does not hold a finished screen; after
        // this, permission, picker and camera calls return without acting.
        activity = null;
    }
}
