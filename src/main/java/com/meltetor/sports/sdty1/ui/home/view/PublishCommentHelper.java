/*
 * Sends a trimmed reply through CommunityHttpApi and passes the answer to one listener. Callers
 * set the topic id, reply id, request code and listener, then call publish. publish reads topicId
 * and replyId at the moment of the call and copies the request code into the callback. The
 * listener field is read only when the answer arrives.
 */
package com.meltetor.sports.sdty1.ui.home.view;

import android.app.Activity;
import android.text.TextUtils;

import com.bfw.util.ToastUtils;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.ui.community.CommunityHttpApi;

/**
 * Sends a reply to a post or a comment and reports the new reply with the request code it was
 * started with (resultCode 0 on success, -1 on failure).
 */
public class PublishCommentHelper {
    private final Activity activity;
    private final int commentType;
    private final CommunityHttpApi httpApi = new CommunityHttpApi();
    private String topicId;
    private String replyId;
    private int requestCode;
    private OnPublishResultListener onPublishResultListener;

    public PublishCommentHelper(Activity activity, int commentType) {
        this.activity = activity;
        this.commentType = commentType;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setOnPublishResultListener(OnPublishResultListener onPublishResultListener) {
        this.onPublishResultListener = onPublishResultListener;
    }

    public void publish(String content) {
        // Null, empty or whitespace-only text sends nothing, and the listener is never called.
        // Text such as "  a  " is sent as "a".
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            return;
        }
        // Captured now so that a setRequestCode made while the request is in flight does not
        // change the code of this answer. For example, publish with 3 and then set 7: the answer
        // still carries 3.
        final int code = requestCode;
        httpApi.reply(topicId, replyId, content.trim(), new ApiCallback<CommunityPost>() {
            @Override
            public void onSuccess(CommunityPost post) {
                // The listener is checked when the answer arrives, so one set after publish still
                // gets this result.
                if (onPublishResultListener != null) {
                    onPublishResultListener.onPublishResult(code, 0, post);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // The error is shown even when no listener is set. The listener then gets the
                // message as its extra in place of a post.
                ToastUtils.showToast(errorMsg);
                if (onPublishResultListener != null) {
                    onPublishResultListener.onPublishResult(code, -1, errorMsg);
                }
            }
        });
    }

    public interface OnPublishResultListener {
        void onPublishResult(int requestCode, int resultCode, Object extra);
    }
}
