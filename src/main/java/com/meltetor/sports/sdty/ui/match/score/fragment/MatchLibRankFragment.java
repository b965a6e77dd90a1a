/*
 * Shows a two-tab ranking list for a match library season: one table built from player rankings
 * per team and one built from FIFA-style point rankings. Data moves in a chain: initData asks
 * MatchLibRankVM for rank info, and that result sets the tab label and triggers the two ranking
 * requests. Each ranking result sets its loaded flag on the view model and calls refreshList.
 * refreshList fills the adapter only once both flags are set, turning raw rankings into header,
 * row and footer items that sortAndIndex orders by the current column and direction. Tab clicks,
 * the adapter's header callback and season changes arriving over LiveEventBus all lead back into
 * refreshList or a fresh request.
 */
package com.meltetor.sports.sdty.ui.match.score.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.api.data.MatchLibRankData;
import com.meltetor.sports.baselib.api.data.MatchLibRankDataModel;
import com.meltetor.sports.baselib.api.data.MatchLibSeason;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshIntervalFragment;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.score.activity.StreamQualityActivity;
import com.meltetor.sports.sdty.ui.match.score.adapter.MatchLibRankAdapter;
import com.meltetor.sports.sdty.ui.match.score.presenter.MatchLibRankVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Holds the current tab, sort column and sort direction as plain fields, so every rebuild of the
 * list reads the latest choice without any extra state in the view model.
 */
public class MatchLibRankFragment extends BaseRefreshIntervalFragment {
    MatchLibRankVM rankViewModel;
    /**
     * 1 selects the player-ranking table and 2 selects the FIFA table; the constructor starts on
     * 1.
     */
    private int selectedTab;
    private int sportType;
    private String seasonId;
    /**
     * Shown only when both ranking lists have rows; with one or none it is hidden.
     */
    private LinearLayout rankContainer;
    TextView fifaTab;
    TextView clubTab;

    MatchLibRankAdapter rankAdapter;
    /**
     * Picks which value sortAndIndex parses: 0 for value1, 1 for value2, 2 for value3; tab clicks
     * reset it to 0.
     */
    int valueColumn = 1;
    /**
     * 2 sorts descending and 3 ascending; any other value leaves rows in their input order.
     */
    int sortOrder = 2;
    PlaceholderView placeholderView;
    RecyclerView recyclerView;

    public MatchLibRankFragment() {
        this.selectedTab = 1;
    }

