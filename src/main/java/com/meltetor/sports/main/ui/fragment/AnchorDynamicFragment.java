/*
 * Lists one anchor's community posts, page by page, inside the anchor zone. The params from the
 * arguments reach PersonalPostReleasePresenter before any load. initData and pull-to-refresh call
 * refresh, the end of the list calls loadMore, and the two LiveData streams route into
 * onRefreshResult and onLoadMoreResult. Child taps on a row like the post, open it, share it or
 * open its author.
 */
package com.meltetor.sports.main.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.common.base.BaseRcvFragment;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.sharesdk.ShareSdkParamBean;
import com.meltetor.sports.common.sharesdk.ShareSdkUtils;
import com.meltetor.sports.main.R;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty1.data.AnchorZoneParams;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.ui.community.adapter.AnchorDynamicPostAdapter;
import com.meltetor.sports.sdty1.ui.community.view.MatRActivityDialog;
import com.meltetor.sports.sdty1.ui.personal.view.AccResetPwActivity;
import com.meltetor.sports.sdty1.ui.personal.vm.community.PersonalPostReleasePresenter;
import com.meltetor.sports.sdty1.utils.CommunityLikeUtil;
import com.meltetor.sports.sdty1.utils.ShareTextUitl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** An anchor's posts ("动态" tab): the posts of the params' user, paged, shown with AnchorDynamicPostAdapter. */
@Route(path = "/LIVEzone/AnchorDynamicFragment")
public class AnchorDynamicFragment extends BaseRcvFragment {
    private AnchorDynamicPostAdapter adapter;
    private PersonalPostReleasePresenter viewModel;
    /**
     * Starts as an empty params object and is replaced only when the arguments hold an
     * AnchorZoneParams, so initVM never passes null.
     */
    private AnchorZoneParams zoneParams = new AnchorZoneParams();

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Created on the first request and reused afterwards, so the base class and the result
        // handlers always work on the same adapter.
        if (adapter == null) {
            adapter = new AnchorDynamicPostAdapter(getContext(), new ArrayList<>());
        }
        return adapter;
    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getArguments();
        Serializable params = bundle == null ? null : bundle.getSerializable("params");
        if (params instanceof AnchorZoneParams) {
            zoneParams = (AnchorZoneParams) params;
        }
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(PersonalPostReleasePresenter.class);
        // The presenter has to hold the params before refresh or loadMore runs, because neither
        // call takes the anchor as an argument.
        viewModel.setParams(zoneParams);
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        viewModel.refreshData.observe(this, this::onRefreshResult);
        viewModel.loadMoreData.observe(this, this::onLoadMoreResult);
    }

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.refresh();
    }

    @Override
    protected void refreshList() {
        viewModel.refresh();
    }

    @Override
    protected void loadMoreData() {
        viewModel.loadMore();
    }

    /** A row opens its post; its like, comment count, share and author name are taken as the personal posts tab takes them. */
    @Override
    protected void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
        MatRActivityDialog.start(getContext(), "" + ((CommunityPost) adapter.getItem(position)).getId());
    }

    @Override
    protected void handleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CommunityPost item = (CommunityPost) adapter.getItem(position);
        if (view.getId() == R.id.o85) {
            VibratorManager.instance.vibrate();
            // Liking needs a signed-in user; without one the login screen opens instead, and the
            // vibration fires in either case.
            if (LoginManager.getUserInfo() == null) {
                ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getContext());
            } else if ("1".equals(item.getReviewStatus())) {
                CommunityLikeUtil.toggleLike(item.getId(), view, item, this);
            }
        } else if (view.getId() == R.id.o8q) {
            MatRActivityDialog.start(getContext(), "" + item.getId());
        } else if (view.getId() == R.id.o8h && "1".equals(item.getReviewStatus())) {
            // Sharing also needs review status "1". The web share url is passed twice, and the
            // content is used both whole and as a shortened title.
            ShareSdkUtils.share(getActivity(), new ShareSdkParamBean(ShareTextUitl.shortenTitle(item.getContent()),
                    item.getWebShareUrl(), item.getContent(), item.getImgUrl(), item.getWebShareUrl(), item.getId(), "2"));
        } else if (view.getId() == R.id.oN4 && !TextUtils.isEmpty(item.getUserId())) {
            // Reached only when the post has a non-empty user id; otherwise the author tap is
            // dropped.
            AccResetPwActivity.launch(getContext(), item.getUserId(), 1);
        }
    }

    private void onRefreshResult(LiveDataResult<List<CommunityPost>> result) {
        finishLoading();
        // A successful result yields its posts. A null result, a failure or null data all yield
        // null, which clears the list below.
        List<CommunityPost> posts = result != null && result.isSuccess() ? result.getData() : null;
        adapter.setNewData(posts == null ? new ArrayList<>() : posts);
        // Load-more is reset from the presenter's own flag after every refresh, whatever the
        // outcome.
        setLoadMoreEnabled(viewModel.isEnableLoadMore());
        if (posts != null && !posts.isEmpty()) {
            hidePageLoading();
        } else if (result != null && !result.isSuccess() && result.getErrorCode() != Integer.MIN_VALUE) {
            showPageError(result.getErrorMsg());
        } else {
            showPageEmpty();
        }
    }

    /**
     * Appends a page. A failed or null page keeps the current rows, and load-more is read again
     * from the presenter either way.
     */
    private void onLoadMoreResult(LiveDataResult<List<CommunityPost>> result) {
        finishLoading();
        if (result != null && result.isSuccess() && result.getData() != null) {
            adapter.addData(result.getData());
        }
        setLoadMoreEnabled(viewModel.isEnableLoadMore());
    }
}
