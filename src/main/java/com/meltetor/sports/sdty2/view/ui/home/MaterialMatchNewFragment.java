/*
 * Shows a refreshable, auto-paging list of material for one match through MatchMaterialVM, and
 * decides where the publish button leads and whether it is shown. initData starts three separate
 * requests: the match odds status, the user's prophecy-author flag and the first list page. A
 * successful odds result drives observeRefreshTimer, which hides the publish button once the match
 * is five minutes or less from its start. The author flag is requested again on login and logout,
 * and openPublishPage reads it when the button is clicked. After each list refresh,
 * handleRefreshResult compares the first item's author with the anchor id and broadcasts the
 * outcome on the event bus.
 */
package com.meltetor.sports.sdty2.view.ui.home;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.base.event.TimeToRefreshScoreDataEvent;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.entity.LogoutEvent;
import com.meltetor.sports.baselib.utils.ListUtil;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.common.utils.NavigationUtils;
import com.meltetor.sports.common.utils.StringUtils;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.PersonalInfo;
import com.meltetor.sports.sdty1.http.PersonalHttpApi;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;
import com.meltetor.sports.sdty2.model.entity.MaterialData;
import com.meltetor.sports.sdty2.model.entity.MaterialPublishMatch;
import com.meltetor.sports.sdty2.model.entity.MaterialPublishParams;
import com.meltetor.sports.sdty2.model.entity.MaterialPublishSuccessEvent;
import com.meltetor.sports.sdty2.model.vm.MatchMaterialVM;
import com.meltetor.sports.sdty2.view.ui.activity.MemChQActivity;
import com.meltetor.sports.sdty2.view.ui.activity.ThBiPhActivity;
import com.meltetor.sports.sdty2.view.ui.adapter.MaterialAdapter;
import com.meltetor.sports.sdty2.view.ui.adapter.MaterialMatchAdapter;

import java.util.List;

/**
 * 资料-赛事(赛事主播)
 */
@Route(path = "/MATERIAL/MaterialMatchFragment")
public class MaterialMatchNewFragment extends BaseMaterialListFragment {

    private SmartRefreshLayout smartRefreshLayout;
    private PlaceholderView placeholderView;
    private RecyclerView recyclerView;
    /**
     * Hidden by the start-time checks; only observeRefreshTimer makes it visible again, and only
     * when the match is more than five minutes away.
     */
    private ImageView publishButton;
    private ImageView navigateButton;

    private MatchMaterialVM matchMaterialVM;
    /**
     * Written only from the personal-info success callback, so it stays false until that request
     * succeeds and keeps its last value if a later request fails or returns null data.
     */
    private boolean isProphecyAuthor = false;  // 是否为预言作者

    /**
     * Prefers the inherited anchorUserId field and falls back to the id inside materialParams. It
     * returns null when both are empty, which makes handleRefreshResult skip its anchor check.
     */
    private String resolveAnchorUserId() {
        if (!StringUtils.isEmpty(anchorUserId)) {
            return anchorUserId;
        }

        if (materialParams != null && !StringUtils.isEmpty(materialParams.getAnchorUserId())) {
            return materialParams.getAnchorUserId();
        }

        return null;
    }

    @Override
    protected String getEmptyMessage() {
        return getString(R.string.nw);
    }

    @Override
    public LoadMoreVM<MaterialData> getLoadMoreViewModel() {
        return matchMaterialVM;
    }

    @Override
    protected void handleRefreshResult(LiveDataResult<List<MaterialData>> result) {
        // The base class handles the result first, so adapter.getData() below already holds this
        // refresh's rows.
        super.handleRefreshResult(result);
        String anchorUid = resolveAnchorUserId();
        if (StringUtils.isEmpty(anchorUid)) {
            return;
        }

        List<MaterialData> directList = adapter.getData();
        // Only the first row is checked. With an empty list nothing is posted, so observers keep
        // the previous anchor status.
        if (null != ListUtil.safeGet(directList, 0)) {
            MaterialData item = ListUtil.safeGet(directList, 0);
            // True only when the first item's author id is non-empty and equals the resolved
            // anchor id. For example, author "42" with anchor "42" posts true, and author "7"
            // posts false.
            boolean isAnchor = item != null && item.getAuthorVo() != null && !StringUtils.isEmpty(item.getAuthorVo().getUserId()) && item.getAuthorVo().getUserId().equals(anchorUid);

            // The adapter field is a MaterialAdapter, so the anchor id is set on it directly.
            MaterialAdapter matchNewAdapter = adapter;
            matchNewAdapter.setAnchorUserId(anchorUid);
            // Broadcast on a fixed app-wide key, so any observer of
            // KEY_LIVE_MATERIAL_ANCHOR_STATUS sees the outcome of this fragment's latest refresh.
            LiveEventBus.get("KEY_LIVE_MATERIAL_ANCHOR_STATUS", Boolean.class).post(isAnchor);
        }
    }

