/*
 * A paged list of one user's comments on articles. newInstance stores the user id, nickname,
 * avatar url, tab index and parent hash code in the arguments. BasePagedListFragment drives paging
 * and calls request for each page, which adds the user id and asks httpApi.getUserComments.
 * createAdapter builds the rows with the stored avatar url and makes the row's like child
 * clickable. A like is shown at once and rolled back if the server refuses it.
 */
package com.meltetor.sports.sdty1.ui.personal.view.info;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.sdty1.http.InforMationHttpApi;
import com.meltetor.sports.sdty1.ui.home.view.BasePagedListFragment;
import com.meltetor.sports.sdty1.ui.personal.adapter.info.InfoZoneCommentAdapter;
import com.meltetor.sports.sdty1.ui.personal.bean.info.InfoCommentBean;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

/**
 * The comment tab of a news zone: the user's comments on articles, paged.
 */
@Route(path = "/INFORMATION/InfoZoneCommentFragment")
public class InfoZoneCommentFragment extends BasePagedListFragment<InfoCommentBean> {

    public static InfoZoneCommentFragment newInstance(String userId, String nickname, String headImgUrl, int index, int parentHashCode) {
        InfoZoneCommentFragment fragment = new InfoZoneCommentFragment();
        Bundle args = new Bundle();
        args.putString("personal_user_id", userId);
        args.putString("personal_user_name", nickname);
        args.putString("personal_head_url", headImgUrl);
        args.putInt("index", index);
        args.putInt("parentHashCode", parentHashCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Never returns null. It gives "" when there are no arguments or the key is absent, so the
     * adapter and the request params always get a string.
     */
    private String arg(String key) {
        return getArguments() == null ? "" : getArguments().getString(key, "");
    }

    @Override
    protected BaseQuickAdapter createAdapter(List<InfoCommentBean> data) {
        InfoZoneCommentAdapter commentAdapter = new InfoZoneCommentAdapter(data, getContext(), "zone", arg("personal_head_url"));
        // A like on the row's like target (fPx): a comment is liked once; a refusal is undone and shows its message.
        commentAdapter.setOnItemChildClickListener((a, view, position) -> {
            InfoCommentBean bean = commentAdapter.getItem(position);
            // A row that is already liked is ignored, so repeated taps never raise the count twice
            // and never send a second request. This list has no unlike path.
            if (bean == null || bean.isIsLike()) {
                return;
            }
            // The row changes before the server answers. onFailed reverses exactly these two
            // fields. Example: a count of 4 shows 5 at once and returns to 4 on a refusal.
            bean.setIsLike(true);
            bean.setLikeCount(bean.getLikeCount() + 1);
            commentAdapter.bindLikeState(bean, view);
            // StringParser.toInt turns the comment id into the numeric id the like call takes. The
            // returned Disposable goes into the fragment's disposables with the other requests.
            // onSuccess is empty because the optimistic state is already shown.
            disposables.add(new InforMationHttpApi().likeComment(StringParser.toInt(bean.getCommenId()), new ApiCallback<String>() {
                @Override
                public void onSuccess(String s) {
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    bean.setIsLike(false);
                    bean.setLikeCount(bean.getLikeCount() - 1);
                    commentAdapter.bindLikeState(bean, view);
                    showToastMsgShort(errorMsg);
                }
            }));
        });
        return commentAdapter;
    }

    @Override
    protected Disposable request(Map<String, String> params, ScopeCallback<List<InfoCommentBean>> callback) {
        // The user id comes from the arguments and is "" if none was given. The other paging
        // params come from the base fragment.
        params.put("userId", arg("personal_user_id"));
        return httpApi.getUserComments(params, callback);
    }
}
