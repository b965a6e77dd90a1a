/*
 * Shows a post comment and the first page of its replies. When the TOPIC extra holds the comment,
 * its row is added first and both ids are taken from it. Otherwise the ids come from the int
 * extras TOPIC_ID and MAIN_TOPIC_ID. The replies are then appended below as rows.
 */
package com.meltetor.sports.sdty1.ui.detail;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.http.InforMationHttpApi;
import com.meltetor.sports.sdty1.ui.community.bean.TopicCommentList;

/**
 * A post comment and its replies. Extras: TOPIC (the comment itself) or TOPIC_ID (the post) with
 * MAIN_TOPIC_ID (the comment).
 */
@Route(path = "/INFORMATION/MSpeRulActivity")
public class MSpeRulActivity extends ReplyListActivity {
    private final InforMationHttpApi httpApi = new InforMationHttpApi();

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // instanceof below is false for a missing extra too, which sends the flow to the int
        // extras.
        Object extra = intent.getSerializableExtra("TOPIC");
        int postId;
        String targetId;
        if (extra instanceof CommunityPost) {
            CommunityPost topic = (CommunityPost) extra;
            addRow(topic.getNickname(), topic.getContent());
            // The post id is held as a string on the topic and turned into the int the request
            // takes.
            postId = StringParser.toInt(topic.getPostId());
            targetId = topic.getId();
        } else {
            postId = intent.getIntExtra("TOPIC_ID", 0);
            // A missing MAIN_TOPIC_ID becomes the string "0".
            targetId = String.valueOf(intent.getIntExtra("MAIN_TOPIC_ID", 0));
        }
        showPageLoading();
        httpApi.loadTopicComments(postId, 1, PAGE_SIZE, false, targetId, new ScopeCallback<TopicCommentList>(this) {
            @Override
            public void onSuccess(TopicCommentList list) {
                hidePageLoading();
                if (list == null || list.getList() == null || list.getList().isEmpty()) {
                    // The empty page appears only when no row exists, so a comment from TOPIC
                    // stays visible even when it has no replies.
                    if (rows.getChildCount() == 0) showPageEmpty();
                    return;
                }
                // Shows the server's total, which can exceed the rows on this single page.
                titleView.setText(list.getTotal() + "条回复");
                for (CommunityPost reply : list.getList()) {
                    addRow(reply.getNickname(), reply.getContent());
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                showPageError(errorMsg);
            }
        });
    }
}
