/*
 * Loads the first page of up to PAGE_SIZE (50) replies under one news comment. It titles the
 * screen with the reply count and adds one name-and-text row per reply through addRow.
 */
package com.meltetor.sports.sdty1.ui.detail;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.sdty1.data.SonCommentList;
import com.meltetor.sports.sdty1.http.InforMationHttpApi;
import com.meltetor.sports.sdty1.ui.personal.bean.info.InfoCommentBean;

/**
 * A news comment and its replies. Extras: NEWS_ID, COMMENT_ID (the main comment),
 * MAIN_COMMENT_ID and COMMENT_TYPE.
 */
@Route(path = "/INFORMATION/LiveSeResActivity")
public class LiveSeResActivity extends ReplyListActivity {
    private final InforMationHttpApi httpApi = new InforMationHttpApi();

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String newsId = intent.getStringExtra("NEWS_ID");
        // Defaults to 0 when the extra is absent, and that value is sent as is.
        int commentId = intent.getIntExtra("COMMENT_ID", 0);
        showPageLoading();
        // Asks for page 1 only; the false flag and newsId are passed straight through.
        httpApi.loadSonComments(commentId, 1, PAGE_SIZE, false, newsId, new ScopeCallback<SonCommentList>(this) {
            @Override
            public void onSuccess(SonCommentList list) {
                hidePageLoading();
                // Clears earlier rows so a repeated load does not add them twice.
                rows.removeAllViews();
                // A null response, a null list or an empty list all show the empty page.
                if (list == null || list.getList() == null || list.getList().isEmpty()) {
                    showPageEmpty();
                    return;
                }
                // The total comes from the server and can exceed the rows shown, since only one
                // page is loaded.
                titleView.setText(list.getTotal() + "条回复");
                for (InfoCommentBean bean : list.getList()) {
                    addRow(bean.getNickName(), bean.getMeReply());
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                showPageError(errorMsg);
            }
        });
    }
}
