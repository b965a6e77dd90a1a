/*
 * Shows one user's micro videos of one list type in a three-column grid, loaded page by page
 * through a presenter that publishes refresh and load-more results as LiveData. initVM reads the
 * arguments and configures the presenter, and initView builds the grid, the delete dialog and the
 * refresh setup. bindEvent uses the presenter, adapter, placeholder and dialog, so it relies on
 * those two running first. A refresh replaces the list and broadcasts the total count tagged with
 * the type, while load-more appends. Tapping a deleted item offers removal through the dialog, and
 * tapping any other item opens another screen with the list and paging state.
 */
package com.meltetor.sports.micro_video.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.widget.GridLayoutDividerItemDecoration;
import com.meltetor.sports.micro_video.activity.HelpFeedbackActivity;
import com.meltetor.sports.micro_video.adapter.MicroVideoReleaseAdapter;
import com.meltetor.sports.micro_video.bean.Count;
import com.meltetor.sports.micro_video.bean.MicroVideo;
import com.meltetor.sports.micro_video.presenter.MicroVideoReleasePresenter;
import com.meltetor.sports.micro_video.util.MicroVideoParams;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.PersonalInfo;
import com.meltetor.sports.sdty1.ui.home.widget.DeleteMicroVideoDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 微视频发布
 */
public class MicroVideoReleaseFragment extends BaseRefreshFragment {

    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private RecyclerView recyclerView;
    private MicroVideoReleaseAdapter adapter;
    /**
     * Obtained through getViewModel in initVM and given this page's type and user id before any
     * load is requested.
     */
    private MicroVideoReleasePresenter presenter;
    /**
     * Never null after initVM, because a missing argument is replaced by an empty PersonalInfo.
     */
    private PersonalInfo personalInfo;

    //页面类型//1发布作品、2发布喜欢的、3发布收藏的
    private int type = 1;

    @Override
    protected void onLoadMore() {
        // The next page comes back through the loadMoreData observer, not as a return value.
        presenter.loadMore();
    }

    @Override
    protected void onRefresh() {
        initData();
    }

    @Override
    protected void bindEvent() {
        placeholderView.setPageErrorRetryListener(this::retry);
        presenter.refreshData.observe(this, new Observer<LiveDataResult<List<MicroVideo>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MicroVideo>> listLiveDataResult) {
                // Both indicators are stopped before the null check, so whichever spinner is
                // running stops even when the result is null.
                hidePageLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                if (null == listLiveDataResult) {
                    return;
                }
                if (listLiveDataResult.isSuccess()) {
                    // The current rows are cleared and the grid notified before the new page is
                    // installed, so nothing from the previous list survives.
                    if (adapter.getData() != null) {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                    adapter.setNewData(listLiveDataResult.getData());
                    // Load-more is turned on only when the first page has rows; for example, an
                    // empty first page disables paging and shows the empty placeholder.
                    boolean bool = adapter.getData() != null && adapter.getData().size() > 0;
                    getRefreshLayout().setEnableLoadMore(bool);
                    if(!bool) {
                        showPageEmpty(getString(R.string.yq));
                    }
                } else {
                    // A failed refresh empties the grid and shows the same empty placeholder
                    // rather than an error page.
                    adapter.setNewData(new ArrayList<MicroVideo>());
                    getRefreshLayout().setEnableLoadMore(false);
                    showPageEmpty(getString(R.string.yq));
                }
                // Posted after success and failure alike, carrying this page's type so the zone
                // fragment can update the matching tab title.
                LiveEventBus.get("KEY_EVENT_MICRO_VIDEO_ZONE_COUNT_", Count.class)
                        .post(new Count(presenter.getTotalCount(),type));
            }
        });