    protected int getLayoutId() {
        return R.layout.oav;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            this.sportType = getArguments().getInt("MATCH_LIB_SPORT_TYPE", this.sportType);
        }
        recyclerView = (RecyclerView) findView(R.id.gVi);
        fifaTab = (TextView) findView(R.id.hT);
        clubTab = (TextView) findView(R.id.qOj);
        placeholderView = (PlaceholderView) findView(R.id.hM);
        rankContainer = (LinearLayout) findView(R.id.qOx);
        // The adapter reports a header choice with the direction as the first argument and the
        // column as the second, so they are stored swapped relative to argument order before the
        // list is rebuilt and re-sorted.
        rankAdapter = new MatchLibRankAdapter(null, 2, new Function2<Integer, Integer, Integer>() {
            public Integer invoke(Integer integer, Integer integer1) {
                MatchLibRankFragment.this.valueColumn = integer1;
                MatchLibRankFragment.this.sortOrder = integer;
                MatchLibRankFragment.this.refreshList();
                return null;
            }
        });
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext, LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setAdapter(this.rankAdapter);
        // These observers dereference rankViewModel, so initVM must already have run; each one is
        // a step of the request chain.
        this.rankViewModel.rankInfoData.observe(this, result -> {
            onRankInfoChanged(result);
        });
        this.rankViewModel.fifaRankData.observe(this, result -> {
            onFifaRankChanged(result);
        });
        this.rankViewModel.playerRankData.observe(this, result -> {
            onPlayerRankChanged(result);
        });
    }

    protected void bindEvent() {
        this.fifaTab.setOnClickListener(v -> {
            onFifaTabClick(v);
        });
        this.clubTab.setOnClickListener(v -> {
            onClubTabClick(v);
        });
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    protected void initData() {
        // The season comes from the host only when it is a StreamQualityActivity; any other host
        // leaves the view model's season untouched.
        if (getActivity() != null && getActivity() instanceof StreamQualityActivity) {
            this.seasonId = ((StreamQualityActivity) getActivity()).getSeasonId();
            this.rankViewModel.setSeasonId(this.seasonId);
        }

        // The observer is tied to this fragment's lifecycle; a null event or an empty season id is
        // ignored, while a valid one updates the view model and restarts the whole request chain.
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).observe(this, new Observer<MatchLibSeason>() {
            public void onChanged(MatchLibSeason matchLibSeason) {
                if (matchLibSeason != null && !TextUtils.isEmpty(matchLibSeason.getSeasonId())) {
                    MatchLibRankFragment.this.seasonId = matchLibSeason.getSeasonId();
                    MatchLibRankFragment.this.rankViewModel.updateSeasonId(MatchLibRankFragment.this.seasonId);
                    MatchLibRankFragment.this.requestRankData();
                }

            }
        });
        this.requestRankData();
    }

    protected void processClick(View view) {
    }

    void requestRankData() {
        // The loading indicator is cleared later by either ranking callback or by an empty
        // rank-info result.
        this.showPageLoading();
        this.rankViewModel.requestRankInfo();
    }

    private void onRankInfoChanged(LiveDataResult result) {
        // Null rank info ends the chain here: neither ranking request is sent, so the loaded flags
        // that refreshList waits on are not set by this pass.
        if (this.rankViewModel.rankInfoData.getData() == null) {
            this.hidePageLoading();
            this.showPageEmpty("暂无数据");
        } else {
            // isCountry == 1 picks the national-team label; any other value picks the club label,
            // and the adapter gets the same text for its footer.
            if (this.rankViewModel.rankInfoData.getData().getIsCountry() == 1) {
                this.fifaTab.setText("FIFA国家队排名");
                this.rankAdapter.setRankingName("FIFA国家队排名");
            } else {
                this.fifaTab.setText("世界俱乐部排名");
                this.rankAdapter.setRankingName("世界俱乐部排名");
            }

            // Both requests go out together; whichever answers first runs refreshList, which only
            // clears the list until the other has arrived.
            this.rankViewModel.requestFifaRank();
            this.rankViewModel.requestPlayerRank();
        }
    }

    private void onFifaRankChanged(LiveDataResult result) {
        // The first ranking to arrive hides the loading indicator even though the list stays empty
        // until the second one lands.
        this.hidePageLoading();
        this.rankViewModel.setFifaRankLoaded(true);
        this.refreshList();
    }

    public boolean enableLazyData() {
        return true;
    }

    private void onPlayerRankChanged(LiveDataResult result) {
        this.hidePageLoading();
        this.rankViewModel.setPlayerRankLoaded(true);
        this.refreshList();
    }

    private void onFifaTabClick(View view) {
        VibratorManager.INSTANCE.vibrate();
        this.fifaTab.setBackground(SkinCompatResources.getDrawable(this.mContext, R.drawable.opi));
        this.fifaTab.setTextColor(Color.parseColor("#ffffff"));
        this.clubTab.setBackground(SkinCompatResources.getDrawable(this.mContext, R.drawable.op5));
        this.clubTab.setTextColor(Color.parseColor("#959db0"));
        this.selectedTab = 2;
        this.valueColumn = 0;
        this.sortOrder = 2;
        this.refreshList();
    }

    private void onClubTabClick(View view) {
        VibratorManager.INSTANCE.vibrate();
        this.clubTab.setBackground(SkinCompatResources.getDrawable(this.mContext, R.drawable.opi));
        this.clubTab.setTextColor(Color.parseColor("#ffffff"));
        this.fifaTab.setBackground(SkinCompatResources.getDrawable(this.mContext, R.drawable.op5));
        this.fifaTab.setTextColor(Color.parseColor("#959db0"));
        this.selectedTab = 1;
        this.valueColumn = 0;
        this.sortOrder = 2;
        this.refreshList();
    }

    public void initVM() {
        // Built from the host activity's Application, so this needs the fragment to be attached.
        this.rankViewModel = new MatchLibRankVM(this.getActivity().getApplication());
    }

    void refreshList() {
        // Giving the adapter an empty list first means the screen shows no rows while either
        // ranking is still pending; the same list is filled below and passed again at the end.
        List<MatchLibRankDataModel> datas = new LinkedList();
        this.rankAdapter.setNewData(datas);
        if (this.rankViewModel.isFifaRankLoaded() && this.rankViewModel.isPlayerRankLoaded()) {
            List<MatchLibRankData.PlayerRank> playerRanks = (List) this.rankViewModel.playerRankData.getData();
            List<MatchLibRankData.FifaRank> fifaRanks = (List) this.rankViewModel.fifaRankData.getData();
            if (playerRanks == null) {
                playerRanks = new ArrayList();
            }

            if (fifaRanks == null) {
                fifaRanks = new ArrayList();
            }

            // With both lists empty the page shows its empty state and nothing is added to the
            // adapter.
            if (playerRanks.size() == 0 && fifaRanks.size() == 0) {
                this.rankContainer.setVisibility(View.GONE);
                this.showPageEmpty("暂无数据");
                return;
            }

            if (playerRanks.size() > 0 && fifaRanks.size() > 0) {
                this.rankContainer.setVisibility(View.VISIBLE);
            } else {
                this.rankContainer.setVisibility(View.GONE);
            }

            int i;
            // Player table branch. Item types used here: 1 is the player header, 2 the FIFA
            // header, 3 a data row, 4 the footer; headers carry the current column and direction
            // so the adapter can mark the active sort.
            if (this.selectedTab == 1 && playerRanks.size() > 0) {
                this.clubTab.setSelected(true);
                this.fifaTab.setSelected(false);
                MatchLibRankDataModel item = new MatchLibRankDataModel();
                item.setItemType(1);
                item.setStatausIndex(this.valueColumn);
                item.setStatausValue(this.sortOrder);
                datas.add(item);
                List<MatchLibRankDataModel> data = new LinkedList();

                for (i = 0; i < playerRanks.size(); ++i) {
                    MatchLibRankDataModel data1 = new MatchLibRankDataModel();
                    data1.setIndex(playerRanks.get(i).rank);
                    data1.setTeamId(playerRanks.get(i).teamId);
                    data1.setLogo(playerRanks.get(i).teamLogo);
                    data1.setName(playerRanks.get(i).teamName);
                    // All three values are stored as text, with units appended to the amounts, and
                    // sortAndIndex parses this same text back into a number for sorting.
                    data1.setValue1(playerRanks.get(i).playerNum + "");
                    data1.setValue2(playerRanks.get(i).totalValue + playerRanks.get(i).totalValueUnit);
                    data1.setValue3(playerRanks.get(i).avgValue + playerRanks.get(i).avgValueUnit);
                    data1.setItemType(3);
                    data1.setSportId(this.sportType);
                    data.add(data1);
                }

                data = this.sortAndIndex(data);
                datas.addAll(data);
                item = new MatchLibRankDataModel();
                item.setItemType(4);
                item.setPageIndex(this.selectedTab);
                datas.add(item);
            }

            // Runs for the FIFA tab, or as a fallback when the player tab is selected but has no
            // rows; the conditions keep this branch and the player branch from both running in one
            // pass.
            if (this.selectedTab == 2 && fifaRanks.size() > 0 || this.selectedTab == 1 && playerRanks.size() == 0 && fifaRanks.size() > 0) {
                this.fifaTab.setSelected(true);
                this.clubTab.setSelected(false);
                MatchLibRankDataModel item = new MatchLibRankDataModel();
                item.setItemType(2);
                item.setStatausIndex(this.valueColumn);
                item.setStatausValue(this.sortOrder);
                datas.add(item);
                List<MatchLibRankDataModel> data = new LinkedList();

                for (i = 0; i < fifaRanks.size(); ++i) {
                    MatchLibRankDataModel data1 = new MatchLibRankDataModel();
                    data1.setIndex(fifaRanks.get(i).rank);
                    data1.setTeamId(fifaRanks.get(i).teamId);
                    data1.setLogo(fifaRanks.get(i).teamLogo);
                    data1.setName(fifaRanks.get(i).teamName);
                    data1.setValue1(fifaRanks.get(i).point + "");
                    data1.setValue2(fifaRanks.get(i).prePoint + "");
                    data1.setValue3(fifaRanks.get(i).rankChange + "");
                    // A positive rank change is coloured red, a negative one green and zero grey.
                    if (fifaRanks.get(i).rankChange > 0) {
                        data1.setValue3Color(R.color.color_ff6060);
                    } else if (fifaRanks.get(i).rankChange < 0) {
                        data1.setValue3Color(R.color.color_16a854);
                    } else if (fifaRanks.get(i).rankChange == 0) {
                        data1.setValue3Color(R.color.color_666666);
                    }

                    data1.setItemType(3);
                    data.add(data1);
                }

                data = this.sortAndIndex(data);
                datas.addAll(data);
                item = new MatchLibRankDataModel();
                item.setItemType(4);
                // rankInfoData is non-null here because the ranking requests are only sent after a
                // non-null rank-info result.
                item.setIsCountry(this.rankViewModel.rankInfoData.getData().getIsCountry());
                item.setPageIndex(this.selectedTab);
                datas.add(item);
            }

            this.rankAdapter.setNewData(datas);
        }

    }

    /**
     * Gives each row a numeric order from the column picked by valueColumn, sorts the list in
     * place by sortOrder, then renumbers the rows, returning the same list.
     */
    List<MatchLibRankDataModel> sortAndIndex(List<MatchLibRankDataModel> list) {
        for (int i = 0; i < list.size(); ++i) {
            try {
                String statusValue = "";
                if (this.valueColumn == 0) {
                    statusValue = list.get(i).getValue1();
                }

                if (this.valueColumn == 1) {
                    statusValue = list.get(i).getValue2();
                }

                if (this.valueColumn == 2) {
                    statusValue = list.get(i).getValue3();
                }

                // Turns "a:b" pairs and euro amounts with unit suffixes into comparable numbers
                if (!TextUtils.isEmpty(statusValue) && !statusValue.equals("-")) {
                    // Check order matters. "b€" and "m€" both contain "€", so they must be tested
                    // before the bare "€" branch. Amounts are scaled to millions: "1.2b€" sorts as
                    // 1200, "850m€" as 850 and "500€" as 0.0005. A pair "3:1" sorts as 4.
                    if (statusValue.contains(":")) {
                        float first = Float.parseFloat(statusValue.split(":")[0]);
                        float second = Float.parseFloat(statusValue.split(":")[1]);
                        list.get(i).setOrder(first + second);
                    } else if (statusValue.contains("b€")) {
                        list.get(i).setOrder(Float.parseFloat(statusValue.replace("b€", "")) * 1000.0F);
                    } else if (statusValue.contains("m€")) {
                        list.get(i).setOrder(Float.parseFloat(statusValue.replace("m€", "")));
                    } else if (statusValue.contains("€")) {
                        list.get(i).setOrder(Float.parseFloat(statusValue.replace("€", "")) / 1000000.0F);
                    } else {
                        // Plain numbers parse directly; text that is not a number throws and is
                        // caught below, so that row keeps whatever order it had before.
                        list.get(i).setOrder(Float.parseFloat(statusValue));
                    }
                } else {
                    // Empty or "-" values get -0.0F, which the comparators treat as equal to 0,
                    // and their shown text is normalised to "-".
                    list.get(i).setOrder(-0.0F);
                    if (this.valueColumn == 0) {
                        list.get(i).setValue1("-");
                    }

                    if (this.valueColumn == 1) {
                        list.get(i).setValue2("-");
                    }

                    if (this.valueColumn == 2) {
                        list.get(i).setValue3("-");
                    }
                }
            } catch (Exception e) {
                // Caught per row, so one bad value does not stop the remaining rows from being
                // parsed.
                e.printStackTrace();
            }
        }

        if (this.sortOrder == 2) {
            // Collections.sort is stable, so rows with equal orders keep the input order from the
            // server list.
            Collections.sort(list, (o1, o2) -> {
                return o1.getOrder() > o2.getOrder() ? -1 : (o1.getOrder() < o2.getOrder() ? 1 : 0);
            });
        } else if (this.sortOrder == 3) {
            Collections.sort(list, (o1, o2) -> {
                return o1.getOrder() > o2.getOrder() ? 1 : (o1.getOrder() < o2.getOrder() ? -1 : 0);
            });
        }

        // Positions replace the rank copied from the source. For example, rows with orders 1200
        // and 850 sorted descending get indices 1 and 2.
        for (int j = 0; j < list.size(); ++j) {
            list.get(j).setIndex(j + 1);
        }

        return list;
    }

    public PlaceholderView getPlaceholderView() {
        return this.placeholderView;
    }

    /**
     * The sport type is stored both in the field and in the arguments; initView reads the argument
     * and falls back to the field if it is absent.
     */
    public static Fragment newInstance(int sportType) {
        Bundle bundle = new Bundle();
        bundle.putInt("MATCH_LIB_SPORT_TYPE", sportType);
        MatchLibRankFragment fragment = new MatchLibRankFragment();
        fragment.sportType = sportType;
        fragment.setArguments(bundle);
        return fragment;
    }
}
