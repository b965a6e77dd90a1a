/*
 * Shows four basketball analysis tables for one match, each with a count selector and a toggle,
 * all fed by one view model. The match info comes in through the fragment arguments and is handed
 * to the view model before the views are built. Each selector or toggle change shows a loading
 * dialog and asks the view model to reload that table only. The view model's four live lists carry
 * the results back, and each one clears the loading state. Pull-to-refresh and page retry both
 * reset all filters to their defaults and reload every table.
 */
package com.meltetor.sports.sdty.ui.detail.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.meltetor.sports.base.utils.launcher.ActivityLauncher;
import com.meltetor.sports.base.utils.launcher.entity.MatchLibDetailParams;
import com.meltetor.sports.baselib.api.entity.MatchTeamInfo;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.common.utils.OnMultiClickListener;
import com.meltetor.sports.common.widget.Selector;
import com.meltetor.sports.common.widget.SelectorView;
import com.meltetor.sports.common.widget.TableList;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.adapter.BasKetFenChaAdapter;
import com.meltetor.sports.sdty.ui.detail.adapter.PanLuAdapter;
import com.meltetor.sports.sdty.ui.detail.adapter.SingleScoreAdapter;
import com.meltetor.sports.sdty.ui.detail.adapter.TechnicalAdapter;
import com.meltetor.sports.sdty.ui.detail.vm.BBProAnalysisVM;
import com.meltetor.sports.sdty.ui.match.manager.BasketballDataManager;

import java.util.ArrayList;

public class BBProAnaFragment extends BaseAnaSubFragment {

    private SingleScoreAdapter singleScoreAdapter;
    private TechnicalAdapter technicalAdapter;
    private BasKetFenChaAdapter basKetFenChaAdapter;
    private PanLuAdapter panLuAdapter;

    private Selector teamSelector;
    private Selector thirdSelector;
    private Selector fourthSelector;
    private Selector secondSelector;

    private SelectorView teamSelectorView;
    private SelectorView thirdSelectorView;
    private SelectorView fourthSelectorView;
    private SelectorView secondSelectorView;

    private MatchTeamInfo matchTeamInfo;

    private BBProAnalysisVM analysisVM;


    /**
     * Stores the match under the key "data", which initVM reads back; the fragment should be
     * created this way so its arguments are present.
     */
    public static BBProAnaFragment newInstance(MatchTeamInfo matchTeamInfo) {
        BBProAnaFragment fragment = new BBProAnaFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", matchTeamInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.o6w;
    }

