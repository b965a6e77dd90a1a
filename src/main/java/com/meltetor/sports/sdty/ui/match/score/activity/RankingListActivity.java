/*
 * Shows a team's incoming and outgoing player transfers for one season, with a season picker in
 * the header. Team id, logo and sport id come from the intent. initData loads the season list, and
 * onSeasonsLoaded shows and loads the first season. Picking another season in the dialog reloads
 * through the same loadPlayerTransfer call. The transfer observer flattens the result into one
 * adapter list in which each non-empty direction gets a summary row followed by its players.
 */
package com.meltetor.sports.sdty.ui.match.score.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.meltetor.sports.baselib.api.data.MatchLibTeamSeason;
import com.meltetor.sports.baselib.api.data.PlayerTransferIn;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.dialog.TeamSeasonSelectDialog;
import com.meltetor.sports.sdty.ui.match.score.adapter.MatchLibTeamDetailTransferAdapter;
import com.meltetor.sports.sdty.ui.match.score.presenter.MatchLibTeamDetailVM;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Route(path = "/SCORE/RankingListActivity")
public class RankingListActivity extends BaseRefreshActivity {

    /**
     * Filled by getIntentData, which falls back to 1 for teamId and sportId when those extras are
     * absent.
     */
    int teamId;
    int season;
    int sportId;
    String teamLogo;
    /**
     * Null until the season list arrives. showSeasonDialog returns early while it is null or
     * empty.
     */
    List<Integer> seasonList;
    MatchLibTeamDetailVM viewModel;
    RecyclerView transferRecycler;
    MatchLibTeamDetailTransferAdapter transferAdapter;

    @Override
    public PlaceholderView getPlaceholderView() {
        return (PlaceholderView) findView(R.id.transfer_placeholder_view);
    }

    @Override
    public void initVM() {
        viewModel = new MatchLibTeamDetailVM(getApplication(), this, getSupportFragmentManager());
    }

