/*
 * Anchor results tab. The base list fragment receives this adapter, the VM class, the VM's keyword
 * setter and the empty-list text, and this subclass adds opening a room and following an anchor. A
 * child click on a row starts a follow through the VM, and the follow result observed in bindEvent
 * marks that row as followed.
 */
package com.meltetor.sports.main.search.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.baselib.data.live.data.entity.LiveSearchAnchor;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.launcher.LiveLauncher;
import com.meltetor.sports.launcher.entity.LiveParams;
import com.meltetor.sports.main.ui.adapter.LiveSearchResultAnchorAdapter;
import com.meltetor.sports.main.search.vm.LiveSearchResultAnchorVM;

import java.util.ArrayList;

/** Search-result tab for anchors; a tap opens the anchor's room, a tap on 关注 follows the anchor (after log-in). */
public class LiveSearchResultAnchorFragment extends LiveSearchResultListFragment<LiveSearchAnchor, LiveSearchResultAnchorVM> {

    public LiveSearchResultAnchorFragment() {
        super(new LiveSearchResultAnchorAdapter(new ArrayList<>()), LiveSearchResultAnchorVM.class, LiveSearchResultAnchorVM::setKeyword, "暂无相关主播");
    }

    /**
     * The row whose follow request was last sent; the result observer marks this item, so a later
     * tap replaces it.
     */
    private LiveSearchAnchor following;

    public static LiveSearchResultAnchorFragment newInstance(String keyword) {
        return withKeyword(new LiveSearchResultAnchorFragment(), keyword);
    }

    @Override
    protected void openItem(LiveSearchAnchor item) {
        LiveLauncher.startLive(getActivity(), new LiveParams(item.getAnchorId()));
    }

    @Override
    protected void handleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        LiveSearchAnchor item = (LiveSearchAnchor) baseQuickAdapter.getItem(position);
        // A logged-out user is sent to login, and anchors already marked "1" are skipped, so no
        // second follow request goes out for them.
        if (!LoginManager.isLogin()) {
            RouterIntent.toLogin(getActivity());
        } else if (item != null && !"1".equals(item.getIsAttention())) {
            following = item;
            viewModel.followAnchor(LoginManager.getUid(), item.getAnchorId());
        }
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        viewModel.getFollowResult().observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                // Updates the kept item in place and redraws the whole list so that row's follow
                // state refreshes.
                following.setIsAttention("1");
                getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                showToastMsgShort(message);
            }
        });
    }
}
