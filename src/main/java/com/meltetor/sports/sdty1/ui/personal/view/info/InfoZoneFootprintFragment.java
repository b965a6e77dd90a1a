/*
 * Shows a person's footprint list of news items in a refreshable RecyclerView with sticky date
 * headers, video autoplay, a praise animation and per-item delete. initVM reads the arguments and
 * gets the presenter, initView builds the list and the header binding, and bindEvent wires the
 * LiveData observers and adapter listeners. initData then shows the loading page and starts the
 * first refresh. Refresh and load-more results arrive through the presenter's LiveData and are
 * merged into the adapter. After each non-null refresh, the presenter's total count is posted on
 * LiveEventBus under a key built from the parent's hash code, so the parent tab can update its
 * title.
 */
package com.meltetor.sports.sdty1.ui.personal.view.info;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scorenet.sncomponent.chartlib.view.utils.DensityUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseActivity;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.callback.OnUICallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.common.widget.sticky.StickyRecycleviewUtil;
import com.meltetor.sports.common.widget.sticky.listener.PowerGroupListener;
import com.meltetor.sports.micro_video.bean.Count;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.InfoNews;
import com.meltetor.sports.sdty1.ui.community.bean.InfoPlayInfo;
import com.meltetor.sports.sdty1.ui.community.presenter.AutoPlayPresenter;
import com.meltetor.sports.sdty1.ui.personal.adapter.ItemPraiseAdapterHelper;
import com.meltetor.sports.sdty1.ui.personal.adapter.info.InfoZoneCollectionAdapter;
import com.meltetor.sports.sdty1.ui.personal.adapter.info.InfoZoneFootprintAdapter;
import com.meltetor.sports.sdty1.ui.personal.vm.ItemPraisePresenter;
import com.meltetor.sports.sdty1.ui.personal.vm.info.InfoZoneFootprintPresenter;
import com.meltetor.sports.sdty1.widget.GoodView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InfoZoneFootprintFragment extends BaseRefreshFragment{

    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private InfoZoneFootprintPresenter presenter;
    private GoodView goodView; // 点赞飘赞
    private CompositeDisposable disposables;
    /**
     * Defaults to empty and is replaced by the "personId" argument, which is handed to the adapter
     * in initView.
     */
    private String personId = "";
    /**
     * Declared as InfoZoneCollectionAdapter but assigned an InfoZoneFootprintAdapter in initView;
     * the play and delete listener types come from InfoZoneCollectionAdapter.
     */
    private InfoZoneCollectionAdapter adapter;
    /**
     * Tab position sent back in every Count post, so the parent knows which title to update.
     */
    private int index; // 下标数

    /**
     * Created only in initData and null until then, so every use checks for null first.
     */
    private AutoPlayPresenter autoPlayPresenter;
    /**
     * Hash code of the parent InfoZoneFragment; it is appended to the event key so only that
     * parent receives this list's count.
     */
    private int parentHashCode;

    @Override
    protected int getLayoutId() {
        return R.layout.oma;
    }

    @Override
    protected void initData() {
        // Relies on initVM having set presenter and initView having found recyclerView; the
        // loading page is hidden again in finishLoading when the refresh result arrives.
        showPageLoading();
        presenter.refresh();

        //视频播放
        autoPlayPresenter = new AutoPlayPresenter(new InfoPlayInfo());
        // Autoplay is attached to the RecyclerView only here, so pausing from onPause or a hidden
        // hint does nothing before initData runs.
        autoPlayPresenter.startAutoPlay(getActivity(), recyclerView);
    }

    @Override
    protected void initVM() {
        super.initVM();

        presenter = getViewModel(InfoZoneFootprintPresenter.class);

        Bundle bundle = getArguments();
        if (null != bundle) {
            // Bundle.getString returns null when the key is missing, which overrides the empty
            // default.
            personId = bundle.getString("personId");
            index = bundle.getInt("index");
            parentHashCode = bundle.getInt("parentHashCode");
        }
    }

    @Override
    protected void initView() {
        //飘赞
        goodView = new GoodView(getActivity());
        goodView.setText("+1");
        Drawable drawable = getResources().getDrawable(R.drawable.lnq);
        goodView.setImage(drawable);

        placeholderView = findView(R.id.hM);
        refreshLayout = findView(R.id.hS);
        recyclerView = findView(R.id.x0);
        // Starts with an empty list; onRefreshResult fills it through setNewData.
        adapter = new InfoZoneFootprintAdapter(getActivity(), new ArrayList<InfoNews>(), personId);
        recyclerView.setAdapter(adapter);

        //刷新
        setupRefresh();
        // Load-more starts off; onRefreshResult switches it through setLoadMoreEnabled according
        // to whether the list holds items.
        refreshLayout.setEnableLoadMore(false);

        // 设置标题监听
        PowerGroupListener powerGroupListener = new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                return adapter.getData().get(position).getShowDateForm();
            }

            @Override
            public View getGroupView(int position) {
                View view = getLayoutInflater().inflate(R.layout.oqt, null, false);
                TextView tv = view.findViewById(R.id.t);
                tv.setText(adapter.getData().get(position).getShowDateForm());
                return view;
            }
        };

        // Header height is 30dp converted to pixels for the current screen density.
        StickyRecycleviewUtil.bindStickyHeader(recyclerView, DensityUtil.dp2px(getContext(), 30), new LinearLayoutManager(getContext()), powerGroupListener);
        placeholderView.setBackgroundColor(mContext.getResources().getColor(R.color.grey_f7));
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void bindEvent() {
        disposables = new CompositeDisposable();
        observeViewModel();
        bindPageErrorRetry();

        // Tapping an item's play control moves autoplay to that position; it is ignored before
        // initData creates the autoplay presenter.
        adapter.setOnPlayItemChildClickListener(new InfoZoneCollectionAdapter.OnPlayItemChildClickListener() {
            @Override
            public void onItemChildClick(int position) {
                if (autoPlayPresenter != null) {
                    autoPlayPresenter.playAt(position);
                }
            }
        });

        adapter.setOnItemDeleteListener(new InfoZoneCollectionAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(final InfoNews bean) {
                // Delete shows a loading dialog, asks the presenter to delete by id, and removes
                // the bean locally only when the server answers with code 200.
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).showDialogLoading(AppUtils.getStringById(R.string.sj));
                }
                presenter.deleteInfoNews(bean.getId(), new OnUICallback<String>() {
                    @Override
                    public void onUIFailed(int statusCode, String msg) {
                        // Any exception, such as a null activity after the fragment detaches, is
                        // printed and swallowed so the callback cannot crash the page.
                        try {
                            if (getActivity().isFinishing()) {
                                return;
                            }
                            // The dialog is hidden and the toast shown only when the host is a
                            // BaseActivity.
                            if (getActivity() instanceof BaseActivity) {
                                ((BaseActivity) getActivity()).hideDialogLoading();

                                // An empty message, including the "" passed from onUISuccess, is
                                // replaced by a default string before the toast.
                                if (TextUtils.isEmpty(msg)) {
                                    msg = AppUtils.getStringById(R.string.su);
                                }
                                showToastMsgShort(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onUISuccess(String data) {
                        try {
                            // An empty response is treated as a failure with code -1 and no
                            // message.
                            if (TextUtils.isEmpty(data)) {
                                onUIFailed(-1, "");
                            } else {
                                JSONObject jsonObject = new JSONObject(data);
                                int code = jsonObject.optInt("code");
                                // Example: {"code":200} removes the row; {"code":500,"msg":"x"}
                                // calls onUIFailed(500, "x") and leaves the list unchanged.
                                if (200 == code) {
                                    if (!getActivity().isFinishing()) {
                                        if (getActivity() instanceof BaseActivity) {
                                            ((BaseActivity) getActivity()).hideDialogLoading();
                                        }
                                        // Removes the same bean that was passed to the listener,
                                        // then redraws the whole list.
                                        adapter.getData().remove(bean);
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    onUIFailed(code, jsonObject.optString("msg"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // JSON parse errors and other exceptions also end in onUIFailed, so
                            // the loading dialog is still hidden and a toast still shown.
                            onUIFailed(-1, "");
                        }
                    }
                });
            }
        });

        // Hooks praise handling onto the adapter with a fresh ItemPraisePresenter and the shared
        // GoodView animation.
        ItemPraiseAdapterHelper.bind(adapter, new ItemPraisePresenter(), goodView);
    }

    @Override
    protected void onRefresh() {
        presenter.refresh();
    }

    @Override
    protected void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    private void observeViewModel() {
        presenter.refreshData.observe(this, new Observer<LiveDataResult>() {
            @Override
            public void onChanged(LiveDataResult result) {
                onRefreshResult(result);
            }
        });

        presenter.loadMoreData.observe(this, new Observer<LiveDataResult>() {
            @Override
            public void onChanged(LiveDataResult result) {
                onLoadMoreResult(result);
            }
        });
    }

    private void bindPageErrorRetry() {
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageLoading();
                presenter.refresh();
            }
        });
    }

    private void onRefreshResult(LiveDataResult result) {
        // Runs before the null check so the loading page, refresh header and footer always stop,
        // even for a null result.
        finishLoading();

        if (null == result) {
            return;
        }

        if (result.isSuccess()) {
            List<InfoNews> list = (List<InfoNews>) result.getData();
            // A successful but empty list leaves the adapter's current data in place; the check
            // below then looks at that data.
            if (list != null && list.size() > 0) {
                // Every loaded item's gray flag is cleared before conversion, so refreshed rows
                // start ungrayed.
                for (int i = 0, size = list.size(); i < size; i++) {
                    list.get(i).setGray(false);
                }
                List<InfoNews> values = presenter.convertList(list);
                adapter.setNewData(values);
            }
            // True when the adapter holds at least one item; true enables load-more, and false
            // shows the empty page instead.
            boolean showEmpty = null != adapter.getData() && adapter.getData().size() > 0 ? true : false;
            setLoadMoreEnabled(showEmpty);
            if (!showEmpty) {
                showPageEmpty(AppUtils.getStringById(R.string.gy));
            }
        } else if (result.getErrorCode() == Integer.MIN_VALUE) {
            //数据为空
            adapter.setNewData(new ArrayList<InfoNews>());
            // Reached for error code Integer.MIN_VALUE: the list is cleared above, load-more is
            // switched off and the empty page is shown.
            setLoadMoreEnabled(false);
            showPageEmpty(AppUtils.getStringById(R.string.gy));
        } else if (NetWorkUtils.isNetworkConnected(AppContext.getContext())) {
            //数据为空
            adapter.setNewData(new ArrayList<InfoNews>());
            // Any other error while the network is connected is handled like empty data, not as an
            // error page.
            setLoadMoreEnabled(false);
            showPageEmpty(AppUtils.getStringById(R.string.gy));
        } else {
            // The error page, with the result's message, shows only when there is no network
            // connection.
            showPageError(result.getErrorMessage());
        }

        // Posted after every non-null refresh result, errors included; Count carries the
        // presenter's total and this tab's index, for example index 4 for footprints.
        LiveEventBus.get("KEY_EVENT_INFO_ZONE_COUNT_" + parentHashCode, Count.class)
                .post(new Count(presenter.getTotalCount(), index));
    }

    private void onLoadMoreResult(LiveDataResult result) {
        finishLoading();

        if (null == result) {
            return;
        }

        if (result.isSuccess()) {
            List<InfoNews> list = (List<InfoNews>) result.getData();
            if (list != null && list.size() > 0) {
                for (int i = 0, size = list.size(); i < size; i++) {
                    list.get(i).setGray(false);
                }
                List<InfoNews> values = presenter.convertList(list);
                // A null adapter list is replaced wholesale; otherwise the new rows are appended
                // and the whole list redrawn.
                if (adapter.getData() == null) {
                    adapter.replaceData(values);
                } else {
                    adapter.getData().addAll(values);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (result.getErrorCode() == Integer.MAX_VALUE) {
            // Error code Integer.MAX_VALUE marks the end of the data; other load-more failures
            // only stop the footer.
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void finishLoading() {
        hidePageLoading();
        // Both footer and header are finished because this is shared by refresh and load-more
        // results.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // disposables is created in bindEvent, so it may still be null if destruction comes first.
        if (disposables != null) {
            disposables.dispose();
        }

        if (autoPlayPresenter != null) {
            // Frees the player held by autoplay.
            autoPlayPresenter.release();
        }
    }

    /**
     * Argument keys must match those read in initVM; index is the tab position and parentHashCode
     * the parent's hashCode().
     */
    public static InfoZoneFootprintFragment newInstance(String personId, int index, int parentHashCode) {
        InfoZoneFootprintFragment fragment = new InfoZoneFootprintFragment();
        Bundle bundle = new Bundle();
        bundle.putString("personId", personId);
        bundle.putInt("index", index);
        bundle.putInt("parentHashCode", parentHashCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen always pauses playback.
        updateAutoPlay(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateAutoPlay(isVisibleToUser);
    }

    /**
     * 不可见时暂停当前自动播放
     * @param isVisibleToUser false:暂停播放
     */
    private void updateAutoPlay(boolean isVisibleToUser) {
        if (autoPlayPresenter != null) {
            // A true hint is ignored; nothing here restarts playback.
            if (!isVisibleToUser) {
                autoPlayPresenter.pausePlay();
            }
        }
    }
}