        // Load-more results are appended to the list. Only a failure whose code is
        // Integer.MAX_VALUE reaches finishLoadMoreWithNoMoreData(). Other failures leave the list unchanged.
        presenter.loadMoreData.observe(this, new Observer<LiveDataResult<List<MicroVideo>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MicroVideo>> listLiveDataResult) {
                hidePageLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                if (null == listLiveDataResult) {
                    return;
                }
                if (listLiveDataResult.isSuccess()) {
                    // With no backing list, the loaded page becomes the whole list.
                    if (adapter.getData() == null) {
                        adapter.setNewData(listLiveDataResult.getData());
                    } else {
                        adapter.getData().addAll(listLiveDataResult.getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (listLiveDataResult.getCode() == Integer.MAX_VALUE) {
                        getRefreshLayout().finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapterAdapter, View view, int i) {
                // The try block catches any exception from the lookup or the launch and only
                // prints it, so the tap does nothing.
                try {
                    MicroVideo microVideo = adapter.getData().get(i);
                    if (null == microVideo) {
                        return;
                    }
                    // A deleted item is not opened. The item is remembered in selectedVideo so
                    // sure() knows what to delete, and a dialog that is already showing is closed
                    // before it is shown again.
                    if (microVideo.isDeleted()) {
                        if (null != deleteDialog) {
                            dismissDeleteDialog();
                            selectedVideo = microVideo;
                            selectedPosition = i;
                            deleteDialog.show();
                        }
                        return;
                    }
                    // The whole adapter list and the presenter's paging state (page number, size,
                    // load-more flag, reset flag) are passed together with the tapped index. The
                    // leading "2" is passed as it stands.
                    MicroVideoParams.setVideoList(adapterAdapter.getData());
                    Map<String, String> params = MicroVideoParams.buildParams("2"
                            , type + "", microVideo.getUserId() + ""
                            , presenter.getPageNum() + "", presenter.getPageSize() +""
                            , presenter.isEnableLoadMore() + "", presenter.isReset() + "", i + "");

                    HelpFeedbackActivity.launch(MicroVideoReleaseFragment.this, params, 10000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        deleteDialog.setSureOrCancelListener(new DeleteMicroVideoDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                dismissDeleteDialog();
            }

            @Override
            public void sure() {
                // The dialog closes before the request, and nothing is sent unless an item was
                // selected.
                dismissDeleteDialog();
                if (null != selectedVideo) {
                    presenter.deleteVideo(selectedVideo.getId(), new LifecycleCallback<String>(MicroVideoReleaseFragment.this) {
                        @Override
                        public void onFailed(int code, String errorMsg) {
                            // The server's message is shown and the list stays unchanged.
                            showToastMsgShort(errorMsg);
                        }

                        @Override
                        public void onSuccess(String data) {
                            try {
                                showToastMsgShort(data);
                                // Removal uses the stored object through List.remove(Object),
                                // which matches by equals, not by position, and then the whole
                                // grid is redrawn.
                                adapter.getData().remove(selectedVideo);
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    private MicroVideo selectedVideo;
    private int selectedPosition;

    /**
     * Closes the dialog only while it is showing and only prints any exception, so callers need no
     * checks of their own.
     */
    private void dismissDeleteDialog() {
        try {
            if (null != deleteDialog && deleteDialog.isShowing()) {
                deleteDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in initView, with a text that depends on the page type.
     */
    DeleteMicroVideoDialog deleteDialog;

    private void retry(View view) {
        showPageLoading();
        initData();
    }

    /**
     * The arguments written here are read back in initVM, and a missing type defaults to 1 there.
     */
    public static MicroVideoReleaseFragment newInstance(PersonalInfo mPersonalInfo,int type) {
        MicroVideoReleaseFragment fragment = new MicroVideoReleaseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("personalInfo", mPersonalInfo);
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oht;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void initData() {
        // The first page arrives through the refreshData observer, which replaces the grid.
        presenter.refresh();
    }


    @Override
    protected void initVM() {
        super.initVM();
        Bundle bundle = getArguments();
        // Without arguments the page falls back to type 1 and an empty PersonalInfo, so the
        // presenter gets that empty object's id.
        if (bundle == null) {
            bundle = new Bundle();
        }
        personalInfo = (PersonalInfo) bundle.getSerializable("personalInfo");
        type = bundle.getInt("type",1);
        if (null == personalInfo) {
            personalInfo = new PersonalInfo();
        }

        presenter = getViewModel(MicroVideoReleasePresenter.class);
        presenter.setType(type);
        presenter.setUserId(personalInfo.getId());
    }

    @Override
    protected void initView() {
        // Type 2 picks one label and every other type picks another, and the dialog receives that
        // label.
        String videoType = AppUtils.getStringById(type == 2 ? R.string.yh : R.string.y2);
        deleteDialog = new DeleteMicroVideoDialog(getActivity(), getString(R.string.y_), videoType);
        recyclerView = (RecyclerView) findView(R.id.x0);
        refreshLayout = (SmartRefreshLayout) findView(R.id.hS);
        placeholderView = (PlaceholderView) findView(R.id.hM);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        GridLayoutDividerItemDecoration itemDecoration =
                new GridLayoutDividerItemDecoration(getContext(), 8);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new MicroVideoReleaseAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        setupRefresh();
        setAutoLoadMoreEnabled(true);
        // Load-more starts off and is turned on only by a refresh that returns rows.
        setLoadMoreEnabled(false);
        setFooterEmptyText(getString(R.string.nb));
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is closed here so its window is not left open after the fragment is
        // destroyed.
        dismissDeleteDialog();
    }
}
