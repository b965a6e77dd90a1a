/*
 * Shows a list screen whose header carries a team logo and three counts, with a paged list of team
 * entries below it. initData requests only the statistics. The statistics observer then builds the
 * header and requests page one of the list with a page size of 10, on success and on error alike.
 * The list observer hands each page or error to the base class helpers together with honorAdapter.
 * A scroll listener fades in the title bar by comparing the list's scroll offset with
 * headerHeight, which a posted runnable fills with the title bar's measured height once layout has
 * run.
 */
package com.meltetor.sports.sdty3.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.meltetor.sports.baselib.data.PageResponse;
import com.meltetor.sports.baselib.widget.OffsetLinearLayoutManager;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.base.BaseRecyclerViewActivity;
import com.meltetor.sports.sdty3.model.CompetetionTeamHonorStatisticsBean;
import com.meltetor.sports.sdty3.model.CompetetionTeamInfoBean;
import com.meltetor.sports.sdty3.ui.adapter.CompetetionTeamHonorAdapter;
import com.meltetor.sports.sdty3.vm.CompetitionTeamVM;
import com.meltetor.sports.skin.SkinUpdateManager;

public class LiveStartActivity extends BaseRecyclerViewActivity {
    /**
     * Created in createAdapter and shared by the header builder and both list observers; the null
     * check in showHonorStatistics covers a call made before the adapter exists.
     */
    private CompetetionTeamHonorAdapter honorAdapter;
    /**
     * Measured height of titleBarView, not of the list header; it stays 0 until the runnable
     * posted in bindEventListeners runs.
     */
    private int headerHeight;
    private CompetitionTeamVM teamViewModel;
    private int leagueId;
    private int sportId;
    private String teamLogoUrl;
    private FrameLayout frameContainer;
    private View titleBarView;
    private OffsetLinearLayoutManager layoutManager;
    /**
     * Latest vertical scroll offset of the list, recomputed on every scroll event and compared
     * against headerHeight.
     */
    private int scrollOffset;

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Puts the three arguments into extras under the keys getIntentData reads back, so the key
     * strings in both places must match.
     */
    public static void start(Context context, int leagueId, int sportId, String teamLogoUrl) {
        Intent intent = new Intent(context, LiveStartActivity.class);
        intent.putExtra("leagueId", leagueId);
        intent.putExtra("sportId", sportId);
        intent.putExtra("teamLogo", teamLogoUrl);
        context.startActivity(intent);
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        honorAdapter = new CompetetionTeamHonorAdapter();
        return honorAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        layoutManager = new OffsetLinearLayoutManager(this);
        return layoutManager;
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    protected void observeEvent() {
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void onRetry() {
    }

    @Override
    protected void loadData() {
        // Requests the page at the base class's current page index with 10 items per page, the
        // same page size the statistics observer uses when it asks for page one.
        teamViewModel.loadTeamInfoList(sportId, leagueId, getPageIndex(), 10);
    }

    @Override
    protected void getIntentData() {
        // Missing ids fall back to 0 and a missing logo to null; both ids are passed unchanged to
        // every view-model request on this screen.
        leagueId = getIntent().getIntExtra("leagueId", 0);
        sportId = getIntent().getIntExtra("sportId", 0);
        teamLogoUrl = getIntent().getStringExtra("teamLogo");
    }

    @Override
    public int getLayoutId() {
        return R.layout.ojk;
    }

    @Override
    protected void initData() {
        // The list request is chained from the statistics observer in initExtraViews, so on this
        // path the header is built before page one is requested.
        teamViewModel.loadHonorStatistics(sportId, leagueId);
    }

    @Override
    protected void initImmersionBar() {
        // On the night skin the status bar uses light icons, otherwise dark ones; both branches
        // keep a transparent status bar, draw content beneath it and use a white navigation bar
        // with dark icons.
        if (SkinUpdateManager.getInstance().isNightSkin())
            ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(false).statusBarColor(R.color.transparent).navigationBarColor(R.color.white).navigationBarDarkIcon(true).init();
        else
            ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false).statusBarColor(R.color.transparent).navigationBarColor(R.color.white).navigationBarDarkIcon(true).init();
    }

    @Override
    protected void initVM() {
        teamViewModel = getViewModel(CompetitionTeamVM.class);
    }

    @Override
    protected void initView() {
        super.initView();
        // titleBarView is the view whose alpha the scroll listener drives and whose measured
        // height becomes headerHeight.
        frameContainer = (FrameLayout) findView(R.id.hP1);
        titleBarView = findView(R.id.hPn);
        setRefreshEnabled(true);
        setLoadMoreEnabled(false);
    }

    public void showHonorStatistics(CompetetionTeamHonorStatisticsBean competetionTeamHonorStatisticsBean) {
        // A fresh header view is inflated on each call; a null bean, as passed from the error
        // observer, shows "0" in all three count fields instead of failing.
        View honorView = LayoutInflater.from(this).inflate(R.layout.o15, null);
        ImageView teamLogoImage = honorView.findViewById(R.id.mH);
        ImgLoadUtil.loadWithAltPlaceholder(this, teamLogoUrl, teamLogoImage);
        ((TextView) honorView.findViewById(R.id.hMt)).setText(competetionTeamHonorStatisticsBean == null ? "0" : competetionTeamHonorStatisticsBean.secondCount);
        ((TextView) honorView.findViewById(R.id.hMx)).setText(competetionTeamHonorStatisticsBean == null ? "0" : competetionTeamHonorStatisticsBean.firstCount);
        ((TextView) honorView.findViewById(R.id.hMn)).setText(competetionTeamHonorStatisticsBean == null ? "0" : competetionTeamHonorStatisticsBean.thirdCount);
        // The view is attached only while the adapter has no header, which keeps the list to at
        // most one header even if the statistics observer fires again.
        if (honorAdapter != null && honorAdapter.getHeaderLayoutCount() == 0) {
            honorAdapter.addHeaderView(honorView);
        }
        ((TextView) honorView.findViewById(R.id.hMf)).setText(StringChartEncrypt.chartString105);
    }

    @Override
    protected void initExtraViews() {
        // Paged results and errors are passed with honorAdapter to the base class helpers, which
        // handle filling the list and showing the error.
        teamViewModel.teamInfoPageLiveData.observe(this, new LiveDataObserver<PageResponse<CompetetionTeamInfoBean>>() {
            @Override
            public void onSuccess(PageResponse<CompetetionTeamInfoBean> competetionTeamInfoBeanPageResponse) {
                handlePageResponse(competetionTeamInfoBeanPageResponse, honorAdapter);
            }

            @Override
            public void onError(int code, @Nullable String message) {
                super.onError(code, message);
                showLoadError(message, honorAdapter);
            }
        });
        // Both outcomes build the header and then request page one through resetPageIndex, so a
        // failed statistics call still shows the list with zeroed counts.
        teamViewModel.honorStatisticsLiveData.observe(this, new LiveDataObserver<CompetetionTeamHonorStatisticsBean>() {
            @Override
            public void onSuccess(CompetetionTeamHonorStatisticsBean competetionTeamHonorStatisticsBean) {
                showHonorStatistics(competetionTeamHonorStatisticsBean);
                teamViewModel.loadTeamInfoList(sportId, leagueId, resetPageIndex(), 10);
            }

            @Override
            public void onError(int code, @Nullable String message) {
                super.onError(code, message);
                showHonorStatistics(null);
                teamViewModel.loadTeamInfoList(sportId, leagueId, resetPageIndex(), 10);
            }
        });
    }

    @Override
    protected void bindEventListeners() {
        findView(R.id.hPf).setOnClickListener(this::onBackClicked);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset = layoutManager.computeVerticalScrollOffset(null);
                // headerHeight stays 0 until the posted measurement runs, and with 0 every offset
                // takes this branch, so the bar is fully opaque. After that, alpha is offset
                // / headerHeight: with headerHeight 200 and offset 100 it is 0.5. It reaches 1
                // once the offset reaches 200.
                if (scrollOffset >= headerHeight) {
                    titleBarView.setAlpha(1);
                } else if (scrollOffset < headerHeight && scrollOffset > 0) {
                    titleBarView.setAlpha((float) scrollOffset / headerHeight);
                } else {
                    // Reached only when headerHeight is positive and the offset is 0 or below,
                    // that is, at the top of the list, leaving the bar fully transparent.
                    titleBarView.setAlpha(0);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Posting defers the read until after the pending layout pass, when titleBarView has a
        // measured height; reading it directly here would give 0.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                headerHeight = titleBarView.getMeasuredHeight();
            }
        });
    }
}
