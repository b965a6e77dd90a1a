/*
 * Shows the logged-in user's reserved matches in a recycler list, with sticky headers that group
 * rows by match date. loadData calls viewModel.refresh only when a user is logged in. bindEvent
 * sends refreshData and loadMoreData results to handleRefreshResult and handleLoadMoreResult. Both
 * stamp each match with a yyyy-MM-dd date and the reserved flag before filling the adapter. Child
 * clicks either cancel a reservation through a confirm dialog and toggleAppointment, or open
 * anchorSelectDialog, whose pick starts a live room. viewModel is set in initVM and read by every
 * data path.
 */
package com.meltetor.sports.main.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scorenet.sncomponent.chartlib.view.utils.DensityUtil;
import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.meltetor.sports.baselib.data.live.data.anchor.entity.MatchInfo;
import com.meltetor.sports.baselib.repository.UserResourceRepository;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.base.BaseRcvFragment;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.dialog.CommonDialog;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.common.utils.StringUtils;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.common.widget.sticky.PowerfulStickyDecoration;
import com.meltetor.sports.common.widget.sticky.listener.PowerGroupListener;
import com.meltetor.sports.launcher.LiveLauncher;
import com.meltetor.sports.launcher.entity.LiveParams;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.anchor.widget.AnchorReservationSelectDialog;
import com.meltetor.sports.main.ui.adapter.MyReservationRcvAdapter;
import com.meltetor.sports.main.vm.MyReservationVM;

import java.util.ArrayList;
import java.util.List;

public class MyReservationRcvFragment extends BaseRcvFragment {

    /**
     * Created in the constructor, so getAdapter returns a non-null adapter before initView runs;
     * its data list is read by the sticky header listener, the click handlers and
     * toggleAppointment.
     */
    private MyReservationRcvAdapter adapter;
    private MyReservationVM viewModel;
    /**
     * Built in initView and dismissed in onDestroyView; the l1o click falls back to a toast while
     * it is still null.
     */
    private AnchorReservationSelectDialog anchorSelectDialog;

    public MyReservationRcvFragment(){
        this.adapter = new MyReservationRcvAdapter(new ArrayList<>());
    }

