/*
 * Shows the anchors that the logged-in user follows, and lets the user follow or unfollow them
 * from the list. It works through BaseRcvFragment's hooks: loadData asks MyAnchorVM for the list
 * by uid, and bindEvent observes three things: the list result, the result of a follow or
 * unfollow, and app-wide follow-change events. Before a follow or unfollow request, the tapped
 * entity is saved in a field. When the result arrives, the observer flips that entity's state,
 * adjusts its fan count and the followed-anchor count, and broadcasts the change. viewModel is
 * only set in initVM, so loadData, onItemChildClick and the observers need initVM to have run
 * first.
 */
package com.meltetor.sports.user.ui.account.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.live.data.entity.AttentionEntity;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.base.BaseRcvFragment;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.data.bean.FollowState;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.launcher.LiveLauncher;
import com.meltetor.sports.launcher.entity.LiveParams;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.ui.account.adapter.AccountAnchorAttionsAdapter;
import com.meltetor.sports.user.ui.presenter.MyAnchorVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注主播的列表
 */
public class AccountAttentionRcvFragment extends BaseRcvFragment {

    private MyAnchorVM viewModel;
    /**
     * Created up front with an empty list, so getAdapter never returns null before data arrives.
     * Loaded data replaces its contents through setNewData.
     */
    private AccountAnchorAttionsAdapter adapter = new AccountAnchorAttionsAdapter(new ArrayList<AttentionEntity>());
    /**
     * The entity whose follow or unfollow request is pending. Only the most recent tap is kept,
     * and the focus-result observer reads it.
     */
    private AttentionEntity entity;
    /**
     * Number of followed anchors. It is set from the list size on load, moves by one on each
     * successful toggle here, and is posted on "KEY_MY_ANCHOR_COUTER".
     */
    private int anchorCountAfter = 0;