    @Override
    protected void onDataChanged(String userId, int type) {
        // Reloads from the first page without the page-loading state that initData shows.
        matchMaterialVM.refresh();
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // 点击空页面重试
        placeholderView.setPageErrorRetryListener(this::onPageErrorRetry);


        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity returns null once the fragment is detached, and the click is then
                // ignored.
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    openPublishPage(activity);
                }
            }
        });

        navigateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for a switch to the fourth main tab through NavigationUtils instead of
                // opening a page from here.
                NavigationUtils.postTaskIntegralEvent(NavigationUtils.MainTab.fourthTabTitle);
            }
        });

        matchMaterialVM.hasOds.observe(this, new Observer<LiveDataResult<Boolean>>() {
            @Override
            public void onChanged(LiveDataResult<Boolean> booleanLiveDataResult) {
                // Only a successful true result starts the timer logic. The extra is used as the
                // start-time string when it is a String; otherwise an empty string is passed on.
                if (booleanLiveDataResult.isSuccess() && booleanLiveDataResult.getData()) {
                    Object object = booleanLiveDataResult.getExtra();
                    String startTime = object != null && object instanceof String ? (String) object : "";
                    observeRefreshTimer(startTime);
                }

            }
        });

        // 观察发布成功的消息，刷新列表
        LiveEventBus.get("KEY_MATERIAL_PUBLISH_SUCCESS", MaterialPublishSuccessEvent.class)
                .observe(this, new Observer<MaterialPublishSuccessEvent>() {
                    @Override
                    public void onChanged(MaterialPublishSuccessEvent event) {
                        // A successful publish reloads this list so the new item can appear.
                        matchMaterialVM.refresh();
                    }
                });
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class)
                .observe(this, new Observer<UserInfo>() {
                    @Override
                    public void onChanged(UserInfo userInfo) {
                        // Login and logout both re-request the author flag. With no logged-in user
                        // the request is skipped.
                        loadProphecyAuthorStatus();
                    }
                });

        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class)
                .observe(this, new Observer<LogoutEvent>() {
                    @Override
                    public void onChanged(LogoutEvent logoutEvent) {
                        loadProphecyAuthorStatus();
                    }
                });

    }

    private void onPageErrorRetry(View v) {
        initData();
    }

    /**
     * Recomputes the minutes to start on each timer event. It can only hide the button, never show
     * it again.
     */
    private void hideIconIfNearMatch(long startTime, TimeToRefreshScoreDataEvent dataEvent) {
        long c = (startTime - System.currentTimeMillis()) / 60000L;
        if (c <= 5) {
            publishButton.setVisibility(View.GONE);
        }
    }

    private void observeRefreshTimer(String startTimeStr) {
        long startTime = StringParser.toLong(startTimeStr);
        // Whole minutes until start, truncated toward zero. At 7.5 minutes ahead, 450000 / 60000 =
        // 7 and the button stays. At 4 minutes ahead the value is 4 and the button hides. A start
        // in the past gives a negative value, which also hides it.
        long c = (startTime - System.currentTimeMillis()) / 60000L;
        if (c <= 5) {
            publishButton.setVisibility(View.GONE);
        } else {
            publishButton.setVisibility(View.VISIBLE);
            // In the visible case, subscribes to the score-refresh timer for this fragment's
            // lifecycle, so the button disappears once the match comes within five minutes.
            LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class)
                    .observe(this, event -> MaterialMatchNewFragment.this.hideIconIfNearMatch(startTime, event));
        }

    }

    /**
     * 打开发布页
     */
    private void openPublishPage(Activity activity) {
        // A user who is not logged in goes to login. A logged-in user goes to the publish page
        // only when the cached author flag is true, and otherwise to the member page. A click made
        // before the author request returns therefore leads to the member page.
        if (NavigateToDetailUtil.isLogin()) {
            if (isProphecyAuthor) {
                // 跳转到发预言页
                MaterialPublishParams params = new MaterialPublishParams();
                // The publish page gets the match id and sport type from materialParams, which
                // must be set at this point.
                params.setMatch(new MaterialPublishMatch(materialParams.getMatchId(), materialParams.getSportType()));
                ThBiPhActivity.start(this, params);
            } else {
                // 跳转到会员页
                MemChQActivity.start(activity);
            }
        } else {
            NavigateToDetailUtil.toLogin(activity);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ohu;
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        showPageLoading();
        // The reply to this request arrives through hasOds, which bindEvent observes.
        matchMaterialVM.getMatchOds(materialParams.getMatchId());

        // 加载预言权限
        loadProphecyAuthorStatus();

        // The list refresh runs alongside the two requests above, and nothing here waits for their
        // replies.
        matchMaterialVM.refresh();
    }

    private void loadProphecyAuthorStatus() {
        try {
            UserInfo userInfo = LoginManager.getUserInfo();
            if (userInfo != null) {
                // The uid is turned into a string by concatenation, and the callback is bound to
                // this fragment through LifecycleCallback.
                new PersonalHttpApi().getPersonalInfo(userInfo.getUid() + "", new LifecycleCallback<PersonalInfo>(this) {
                    @Override
                    public void onSuccess(PersonalInfo data) {
                        if (data != null) {
                            // Only the value 1 counts as author; any other value clears the flag.
                            isProphecyAuthor = data.getIsProphecyAuthor() == 1;
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are printed, and the flag
            // keeps its value.
            e.printStackTrace();
        }
    }

    @Override
    public void initVM() {
        super.initVM();
        matchMaterialVM = getViewModel(MatchMaterialVM.class);
        // Hands the VM the same materialParams object that this fragment reads elsewhere.
        matchMaterialVM.setMaterialParams(materialParams);
    }

    @Override
    protected void initView() {
        smartRefreshLayout = findViewById(R.id.hS);
        navigateButton = findView(R.id.eWn);
        publishButton = findView(R.id.eWj);
        placeholderView = findView(R.id.hM);
        recyclerView = findView(R.id.x0);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The MaterialMatchAdapter is stored in the inherited adapter field, which
        // handleRefreshResult later uses as a MaterialAdapter.
        adapter = new MaterialMatchAdapter();

        recyclerView.setAdapter(adapter);
        setupRefresh();

        // Automatic loading on scroll is turned on and the manual load-more control is turned off;
        // the publish list uses the opposite setting.
        setAutoLoadMoreEnabled(true);
        setLoadMoreEnabled(false);

        setFooterEmptyText(getString(R.string.nb));
    }

    /**
     * 禁止懒加载
     */
    @Override
    public boolean enableLazyData() {
        return false;
    }
}
