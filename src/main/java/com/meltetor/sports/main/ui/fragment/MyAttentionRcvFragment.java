/*
 * Lists the anchors the logged-in user follows and lets each row's button follow or unfollow.
 * loadData requests the list by user id, and results land in the anchor-list observer. A button
 * click records the row in pendingEntity, and on success the message observer flips that row's
 * flag and fan count, then broadcasts the change through FollowState. Changes broadcast elsewhere
 * are applied to matching rows, and events this fragment posted itself are filtered out by
 * comparing hash codes.
 */
package com.meltetor.sports.main.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.live.data.entity.AttentionEntity;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.base.BaseRcvFragment;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.data.bean.FollowState;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.ui.adapter.LiveFocusAdapter;
import com.meltetor.sports.main.vm.MyAnchorListVM;
import com.meltetor.sports.manager.VibratorManager;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionRcvFragment extends BaseRcvFragment {

    /**
     * Created with the field so getAdapter can return it before any data arrives.
     */
    private LiveFocusAdapter adapter = new LiveFocusAdapter(new ArrayList<>());

    private MyAnchorListVM anchorListVM;

    /**
     * Row of the most recent follow or unfollow request, read when the message stream reports
     * success.
     */
    private AttentionEntity pendingEntity;

    @Override
    protected BaseQuickAdapter getAdapter() {
        return adapter;
    }

    public static MyAttentionRcvFragment newInstance() {
        return new MyAttentionRcvFragment();
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<AttentionEntity> data = ((LiveFocusAdapter) adapter).getData();
        if (data.size() > 0) {
            AttentionEntity entity = data.get(position);
            if (entity != null) {
                "1".equals(entity.getIsLive());
            }
        }
    }

    /**
     * When no one is logged in, no request is made and the empty page shows a login prompt.
     */
    @Override
    protected void loadData() {
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            Long clubUid = userInfo.getUid();
            anchorListVM.loadAttentions(clubUid);
        } else {
            hidePageLoading();
            showPageEmpty("想知道关注的主播，请先登录");
        }
    }

    @Override
    protected void loadMoreData() {

    }

    /**
     * Only the R.id.oTt child acts: it vibrates, then picks unfollow or follow from the row's
     * current flag. Nothing is sent and no dialog appears when logged out. The flag itself changes
     * only when the message stream reports success, and exceptions such as a bad position are
     * printed.
     */
    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            AttentionEntity anchor = (AttentionEntity) adapter.getData().get(position);
            int id = view.getId();
            if (id == R.id.oTt) {
                VibratorManager.INSTANCE.vibrate();
                if (anchor.isFollow()) { // 取消关注
                    UserInfo userInfo = LoginManager.getUserInfo();
                    if (userInfo != null) {
                        showDialogLoading();
                        anchorListVM.unfollow(userInfo.getUid(), anchor.getUserId());
                        pendingEntity = anchor;
                    }
                } else {
                    UserInfo userInfo = LoginManager.getUserInfo();
                    if (userInfo != null) {
                        showDialogLoading();
                        anchorListVM.follow(userInfo.getUid(), anchor.getUserId());
                        pendingEntity = anchor;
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
        // On error, code 200 or an available network both give the empty page; the error page with
        // its message shows only when the network is down. For example, code 500 while online
        // still shows the empty page.
        anchorListVM.getAnchorList().observe(this, new LiveDataObserver<List<AttentionEntity>>() {
            @Override
            public void onError(int code, String error) {
                finishRefresh();
                if (code == 200) {
                    showPageEmpty(getString(R.string.empty_attention));
                } else {
                    if (NetWorkUtils.isNetworkAvailable(AppContext.getAppContext())) {
                        showPageEmpty(getString(R.string.empty_attention));
                    } else {
                        showPageError(error);
                    }
                }
            }

            @Override
            public void onSuccess(List<AttentionEntity> data) {
                finishRefresh();
                if (data != null && data.size() > 0) {
                    adapter.setNewData(data);
                } else {
                    showPageEmpty(getString(R.string.empty_attention));
                }
            }
        });
        anchorListVM.getMessage().observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int code, String error) {
                hideDialogLoading();
                showToastMsgShort(error);
            }

            // After the toast, the pending row's flag is flipped and its fan count moved by one;
            // for example "10" becomes "11" when the row turns followed. The change is then posted
            // tagged with this fragment's hashCode.
            @Override
            public void onSuccess(String data) {
                showToastMsgShort(data);
                try {

                    hideDialogLoading();
                    List<AttentionEntity> data1 = adapter.getData();
                    if (pendingEntity != null) {
                        // The update is skipped when no equal row is left in the adapter's list,
                        // for example after a reload replaced it.
                        if (data1.contains(pendingEntity)) {
                            pendingEntity.setFollow(!pendingEntity.isFollow());
                            boolean follow = pendingEntity.isFollow();
                            long fansCount = StringParser.parseLong(pendingEntity.getFansCount());
                            if (follow) {
                                fansCount += 1;
                            } else {
                                fansCount -= 1;
                            }
                            pendingEntity.setFansCount(String.valueOf(fansCount));
                            adapter.notifyDataSetChanged();
                            FollowState.postFollowChangeEvent(pendingEntity.isFollow(), pendingEntity.getUserId(), MyAttentionRcvFragment.this.hashCode());
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Registered with this fragment as owner, so events stop once it is destroyed.
        FollowState.registerFollowChangeEvent(this, new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState state) {
                //同步关注状态
                if (state == null || adapter == null) {
                    return;
                }
                // Events from this fragment carry its hashCode as the third argument of
                // postFollowChangeEvent; comparing with state.hashCode() drops them because the
                // message observer already updated the row.
                if (MyAttentionRcvFragment.this.hashCode() == state.hashCode()) {
                    //是自己刷新同步 过滤
                    return;
                }
                List<AttentionEntity> data = adapter.getData();
                if (data == null || data.size() <= 0) {
                    return;
                }
                for (AttentionEntity entity : data) {
                    if (entity == null) {
                        continue;
                    }
                    String userId = entity.getUserId();
                    if (TextUtils.isEmpty(userId)) {
                        continue;
                    }
                    if (!userId.equals(state.getUserId())) {
                        continue;
                    }
                    // Rows already in the posted state are left alone, so a repeated event cannot
                    // shift the fan count twice; the loop stops at the first row it changes.
                    if (state.isFollow() != entity.isFollow()) {
                        entity.setFollow(state.isFollow());
                        boolean follow = entity.isFollow();
                        long fansCount = StringParser.parseLong(entity.getFansCount());
                        if (follow) {
                            fansCount += 1;
                        } else {
                            fansCount -= 1;
                        }
                        entity.setFansCount(String.valueOf(fansCount));
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected void initVM() {
        super.initVM();
        anchorListVM = getViewModel(MyAnchorListVM.class);
    }
}