    @Override
    protected BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
        List<AttentionEntity> list = ((AccountAnchorAttionsAdapter) adapter1).getData();
        // The list is only checked for being non-empty; position is taken as a valid index.
        if (list.size() > 0) {
            AttentionEntity entity = list.get(position);
            if (entity != null) {
                // An anchor whose isLive is "1" opens with source "聊天"; any other value, including
                // null, opens with "主播".
                String source = "1".equals(entity.getIsLive()) ? "聊天" : "主播";
                LiveLauncher.startLive(getActivity(), new LiveParams(entity.getAnchorId(), source));
            }
        }
    }

    @Override
    protected void loadData() {
        // With no logged-in user, no request is made and the page shows an empty state with a
        // login prompt.
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            Long uid = userInfo.getUid();
            viewModel.loadAttentionList(uid);
        } else {
            hidePageLoading();
            showPageEmpty("想知道关注的主播，请先登录");
        }
    }

    @Override
    protected void loadMoreData() { //关注列表不支持加载更多

    }

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any exception here, such as a bad position, is caught and printed, so the tap does
        // nothing.
        try {
            List<AttentionEntity> data = adapter.getData();
            AttentionEntity entity = data.get(position);
            int id = view.getId();
            // Only the oTt child view reacts. It vibrates, then sends unfollow or follow depending
            // on the entity's current state. When no user is logged in, no loading dialog appears
            // and nothing is saved.
            if (id == R.id.oTt) {
                VibratorManager.INSTANCE.vibrate();
                if (entity.isFollow()) {//当前是关注的
                    UserInfo userInfo = LoginManager.getUserInfo();
                    if (userInfo != null) {
                        showDialogLoading();
                        viewModel.unfollow(userInfo.getUid(), entity.getUserId());
                        this.entity = entity;
                    }
                } else {//当前未关注
                    UserInfo userInfo = LoginManager.getUserInfo();
                    if (userInfo != null) {
                        showDialogLoading();
                        viewModel.follow(userInfo.getUid(), entity.getUserId());
                        this.entity = entity;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        viewModel.getAttentionList().observe(this, new LiveDataObserver<List<AttentionEntity>>() {
            @Override
            public void onError(int i, String msg) {
                finishRefresh();
                // On any error the counter is reset to 0 for listeners.
                LiveEventBus.get("KEY_MY_ANCHOR_COUTER").post(0);

                // Code 200, or any error while the network is available, shows the empty page. The
                // error page with msg appears only when the network is unavailable.
                if (i == 200) {
                    showPageEmpty(getString(R.string.oi));
                } else {
                    if (NetWorkUtils.isNetworkAvailable(AppContext.getAppContext())) {
                        showPageEmpty(getString(R.string.oi));
                    } else {
                        showPageError(msg);
                    }
                }
            }

            @Override
            public void onSuccess(List<AttentionEntity> list) {
                finishRefresh();
                // A non-empty list replaces the adapter data. A null or empty list sets the count
                // to 0 and shows the empty page, leaving the adapter data untouched.
                if (list != null && list.size() > 0) {
                    adapter.setNewData(list);
                    anchorCountAfter = list.size();
                } else {
                    anchorCountAfter = 0;
                    showPageEmpty(getString(R.string.oi));
                }
                LiveEventBus.get("KEY_MY_ANCHOR_COUTER").post(anchorCountAfter);
            }
        });


        viewModel.getFocusResult().observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int responseCode, String msg) {
                hideDialogLoading();
                showToastMsgShort(msg);
            }

            @Override
            public void onSuccess(String parseData) {
                showToastMsgShort(parseData);
                try {
                    hideDialogLoading();
                    List<AttentionEntity> list = adapter.getData();
                    if (entity != null) {
                        // The contains check skips the update if a reload replaced the list after
                        // the request was sent. The fan count is parsed from its string and moved
                        // with the new state: "12" becomes "13" after a follow and "11" after an
                        // unfollow.
                        if (list.contains(entity)) {
                            entity.setFollow(!entity.isFollow());

                            boolean followed = entity.isFollow();

                            long vCount = StringParser.parseLong(entity.getFansCount());

                            if (followed) {
                                anchorCountAfter++;
                                vCount += 1;
                            } else {
                                anchorCountAfter--;
                                vCount -= 1;
                            }

                            entity.setFansCount(String.valueOf(vCount));

                            adapter.notifyDataSetChanged();

                            // Passes this fragment's hashCode with the event. The observer below
                            // skips any event whose hashCode() equals this fragment's hashCode.
                            FollowState.postFollowChangeEvent(entity.isFollow(),entity.getUserId(),AccountAttentionRcvFragment.this.hashCode());

                            LiveEventBus.get("KEY_MY_ANCHOR_COUTER").post(anchorCountAfter);
                            // A live anchor is also posted, as the whole entity, on the
                            // living-anchor counter key.
                            if ("1".equals(entity.getIsLive())) {
                                LiveEventBus.get("KEY_MY_ANCHOR_LIVING_COUTER").post(entity);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Applies follow changes made elsewhere to the matching row. It is registered with this
        // fragment as owner.
        FollowState.registerFollowChangeEvent(this,new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState o) {
                if (o != null){
                    if (adapter != null){
                        if (AccountAttentionRcvFragment.this.hashCode() != o.hashCode()){
                            List<AttentionEntity> list = adapter.getData();
                            if (list != null && list.size() > 0){
                                for (AttentionEntity op :list){
                                    if (op != null){
                                        String key = op.getUserId();
                                        // Matches on a non-empty userId and stops at the first
                                        // match. It only acts when the state differs, so a
                                        // repeated event does not move the fan count twice.
                                        // anchorCountAfter is not changed here.
                                        if (!TextUtils.isEmpty(key) && key.equals(o.getUserId())){
                                            if (o.isFollow() != op.isFollow()){
                                                op.setFollow(o.isFollow());

                                                boolean followed = op.isFollow();

                                                long vCount = StringParser.parseLong(op.getFansCount());
                                                if (followed) {
                                                    vCount += 1;
                                                } else {
                                                    vCount -= 1;
                                                }

                                                op.setFansCount(String.valueOf(vCount));
                                                adapter.notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

    }


    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(MyAnchorVM.class);
    }
}
