/*
 * Lists an anchor's upcoming reservable matches under sticky date headers and lets a logged-in
 * user book one. The arguments carry AnchorZoneParams, and its "from" value selects a full-height
 * placeholder with auto load-more or a padded, wrap-content one without it. Refresh results flow
 * from viewModel.refreshData into handleRefreshResult. That method stamps each item with a
 * yyyy-MM-dd date, which the header listener groups by. A booking goes through reserveOrCancel. On
 * success the row is flipped and two bus events announce the change, and other instances refresh
 * on one of them. Refresh end and load-more start are reported to a parent on keys suffixed with
 * the parent's hash code, carrying this page's index.
 */
package com.meltetor.sports.main.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scorenet.sncomponent.chartlib.view.utils.DensityUtil;
import com.meltetor.sports.base.event.TimeToRefreshScoreDataEvent;
import com.meltetor.sports.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorAppointment;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.widget.AppointmentDialog;
import com.meltetor.sports.common.base.BaseRcvFragment;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.smartrefresh.CustomClassicsFooter;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.common.widget.sticky.PowerfulStickyDecoration;
import com.meltetor.sports.common.widget.sticky.listener.PowerGroupListener;
import com.meltetor.sports.launcher.LiveLauncher;
import com.meltetor.sports.launcher.entity.LiveParams;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.anchor.widget.AnchorReservationSelectDialog;
import com.meltetor.sports.main.ui.adapter.AnchorReservationAdapter;
import com.meltetor.sports.main.vm.AnchorReservationVM;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty1.data.AnchorZoneParams;
import com.meltetor.sports.skin.SkinUpdateManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播 预约列表
 */
@Route(path = "/LIVE/AnchorReservationRcvFragment")
public class AnchorReservationRcvFragment extends BaseRcvFragment {

    /**
     * Starts empty and is replaced wholesale by setNewData in handleRefreshResult.
     */
    private AnchorReservationAdapter adapter = new AnchorReservationAdapter(new ArrayList<>());

    private AnchorReservationVM viewModel;

    private AnchorReservationSelectDialog selectDialog;

    private AnchorZoneParams zoneParams;