    @Override
    protected void initView() {
        transferRecycler = (RecyclerView) findView(R.id.rv_transfer);
        transferRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        transferAdapter = new MatchLibTeamDetailTransferAdapter(null);
        transferRecycler.setAdapter(transferAdapter);
        // Empty placeholder until transfer data comes in.
        showPageEmpty("");

        // initImmersionBar makes the status bar transparent, so the header is pushed down by the
        // bar's height to stay below it. When the height lookup gives 0, the layout's own margin
        // is left untouched.
        int statusBarHeight = getStatusBarHeight();
        if (statusBarHeight > 0) {

            // The cast requires ll_header to sit inside a LinearLayout, whose children carry
            // LinearLayout.LayoutParams. The edited params are set back so the new top margin is
            // applied.
            ViewGroup.MarginLayoutParams headerLayoutParams = (LinearLayout.LayoutParams) ((LinearLayout) findView(R.id.ll_header)).getLayoutParams();
            headerLayoutParams.setMargins(0, statusBarHeight, 0, 0);
            findView(R.id.ll_header).setLayoutParams(headerLayoutParams);
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when
     * that resource is missing, and the method then returns 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        //透明状态栏
        ImmersionBar.with(this)
                .statusBarColor(getStatusBarColor())
                .statusBarColor(R.color.transparent)
                .navigationBarColor(com.meltetor.sports.baselib.R.color.transparent)
                .init();
    }

    @Override
    protected void bindEvent() {
        findView(R.id.iv_back).setOnClickListener((v) -> onBackClick(v));
        // teamLogo comes from the "logo" extra and is loaded here once.
        ImgLoadUtil.loadPlain(mContext, teamLogo, (ImageView) findView(R.id.iv_team_logo));
        viewModel.seasonIds.observe(this, this::onSeasonsLoaded);
        viewModel.playerTransfer.observe(this, (data) -> {
            // A null result or two empty lists clear the rows and hide the loading state.
            if (data.getData() == null || (data.getData().getInList().size() == 0 && data.getData().getOutList().size() == 0)) {
                hidePageLoading();
                transferAdapter.setNewData(new ArrayList<>());
            } else {
                hidePageLoading();
                // Row order is the incoming summary (UIType 1, transferType 1, with the incoming
                // fee and unit), then the incoming players, then the outgoing summary
                // (transferType 2), then the outgoing players. A direction with an empty list gets
                // no summary row, so 2 in and 0 out gives 3 rows.
                List<PlayerTransferIn> transferIns = new LinkedList<>();
                if (data.getData().getInList().size() > 0) {
                    PlayerTransferIn nbaTransferIn = new PlayerTransferIn();
                    nbaTransferIn.setUIType(1);
                    nbaTransferIn.setTransferType(1);
                    nbaTransferIn.setTransferFeeUnit(data.getData().getInTransferFeeUnit());
                    nbaTransferIn.setTransferFee(data.getData().getInTransferFee());
                    transferIns.add(nbaTransferIn);

                    transferIns.addAll(data.getData().getInList());
                }
                if (data.getData().getOutList().size() > 0) {
                    PlayerTransferIn cbaTransferIn = new PlayerTransferIn();
                    cbaTransferIn.setUIType(1);
                    cbaTransferIn.setTransferType(2);
                    cbaTransferIn.setTransferFee(data.getData().getOutTransferFee());
                    cbaTransferIn.setTransferFeeUnit(data.getData().getOutTransferFeeUnit());
                    transferIns.add(cbaTransferIn);

                    transferIns.addAll(data.getData().getOutList());
                }

                transferAdapter.setNewData(transferIns);
            }
        });

        findView(R.id.tv_season).setOnClickListener((v) -> onSeasonSelectClick(v));
        findView(R.id.iv_season_arrow).setOnClickListener((v) -> showSeasonDialog(seasonList));
    }

    private void onBackClick(View v) {
        finish();
    }


    /**
     * Only the first season in the list is shown and loaded. A null or empty list triggers no
     * transfer load at all.
     */
    private void onSeasonsLoaded(LiveDataResult data) {
        seasonList = (List<Integer>) data.getData();
        if (seasonList != null && seasonList.size() > 0) {
            TextView seasonView = (TextView) findView(R.id.tv_season);
            seasonView.setText(String.valueOf(seasonList.get(0)));
            season = seasonList.get(0);
            viewModel.loadPlayerTransfer(teamId, season, sportId);
        }
    }

    private void onSeasonSelectClick(View v) {
        showSeasonDialog(seasonList);
    }
    /**
     * Wraps each year in a MatchLibTeamSeason with its year as text. The current season is passed
     * the same way so the dialog can match it against the list.
     */
    private void showSeasonDialog(List<Integer> years) {
        if(years == null || years.isEmpty()){
            return;
        }
        List<MatchLibTeamSeason> data = new ArrayList<>();
        for(int i = 0; i < years.size(); i ++){
            MatchLibTeamSeason season = new MatchLibTeamSeason();
            season.setYear(String.valueOf(years.get(i)));
            data.add(season);
        }

        MatchLibTeamSeason selectDataTeamSeason = new MatchLibTeamSeason();
        selectDataTeamSeason.setYear(String.valueOf(this.season));
        new TeamSeasonSelectDialog()
                .setSeasons(data)
                .setSelectedSeason(selectDataTeamSeason)
                .setOnSeasonSelectListener(matchLibTeamSeason -> {
                    onSeasonPicked(matchLibTeamSeason);
                })
                .showDialog(getSupportFragmentManager());
    }

    /**
     * The year text is parsed back to an int, which works because showSeasonDialog built it with
     * String.valueOf on an Integer. A null pick changes nothing.
     */
    private void onSeasonPicked(MatchLibTeamSeason season) {
        if(season == null){
            return;
        }
        TextView seasonView = (TextView) findView(R.id.tv_season);
        seasonView.setText(season.getYear());
        this.season = Integer.parseInt(season.getYear());
        viewModel.loadPlayerTransfer(teamId, this.season, sportId);
    }

    @Override
    protected void getIntentData() {
        if (getIntent() != null) {
            teamId = getIntent().getIntExtra("teamId", 1);
            teamLogo = getIntent().getStringExtra("logo");
            sportId = getIntent().getIntExtra("sportId", 1);
        }
    }

    /**
     * Only the season list is requested here. The transfer request follows in onSeasonsLoaded once
     * a season is known.
     */
    @Override
    protected void initData() {
        viewModel.loadSeasonIds(teamId, sportId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_team_transfer;
    }
}