    public static MyReservationRcvFragment newInstance() {
        return new MyReservationRcvFragment();
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MyReservationVM.class);
    }

    @Override
    protected void loadData() {
        // A null user info means no one is logged in, so no request is made.
        if(LoginManager.getUserInfo() != null) {
            viewModel.refresh();
        }else{
            // Loading is hidden first so the empty page does not sit under a spinner that no
            // result will ever clear.
            hidePageLoading();
            showPageEmpty("\u60f3\u77e5\u9053\u9884\u7ea6\u7684\u6bd4\u8d5b\uff0c\u8bf7\u5148\u767b\u5f55");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.otw;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    protected void initView() {
        super.initView();
        // The picked anchor's roomStatus decides the launch: "1" passes only the anchor id, and
        // any other status also passes a tab label. A null item or empty anchor id shows a toast
        // instead.
        anchorSelectDialog = new AnchorReservationSelectDialog(getActivity(), new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    if(anchorSelectDialog != null) {
                        anchorSelectDialog.dismiss();
                    }
                    // Here adapter is the dialog's own list adapter from the callback parameter,
                    // not the fragment's field, so its items are AnchorInfo2.
                    AnchorInfo2 anchorInfo = (AnchorInfo2) adapter.getData().get(position);
                    if(anchorInfo != null && !TextUtils.isEmpty(anchorInfo.getAnchorId())){
                        if("1".equals(anchorInfo.getRoomStatus())) {
                            LiveLauncher.startLiveRoom(getActivity(), new LiveParams(anchorInfo.getAnchorId()));
                        }else{
                            LiveLauncher.startLiveRoom(getActivity(), new LiveParams(anchorInfo.getAnchorId(), "\u4e3b\u64ad"));
                        }
                    }else{
                        showToastMsgShort("\u7f51\u7edc\u51fa\u4e86\u5c0f\u5dee\uff0c\u8fde\u63a5\u5931\u8d25~");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Header groups are keyed by each row's matchDate string. That string is set when results
        // arrive, so rows from the same day get the same key.
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        // An out-of-range position or a null row leaves the group name as the
                        // empty string rather than throwing.
                        String group = "";
                        try {
                            MatchInfo results = adapter.getData().get(position);
                            if (results != null) {
                                group = results.getMatchDate();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return group;
                    }

                    @Override
                    public View getGroupView(int position) {
                        // The o85 layout's root is cast to TextView below; if that cast or the
                        // lookup fails, the exception is caught and the inflated view is returned
                        // without text.
                        View view = getLayoutInflater().inflate(R.layout.o85, null, false);
                        try {
                            MatchInfo results = adapter.getData().get(position);
                            if (results != null) {
                                String group = results.getMatchDate();
                                TextView textView = (TextView) view;
                                textView.setText(group);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return view;
                    }
                })
                .setGroupHeight(DensityUtil.dip2px(getContext(), 20.0F))
                .setCacheEnable(false)
                .build();
        // Caching is disabled, so every header view is inflated again through getGroupView each
        // time it is drawn.
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int itemId = view.getId();
        // Only a reserved match with status "1" goes through the cancel confirmation. Any other
        // state on i5 behaves like tapping the row, through the adapter's item click listener if
        // one is set.
        if (R.id.i5 == itemId) {
            MatchInfo resultsModel = (MatchInfo) adapter.getData().get(position);
            if("1".equals(resultsModel.getStatus()) && resultsModel.isUserIsAppointment()){
                //已预约，比赛开播前取消预约提示
                showCancelAppointmentDialog(view, position);
            }else{
                if(adapter.getOnItemClickListener() != null) {
                    adapter.getOnItemClickListener().onItemClick(adapter, view, position);
                }
            }
        } else if (R.id.l1o == itemId) {
            try {
                MatchInfo resultsModel = (MatchInfo) adapter.getData().get(position);
                if(resultsModel != null) {
                    // Without anchors this only shows a toast: status "3" gets one message,
                    // anything else another. With anchors the dialog lists them to pick a room.
                    // A null anchor list lands in the catch below.
                    if(anchorSelectDialog == null || resultsModel.getAnchors().isEmpty()) {
                        if ("3".equals(resultsModel.getStatus())) {
                            showToastMsgShort("\u8be5\u6bd4\u8d5b\u5df2\u7ed3\u675f");
                        } else {
                            showToastMsgShort("\u6682\u65e0\u4e3b\u64ad\u5f00\u64ad");
                        }
                    } else {
                        // The anchor list is handed to the dialog before show so the dialog opens
                        // with this match's anchors.
                        anchorSelectDialog.setData(resultsModel.getAnchors());
                        anchorSelectDialog.show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // Match id and sport type arrive as strings and are parsed to ints for the match
            // screen. Any failure, such as a cast or index error, is caught and printed.
            MatchInfo resultsModel = (MatchInfo) adapter.getData().get(position);
            resolveAnchorId(resultsModel);
            RouterIntent.startMatchActivityWithTab(getActivity(), StringParser.parseInt(resultsModel.getMatchId()), StringParser.parseInt(resultsModel.getSportType()), "\u76f4\u64ad");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取主播ID
     */
    private String resolveAnchorId(MatchInfo resultsModel) {
        // An id that parses to 0 counts as absent: "0" falls through to the anchor list, while
        // "123" is returned at once.
        String anchorId = resultsModel.getAnchorId();
        if (!TextUtils.isEmpty(anchorId) && StringParser.parseInt(anchorId) != 0) {
            return anchorId;
        }
        // Falls back to the view model's choice from the anchor list; with no anchors the result
        // is the empty string.
        if (resultsModel.getAnchors() != null && !resultsModel.getAnchors().isEmpty()) {
            List<AnchorInfo2> anchorInfoList = resultsModel.getAnchors();
            return viewModel.getTopAnchorId(anchorInfoList);
        }
        return "";
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // Observers use the fragment as lifecycle owner, so results are delivered only while it is
        // active.
        viewModel.refreshData.observe(this, result -> handleRefreshResult(result));
        viewModel.loadMoreData.observe(this, result -> handleLoadMoreResult(result));
    }

    @Override
    protected void loadMoreData() {
        viewModel.loadMore();
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view is torn down so the dialog window does not outlive the
        // fragment's view.
        if (anchorSelectDialog != null) {
            anchorSelectDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * 处理刷新数据
     */
    private void handleRefreshResult(LiveDataResult result) {
        // Loading is finished for every result, including null, so pull-to-refresh never stays
        // stuck.
        finishLoading();
        if (result == null) {
            return;
        }
        // A success with rows fills the list. A success with no rows, code Integer.MIN_VALUE, or a
        // failure while the network is up all show the empty page with load-more off. Only an
        // offline failure shows the error page.
        if (result.isSuccess()) {
            List<MatchInfo> resultsModelList = (List<MatchInfo>) result.getData();
            if (resultsModelList != null && resultsModelList.size() > 0) {
                for (int i = 0, len = resultsModelList.size(); i < len; i++) {
                    MatchInfo results = resultsModelList.get(i);
                    // matchTime is parsed as a long and formatted to a day string, which is the
                    // sticky header key.
                    results.setMatchDate(TimeUtil.formatTime(StringParser.parseLong(results.getMatchTime()), "yyyy-MM-dd"));
                    // Every row returned here is one of the user's reservations, so each is marked
                    // reserved regardless of what the server sent.
                    results.setUserIsAppointment(true);
                    // A match missing from the local appointment store is added and broadcast with
                    // state true, so listeners on that event key can update. Matches already
                    // stored post nothing.
                    if(!UserResourceRepository.isAppointed(StringUtils.toLong(results.getMatchId()))){
                        UserResourceRepository.addAppointment(StringUtils.toLong(results.getMatchId()));
                        Intent intent = new Intent();
                        intent.putExtra("key_appointment_match_id", results.getMatchId());
                        intent.putExtra("key_appointment_match_state", results.isUserIsAppointment());
                        LiveEventBus.get("KEY_ANCHOR_REFRESH_APPOINTMENT_STATE", Intent.class).post(intent);
                    }
                }
                // setNewData replaces any rows left from earlier pages.
                adapter.setNewData(resultsModelList);
                setLoadMoreEnabled(true);
            } else {
                showPageEmpty("\u6682\u65e0\u9884\u7ea6\u7684\u6bd4\u8d5b\uff0c\u8d76\u7d27\u53bb\u9884\u7ea6\u5427~");
                setLoadMoreEnabled(false);
            }
            checkTotalCount();
        } else if(result.getCode() == Integer.MIN_VALUE){
            adapter.setNewData(new ArrayList<>());
            setLoadMoreEnabled(false);
            showPageEmpty("\u6682\u65e0\u9884\u7ea6\u7684\u6bd4\u8d5b\uff0c\u8d76\u7d27\u53bb\u9884\u7ea6\u5427~");
        }else{
            // The connectivity check separates a real error from an empty server answer, which
            // leads to an empty page.
            if(NetWorkUtils.isNetworkConnected(AppContext.getAppContext())) {
                adapter.setNewData(new ArrayList<>());
                setLoadMoreEnabled(false);
                showPageEmpty("\u6682\u65e0\u9884\u7ea6\u7684\u6bd4\u8d5b\uff0c\u8d76\u7d27\u53bb\u9884\u7ea6\u5427~");
            }else{
                showPageError(result.getMessage());
            }
        }
    }

    /**
     * 处理加载更多数据
     */
    private void handleLoadMoreResult(LiveDataResult result) {
        finishLoading();
        if (result == null) {
            return;
        }
        // A success appends rows, code Integer.MAX_VALUE marks the end of paging, and any other
        // failure only stops the loading indicator.
        if (result.isSuccess()) {
            List<MatchInfo> resultsModelList = (List<MatchInfo>) result.getData();
            if (resultsModelList != null && resultsModelList.size() > 0) {

                for (int i = 0, len = resultsModelList.size(); i < len; i++) {
                    MatchInfo results = resultsModelList.get(i);
                    results.setMatchDate(TimeUtil.formatTime(StringParser.parseLong(results.getMatchTime()), "yyyy-MM-dd"));
                    results.setUserIsAppointment(true);
                }
                // When the adapter has no list, the page replaces it; otherwise rows are appended
                // in place and the whole list is redrawn.
                if (adapter.getData() == null) {
                    adapter.replaceData(resultsModelList);
                } else {
                    adapter.getData().addAll(resultsModelList);
                    adapter.notifyDataSetChanged();
                }
            }
            checkTotalCount();
        } else if (result.getCode() == Integer.MAX_VALUE) {
            getRefreshLayout().finishLoadMoreWithNoMoreData();
        }

    }

    /**
     * The view stays disabled until a callback runs, which blocks repeat taps while the request is
     * in flight.
     */
    private void toggleAppointment(View view, int position) {
        MatchInfo results = adapter.getData().get(position);
        view.setEnabled(false);
        // The old state is captured once; the request asks for its opposite, and both callbacks
        // branch on this value.
        boolean isAptd = results.isUserIsAppointment();
        // The LifecycleCallback is tied to this fragment.
        viewModel.toggleReservation(!isAptd, results.getMatchId(), new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                // The local store is updated according to the old state: a cancel removes the id
                // and a new reservation adds it.
                if(isAptd){
                    UserResourceRepository.removeAppointment(StringUtils.toLong(results.getMatchId()));
                }else{
                    UserResourceRepository.addAppointment(StringUtils.toLong(results.getMatchId()));
                }
                view.setEnabled(true);
                showToastMsgShort(isAptd?"\u53d6\u6d88\u6210\u529f":"\u9884\u7ea6\u6210\u529f");
                results.setUserIsAppointment(!isAptd);
                Intent intent = new Intent();
                intent.putExtra("key_appointment_match_id", results.getMatchId());
                intent.putExtra("key_appointment_match_state", results.isUserIsAppointment());
                LiveEventBus.get("KEY_ANCHOR_REFRESH_APPOINTMENT_STATE", Intent.class).post(intent);
                //移除取消预约的比赛
                adapter.getData().remove(results);
                // The match is removed from the list whichever way the toggle went.
                adapter.notifyDataSetChanged();
                // The view model's total drops by one. For example, 1 becomes 0 and shows the
                // empty page, while 5 becomes 4 and goes on to checkTotalCount.
                viewModel.setTotalCount(viewModel.getTotalCount() - 1);
                if(viewModel.getTotalCount() < 1){
                    //没有预约的比赛了
                    showPageEmpty("\u6682\u65e0\u9884\u7ea6\u7684\u6bd4\u8d5b\uff0c\u8d76\u7d27\u53bb\u9884\u7ea6\u5427~");
                }else{
                    checkTotalCount();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                view.setEnabled(true);
                // The server message is used when it is non-empty; otherwise a fallback text is
                // chosen by the old state.
                showToastMsgShort(TextUtils.isEmpty(errorMsg) ? (isAptd?"\u53d6\u6d88\u5931\u8d25":"\u9884\u7ea6\u5931\u8d25") : errorMsg);
            }
        });
    }

    private void checkTotalCount(){
        viewModel.getTotalCount();
    }

    /**
     * 显示提示取消预约的确定对话框
     */
    private void showCancelAppointmentDialog(View view, int position) {
        // The dialog has an empty title. Confirming dismisses it and then runs toggleAppointment
        // with the same view and position; cancelling only dismisses it.
        CommonDialog dialog = new CommonDialog(getActivity(), "", "\u786e\u5b9a\u53d6\u6d88\u9884\u7ea6\u672c\u573a\u6bd4\u8d5b\uff1f");
        dialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void sure() {
                if (dialog != null) {
                    dialog.dismiss();
                    toggleAppointment(view, position);
                }
            }
        });
        dialog.show();
        dialog.setSureText("\u786e\u8ba4");
    }

}
