/*
 * Shows a micro video's comments in a list dialog and takes new ones in an input dialog, using
 * CommentVM for the requests. setData must run first: it stores the video id and count and
 * registers this helper with the view model. The view model then calls onCommentsLoaded,
 * onPublished or onFailed as answers arrive. Without setData, showCommentDialog does nothing and
 * the send button of the input dialog sends nothing.
 */
package com.meltetor.sports.sdty1.ui.microvideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.bfw.util.ToastUtils;
import com.meltetor.sports.sdty1.ui.home.vm.CommentVM;
import com.meltetor.sports.sdty1.ui.personal.bean.info.InfoCommentBean;

import java.util.List;

/**
 * The comment list and the comment input of a micro video.
 */
public class CommentHelper {
    private final Activity activity;
    private String videoId;
    /**
     * Starts as the count given to setData and rises by one on each successful publish.
     */
    private int commentCount;
    private CommentVM commentVM;
    private AlertDialog listDialog;

    public CommentHelper(Activity activity) {
        this.activity = activity;
    }

    public void setData(String videoId, int commentCount, CommentVM commentVM) {
        this.videoId = videoId;
        this.commentCount = commentCount;
        this.commentVM = commentVM;
        commentVM.setCommentHelper(this);
    }

    /** Loads the comments and lists them in a dialog. */
    public void showCommentDialog() {
        if (commentVM != null) {
            commentVM.loadComments(videoId);
        }
    }

    public void showInputDialog() {
        final EditText input = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setTitle("评论")
                .setView(input)
                .setPositiveButton("发送", (d, w) -> {
                    // Text is trimmed. Blank text or a missing view model sends nothing, and the
                    // dialog just closes.
                    String text = input.getText().toString().trim();
                    if (!TextUtils.isEmpty(text) && commentVM != null) {
                        commentVM.publish(videoId, text);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void onCommentsLoaded(List<InfoCommentBean> comments) {
        // Answers that arrive after the activity has begun finishing are dropped, so no dialog is
        // built on it.
        if (activity.isFinishing()) {
            return;
        }
        // A null list is treated as empty, giving a dialog with no rows.
        int size = comments == null ? 0 : comments.size();
        String[] lines = new String[size];
        for (int i = 0; i < size; i++) {
            InfoCommentBean bean = comments.get(i);
            lines[i] = bean.getNickName() + "：" + bean.getMeReply();
        }
        // Only one list dialog is kept: an open one is closed before the new one replaces it.
        if (listDialog != null && listDialog.isShowing()) {
            listDialog.dismiss();
        }
        // The title shows the larger of the stored count and the loaded size. For example, a count
        // of 5 with 3 loaded shows 5条评论, and with 8 loaded shows 8条评论.
        listDialog = new AlertDialog.Builder(activity)
                .setTitle(Math.max(commentCount, size) + "条评论")
                .setItems(lines, null)
                .setPositiveButton("写评论", (d, w) -> showInputDialog())
                .show();
    }

    public void onPublished() {
        // Only the count changes. The list is not reloaded, so the new comment appears the next
        // time showCommentDialog runs.
        commentCount++;
        ToastUtils.showToast("评论成功");
    }

    public void onFailed(String msg) {
        ToastUtils.showToast(msg);
    }
}