    @Override
    protected void bindEvent() {
        coverImage.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opens the league library page for this match's league and season, then resets
                // the basketball data manager's timestamp to 0.
                ActivityLauncher.startMatchLibDetail(getActivity(), new MatchLibDetailParams(2,matchTeamInfo.getLeagueId(),matchTeamInfo.getSeasonId()));
                BasketballDataManager.getInstance().setTimestamp(0L);
            }
        });
        // Retry goes through initData, which shows the page loading view again; a pull refresh
        // reloads without it, using the refresh header instead.
        placeholderView.setPageErrorRetryListener(this::reloadOnRetry);
        refreshLayout.setOnRefreshListener(this::refreshAll);
        //对数据的监听
        analysisVM.technicalList.observe(this, hotScoreBottomData -> {
            hideDialogLoading();
            if (hotScoreBottomData != null) {
                technicalAdapter.update(hotScoreBottomData);
            } else if (!NetWorkUtils.isNetworkAvailable()){
                showPageError(AppUtils.getStringById(R.string.u3));
            } else {
                technicalAdapter.update(new ArrayList<>());
            }
        });
        analysisVM.fenChaList.observe(this, basKetBalldfcs -> {
            hideDialogLoading();
            if (basKetBalldfcs != null) {
                basKetFenChaAdapter.update(basKetBalldfcs);
            } else if (!NetWorkUtils.isNetworkAvailable()){
                showPageError(AppUtils.getStringById(R.string.u3));
            } else {
                basKetFenChaAdapter.update(new ArrayList<>());
            }
        });
        analysisVM.singleScoreList.observe(this, singleScoreBean -> {
            hideDialogLoading();
            if (singleScoreBean != null) {
                singleScoreAdapter.update(singleScoreBean);
            } else if (!NetWorkUtils.isNetworkAvailable()){
                showPageError(AppUtils.getStringById(R.string.u3));
            } else {
                singleScoreAdapter.update(new ArrayList<>());
            }
        });
        analysisVM.trendList.observe(this, trends -> {
            hideDialogLoading();
            if (trends != null) {
                panLuAdapter.update(trends);
            } else if (!NetWorkUtils.isNetworkAvailable()){
                showPageError(AppUtils.getStringById(R.string.u3));
            } else {
                panLuAdapter.update(new ArrayList<>());
            }
        });

        // The toggle and the selector of each section reload the same table: the changed control
        // supplies one value and the other control's current state supplies the other. Position 0
        // sends "10" and any other position sends "20", matching the two items set in initView.
        teamSelectorView.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean selected) {
                VibratorManager.instance.vibrate();
                showDialogLoading();
                // loadSingleScore takes the count first and the flag second.
                analysisVM.loadSingleScore((teamSelector.getCurrentSelected() == 0 ? "10" : "20"), teamSelectorView.isSelected());
            }
        });
        teamSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                VibratorManager.instance.vibrate();
                showDialogLoading();
                analysisVM.loadSingleScore((position == 0 ? "10" : "20"), teamSelectorView.isSelected());
            }
        });
        thirdSelectorView.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean selected) {
                VibratorManager.instance.vibrate();
                showDialogLoading();
                // loadTechnical and loadFenCha take the flag first and the count second, the
                // reverse of loadSingleScore.
                analysisVM.loadTechnical(selected, thirdSelector.getCurrentSelected() == 0 ? "10" : "20");
            }
        });
        thirdSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                VibratorManager.instance.vibrate();
                showDialogLoading();
                analysisVM.loadTechnical(thirdSelectorView.isSelected(), (position == 0 ? "10" : "20"));
            }
        });
        fourthSelectorView.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean selected) {
                VibratorManager.instance.vibrate();
                showDialogLoading();
                analysisVM.loadFenCha(selected, fourthSelector.getCurrentSelected() == 0 ? "10" : "20");
            }
        });
        fourthSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                VibratorManager.instance.vibrate();
                showDialogLoading();
                analysisVM.loadFenCha(fourthSelectorView.isSelected(), (position == 0 ? "10" : "20"));
            }
        });
        secondSelectorView.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean selected) {
                VibratorManager.instance.vibrate();
                showDialogLoading();
                // loadPanLu takes the count, then the flag, and its third argument is always false
                // in this class.
                analysisVM.loadPanLu((secondSelector.getCurrentSelected() == 0 ? "10" : "20"), selected, false);
            }
        });
        secondSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                VibratorManager.instance.vibrate();
                showDialogLoading();
                analysisVM.loadPanLu((position == 0 ? "10" : "20"), secondSelectorView.isSelected(), false);
            }
        });
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        // Makes the placeholder transparent, overriding the base class's solid background.
        placeholderView.setBackgroundResource(R.color.transparent);
        return placeholderView;
    }

    @Override
    public void hideDialogLoading() {
        super.hideDialogLoading();
        hidePageLoading();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    protected void initData() {
        showPageLoading();
        resetAndLoad();
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public void initVM() {
        // matchTeamInfo and analysisVM are used by initView and bindEvent, so this must run before
        // them. A missing match falls back to an empty MatchTeamInfo instead of null.
        matchTeamInfo = (MatchTeamInfo) getArguments().get("data");
        if (null == matchTeamInfo){
            matchTeamInfo=new MatchTeamInfo();
        }
        analysisVM = getViewModel(BBProAnalysisVM.class);
        analysisVM.setMatchTeamInfo(matchTeamInfo);
    }

    @Override
    protected void initView() {
        // The base initView inflates the body layout into the scroll view, so the findView calls
        // below only find the body views after it has run.
        super.initView();
        coverImage.setVisibility(View.VISIBLE);
        headerView = findView(R.id.gWj);

        ((TextView) findView(R.id.gWn).findViewById(R.id.hJ8)).setText(AppUtils.getStringById(R.string.av));
        teamSelectorView = findView(R.id.gWn).findViewById(R.id.gO2);
        teamSelector = findView(R.id.gWn).findViewById(R.id.gO);
        ((TableList) findViewById(R.id.gW1)).setAdapter(singleScoreAdapter = new SingleScoreAdapter());
        // Every selector starts at item 0, which makes "10" the default count for each table.
        teamSelector.setItems((R.layout.oe0), "10场", "20场");
        teamSelector.setSelectItem(0);

        ((TextView) findView(R.id.gWf).findViewById(R.id.hJ8)).setText(AppUtils.getStringById(R.string.ag));
        thirdSelector = findView(R.id.gWf).findViewById(R.id.gO);
        thirdSelectorView = findView(R.id.gWf).findViewById(R.id.gO2);
        LinearLayout teamName = findViewById(R.id.gWb);
        ((TextView) teamName.findViewById(R.id.qF5)).setText(matchTeamInfo.getHostTeamNameLen4());
        ((TextView) teamName.findViewById(R.id.qBy)).setText(matchTeamInfo.getGuestTeamNameLen4());
        ((TableList) findViewById(R.id.gWs)).setAdapter(technicalAdapter = new TechnicalAdapter());
        thirdSelector.setItems((R.layout.oe0), "10场", "20场");
        thirdSelector.setSelectItem(0);

        ((TextView) findView(R.id.gWw).findViewById(R.id.hJ8)).setText(AppUtils.getStringById(R.string.ao));
        fourthSelector = findView(R.id.gWw).findViewById(R.id.gO);
        fourthSelectorView = findView(R.id.gWw).findViewById(R.id.gO2);
        ((TableList) findView(R.id.gWm)).setAdapter(basKetFenChaAdapter = new BasKetFenChaAdapter());
        fourthSelector.setItems((R.layout.oe0), "10场", "20场");
        fourthSelector.setSelectItem(0);

        ((TextView) findView(R.id.gWh).findViewById(R.id.hJ8)).setText(AppUtils.getStringById(R.string.a4));
        secondSelector = findView(R.id.gWh).findViewById(R.id.gO);
        secondSelectorView = findView(R.id.gWh).findViewById(R.id.gO2);
        ((TableList) findView(R.id.gW2)).setAdapter(panLuAdapter = new PanLuAdapter(matchTeamInfo.getHostTeamName(),matchTeamInfo.getGuestTeamName()));
        secondSelector.setItems((R.layout.oe0), "10场", "20场");
        secondSelector.setSelectItem(0);
    }

    private void reloadOnRetry(View v) {
        initData();
    }

    private void refreshAll(RefreshLayout refreshLayout) {
        resetAndLoad();
    }

    // Resets every section's filters to their defaults and reloads all sections
    private void resetAndLoad() {
        // With the toggles cleared and the selectors at 0, each load below reads false and "10".
        // For example, after a refresh the single-score call is loadSingleScore("10", false).
        teamSelectorView.setSelected(false);
        teamSelector.setSelectItemNoAction(0);
        thirdSelectorView.setSelected(false);
        thirdSelector.setSelectItemNoAction(0);
        fourthSelectorView.setSelected(false);
        fourthSelector.setSelectItemNoAction(0);
        secondSelectorView.setSelected(false);
        secondSelector.setSelectItemNoAction(0);
        analysisVM.loadSingleScore((teamSelector.getCurrentSelected() == 0 ? "10" : "20"), teamSelectorView.isSelected());
        analysisVM.loadTechnical(thirdSelectorView.isSelected(), thirdSelector.getCurrentSelected() == 0 ? "10" : "20");
        analysisVM.loadFenCha(fourthSelectorView.isSelected(), fourthSelector.getCurrentSelected() == 0 ? "10" : "20");
        analysisVM.loadPanLu((secondSelector.getCurrentSelected() == 0 ? "10" : "20"), secondSelectorView.isSelected(), false);
    }
}