    /**
     * The user id of the zone's anchor, compared with the logged-in user's id to block booking
     * one's own stream.
     */
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.oty;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(AnchorReservationVM.class);
    }

    @Override
    protected void initView() {
        super.initView();

        View view = getPlaceholderView();

        try {
            // Without an applied skin, the placeholder's background is forced to white, matching
            // the list background set later.
            if (!SkinUpdateManager.getInstance().isSkinApplied()) {
                view.findViewById(R.id.z5).setBackgroundColor(0xffffffff);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        view.setClickable(false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        Bundle bundle = getArguments();
        // zoneParams is assigned only when arguments exist. bindEvent, loadMoreData and
        // postRefreshEnd all read it, so this fragment expects arguments.
        if (null != bundle) {
            Serializable zoneParam = bundle.getSerializable("params");
            if (zoneParam instanceof AnchorZoneParams) {
                zoneParams = (AnchorZoneParams) zoneParam;
            } else {
                zoneParams = new AnchorZoneParams();
            }
            String anchorId = zoneParams.getAnchorId();
            userId = zoneParams.getUserId();
            // The anchor id reaches the view model only when it is non-empty.
            if (!TextUtils.isEmpty(anchorId)) {
                viewModel.setAnchorId(anchorId);
            }
            // "zone" gives a full-height placeholder and keeps auto load-more. Any other source
            // gets wrap-content height, auto load-more off, and an extra dp_40 of top padding on
            // top of the existing padding.
            if ("zone".equals(zoneParams.getFrom())) {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                view.setLayoutParams(layoutParams);
            } else {
                setAutoLoadMoreEnabled(false);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(layoutParams);
                int topPadding = (int) getResources().getDimension(R.dimen.dp_40);
                view.setPadding(getPlaceholderView().getPaddingLeft(), getPlaceholderView().getPaddingTop() + topPadding,
                        getPlaceholderView().getPaddingRight(), getPlaceholderView().getPaddingBottom());
            }
        }

        // In the dialog's list, an anchor whose room status is "1" opens the live room directly.
        // Any other status opens it with the tab name set, so a different tab is targeted. An item
        // without an anchor id only shows the connection-failed toast.
        selectDialog = new AnchorReservationSelectDialog(getActivity(), new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    if (selectDialog != null) {
                        selectDialog.dismiss();
                    }

                    AnchorInfo2 anchorInfo2 = (AnchorInfo2) adapter.getData().get(position);
                    if (anchorInfo2 != null && !TextUtils.isEmpty(anchorInfo2.getAnchorId())) {
                        if ("1".equals(anchorInfo2.getRoomStatus())) {
                            LiveLauncher.launch(getActivity(), new LiveParams(anchorInfo2.getAnchorId()));
                        } else {
                            LiveParams liveParams = new LiveParams(anchorInfo2.getAnchorId());
                            liveParams.setTabName("主播");
                            LiveLauncher.launch(getActivity(), liveParams);
                        }
                    } else {
                        showToastMsgShort("网络出了小差，连接失败~");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The footer is cast to CustomClassicsFooter. Its "nothing" text and colour are what
        // finishLoadMoreWithNoMoreData later displays.
        CustomClassicsFooter customClassicsFooter = (CustomClassicsFooter) refreshLayout.getRefreshFooter();
        customClassicsFooter.setTextNothing("我是有底线的人");
        customClassicsFooter.setTextNothingColor(0xffd9d9d9);

        // Headers group rows by getMatchDate, which handleRefreshResult fills in. A bad position
        // yields an empty group name instead of throwing.
        PowerGroupListener powerGroupListener = new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                String s = "";
                try {
                    s = adapter.getData().get(position).getMatchDate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return s;
            }

            @Override
            public View getGroupView(int position) {
                // A fresh header is inflated on every call, and its root view is used directly as
                // the TextView for the date.
                View headerView = getLayoutInflater().inflate(R.layout.o85, null, false);
                try {
                    String s = adapter.getData().get(position).getMatchDate();
                    ((TextView) headerView).setText(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return headerView;
            }
        };

        // Headers are 20dp high with no divider. Caching is disabled, so getGroupView is asked for
        // a new header each time.
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder
                .init(powerGroupListener)
                .setGroupHeight(DensityUtil.dip2px(getContext(), 20))
                .setDivideHeight(0)
                .setCacheEnable(false)
                .build();

        recyclerView.addItemDecoration(decoration);

        if (!SkinUpdateManager.getInstance().isSkinApplied()) {
            recyclerView.setBackgroundColor(0xffffffff);
        }

    }

    @Override
    protected void onItemClicked(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void onItemChildClicked(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // Only the booking button is handled. The check compares its displayed text, so changing
        // that label where the adapter sets it changes this behaviour.
        if (R.id.i5 == id) {
            //按钮显示未开赛时不处理
            String sure = ((TextView) view).getText().toString();
            if ("未开赛".equals(sure)) {
                return;
            }

            VibratorManager.INSTANCE.vibrate();

            AnchorAppointment anchorAppointment = (AnchorAppointment) adapter.getData().get(position);
            boolean isAppointState = anchorAppointment.isUserIsAppointment();
            // Rows that are already booked are ignored here; only unbooked rows go on to the
            // booking flow.
            if (!isAppointState) {
                //预约
                handleAppointClick(view, position);
            }
        }
    }


    private void handleAppointClick(final View view, final int position) {
        if (LoginManager.isLogin()) {
            // The logged-in id is turned into a string with "" + before comparing, because userId
            // is a String.
            if (!TextUtils.isEmpty(userId) && userId.equals("" + LoginManager.getUserId())) {
                ToastUtils.showShort("不能预约自己的直播哦~");
                return;
            }
            requestAppointment(view, position);

        } else {
            //请登录
            final AppointmentDialog dialog = new AppointmentDialog(getActivity());
            dialog.setSureOrCancelListener(new AppointmentDialog.SureOrCancelListener() {
                @Override
                public void cancel() {
                    dialog.dismiss();
                }

                @Override
                public void sure() {
                    dialog.dismiss();
                    navigateToLogin();
                }
            });
            dialog.show();
        }
    }

    private void requestAppointment(final View view, final int position) {
        AnchorAppointment anchorAppointment = adapter.getData().get(position);
        // The button stays disabled until the callback answers, which stops repeat taps from
        // sending duplicate requests. Both outcomes re-enable it.
        view.setEnabled(false);

        // The state is captured before the request. It picks the toast text and the value the row
        // flips to, e.g. false leads to "预约成功" and the row becoming booked.
        final boolean isAppointed = anchorAppointment.isUserIsAppointment();

        viewModel.reserveOrCancel(isAppointed, anchorAppointment.getMatchId(), new LifecycleCallback<String>(AnchorReservationRcvFragment.this) {
            @Override
            public void onSuccess(String result) {
                view.setEnabled(true);
                showToastMsgShort(isAppointed ? "取消成功" : "预约成功");
                // Only the local item is updated. notifyItemChanged redraws just that row, without
                // a reload.
                anchorAppointment.setUserIsAppointment(!isAppointed);
                adapter.notifyItemChanged(position);

                // Posts this instance's hashCode, so observers in bindEvent can skip their own
                // change and other instances refresh.
                LiveEventBus.get("KEY_LIVE_ANCHOR_APPOINT_MENT_CHANGED", Integer.class)
                        .post(AnchorReservationRcvFragment.this.hashCode());

                //发送主播预约变化事件
                Intent intent = new Intent();
                // Carries the match id and its new booked state for listeners elsewhere.
                intent.putExtra("key_appointment_match_id", anchorAppointment.getMatchId());
                intent.putExtra("key_appointment_match_state", anchorAppointment.isUserIsAppointment());
                LiveEventBus.get("KEY_ANCHOR_REFRESH_APPOINTMENT_STATE", Intent.class).post(intent);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                view.setEnabled(true);
                // The server's message is shown when present; otherwise a fallback matching the
                // attempted action is used.
                showToastMsgShort(TextUtils.isEmpty(errorMsg) ? (isAppointed ? "取消失败" : "预约失败") : errorMsg);

            }
        });
    }


    @Override
    protected void bindEvent() {
        super.bindEvent();

        LiveEventBus.get("KEY_LIVE_ANCHOR_APPOINT_MENT_CHANGED", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer aId) {
                        // Refreshes only for changes posted by another instance.
                        if (AnchorReservationRcvFragment.this.hashCode() != aId) {
                            startRefresh();
                        }
                    }
                });

        // Lets the parent trigger a refresh. The key is scoped by the parent's hash code, so only
        // its children react.
        LiveEventBus.get("KEY_ANCHOR_REFRESH_START____" + zoneParams.getParentHashCode(), Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer parentHashCode) {
                        startRefresh();
                    }
                });

        // A periodic score tick redraws the rows, but only when the list has data.
        LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class)
                .observe(this, (Observer<TimeToRefreshScoreDataEvent>) event -> AnchorReservationRcvFragment.this.onTimeToRefreshScore(event));

        viewModel.refreshData.observe(this, (LiveDataResult<List<AnchorAppointment>> result) -> handleRefreshResult(result));

        if (null != adapter) {
            // Every kind of adapter change recomputes the list background, so it follows the data
            // whether it was replaced, inserted into or removed from.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    updateListBackground();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    super.onItemRangeChanged(positionStart, itemCount);
                    updateListBackground();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    updateListBackground();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    updateListBackground();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    super.onItemRangeRemoved(positionStart, itemCount);
                    updateListBackground();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    super.onItemRangeChanged(positionStart, itemCount, payload);
                    updateListBackground();
                }
            });

        }

    }

    /**
     * Does nothing while a skin is applied. Otherwise a non-empty list gets a light tint and an
     * empty one gets white.
     */
    private void updateListBackground() {
        if (null == adapter || null == recyclerView) {
            return;
        }
        List<AnchorAppointment> anchorAppointments = adapter.getData();
        if (SkinUpdateManager.getInstance().isSkinApplied()) {
            return;
        }
        if (null != anchorAppointments && anchorAppointments.size() > 0) {
            recyclerView.setBackgroundColor(0xfff8faff);
        } else {
            recyclerView.setBackgroundColor(0xffffffff);
        }
    }

    private void onTimeToRefreshScore(TimeToRefreshScoreDataEvent event) {

        if (null != adapter && !adapter.getData().isEmpty()) {
            adapter.notifyDataSetChanged();
        }
    }

    private void handleRefreshResult(LiveDataResult<List<AnchorAppointment>> liveDataResult) {
        // The parent is told the refresh ended before the null check, so it hears this even for a
        // null result.
        postRefreshEnd();
        finishLoading();
        if (liveDataResult == null) {
            return;
        }
        if (liveDataResult.isSuccess()) {
            List<AnchorAppointment> anchorAppointments = liveDataResult.getData();
            if (anchorAppointments != null && anchorAppointments.size() > 0) {

                int len = anchorAppointments.size();
                for (int i = 0; i < len; i++) {
                    AnchorAppointment appointment = anchorAppointments.get(i);
                    // Each item's match time is parsed to a long and formatted as a date. Two
                    // matches on the same day get the same string and therefore share one sticky
                    // header.
                    long matchTime = StringParser.toLong(appointment.getMatchTime());
                    String matchDate = TimeUtil.formatTime(matchTime, "yyyy-MM-dd");
                    appointment.setMatchDate(matchDate);
                }
                adapter.setNewData(anchorAppointments);

                // 设置加载更多
                setLoadMoreEnabled(true);
                // The whole list arrives in one refresh, so load-more is enabled and immediately
                // marked as having no more data. The footer then shows the text set in initView.
                getRefreshLayout().finishLoadMoreWithNoMoreData();
            } else {
                showPageEmpty("暂无预告\n看看其他内容吧~");
            }
        } else {
            // On failure the list is emptied either way. With a network connection it shows the
            // empty page; without one it shows the error page with the message.
            if (NetWorkUtils.isNetworkAvailable(AppContext.getAppContext())) {
                adapter.setNewData(new ArrayList<>());
                showPageEmpty("暂无预告\n看看其他内容吧~");
            } else {
                adapter.setNewData(new ArrayList<>());
                showPageError(liveDataResult.getErrorMsg());
            }
        }
    }


    @Override
    protected void loadMoreData() {
        viewModel.loadMore();

        // Besides loading, tells the parent which page index started a load-more.
        LiveEventBus.get("KEY_ANCHOR_LOAD_MORE_START____" + zoneParams.getParentHashCode(), Integer.class).post(zoneParams.getIndex());
    }

    @Override
    protected void loadRefreshData() {
        viewModel.refresh();
    }

    protected void navigateToLogin() {
        ARouter.getInstance()
                .build("/USER/LoginRegisterActivity")
                .navigation(getActivity(), 3000);
    }

    @Override
    public void onDestroyView() {
        // The select dialog is dismissed so it is not left showing once the fragment's view is
        // gone.
        if (selectDialog != null) {
            selectDialog.dismiss();
        }
        super.onDestroyView();
    }


    /**
     * Reports this page's index to the parent on the refresh-end key. It is called at the start of
     * every refresh result.
     */
    private void postRefreshEnd() {
        LiveEventBus.get("KEY_ANCHOR_REFRESH_END____" + zoneParams.getParentHashCode(), Integer.class).post(zoneParams.getIndex());
    }
}
