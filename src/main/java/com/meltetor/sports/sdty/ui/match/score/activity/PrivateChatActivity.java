/*
 * Shows one of three world ranking tables as a header row plus one row per team, chosen by the
 * "type" intent extra, and lets the user change region, rank range or category through a
 * two-column dialog. initData asks MatchLibDetailRankVM for ranks using the query fields
 * regionKey, rangeStart, rangeSize and genderCode, and the fifaRanks observer rebuilds the adapter
 * list from the view model's data. showSelectDialog writes each SelectItem's cnName from
 * confederationNames before opening the dialog. Both populateRangeOptions and the range matching
 * in showSelectDialog read those names, so that step has to come first. applySelection writes the
 * picked values back into the query fields and reloads.
 */
package com.meltetor.sports.sdty.ui.match.score.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltetor.sports.baselib.api.data.FifaRankData;
import com.meltetor.sports.baselib.api.data.MatchLibRankDataModel;
import com.meltetor.sports.baselib.api.data.SelectItem;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.common.widget.picker.OptionPickerView;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.dialog.RankSelectDialog;
import com.meltetor.sports.sdty.ui.match.score.adapter.MatchLibRankAdapter;
import com.meltetor.sports.sdty.ui.match.score.presenter.MatchLibDetailRankVM;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Route(path = "/SCORE/PrivateChatActivity")
public class PrivateChatActivity extends BaseRefreshActivity {

    MatchLibDetailRankVM viewModel;
    MatchLibRankAdapter rankAdapter;

    TextView firstSelectView;
    TextView secondSelectView;
    ImageView expandIcon;
    ImageView collapseIcon;
    RecyclerView recyclerView;

    private PlaceholderView placeholderView;
    CommonTitleBar titleBar;
    private String sportName = "";


    /**
     * Holds the "type" extra. The default 0 matches no RankType value, so initView then sets no
     * title or default second option, and applySelection changes neither rangeStart nor
     * genderCode.
     */
    private int rankType = 0;
    /**
     * Values compared with rankType. Rows for regionType and fifaType get sport id 1, and fibaType
     * rows get 2.
     */
    public static class RankType {
        public static int regionType = 1;
        public static int fifaType = 2;
        public static int fibaType = 3;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public void initVM() {
        viewModel = new MatchLibDetailRankVM(getApplication());
    }

    @Override
    protected void initView() {
        placeholderView = (PlaceholderView)findView(R.id.rank_placeholder_view);
        secondSelectView = (TextView)findView(R.id.tv_second_select);
        expandIcon = (ImageView)findView(R.id.iv_expand);
        firstSelectView = (TextView)findView(R.id.tv_first_select);
        collapseIcon = (ImageView)findView(R.id.iv_collapse);
        titleBar = (CommonTitleBar)findView(R.id.title_bar);

        // Each type sets the title and the second selector's starting text to agree with the query
        // defaults below: the "001~100" range with rangeStart 1, or the first category option,
        // which maps to genderCode 0.
        if (rankType == RankType.regionType) {
            titleBar.setCenterTitle("世界足球俱乐部排名");
            secondSelectView.setText("001~100");
        }
        if (rankType == RankType.fifaType) {
            titleBar.setCenterTitle("FIFA世界排名");
            secondSelectView.setText("男足");
        }
        if (rankType == RankType.fibaType) {
            titleBar.setCenterTitle("FIBA世界排名");
            secondSelectView.setText("男篮");
        }
        titleBar.setListener((v, action, extra) -> finish());

        recyclerView = (RecyclerView)findView(R.id.rv_rank);
        rankAdapter = new MatchLibRankAdapter(null, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(rankAdapter);


        // The empty placeholder stays until a non-empty result reaches updateRankList, which hides
        // it.
        showPageEmpty("暂无数据");
    }

    @Override
    protected void getIntentData() {
        if (getIntent() != null) {
            // initView branches on rankType, so this has to run before it for the title and
            // selector text to be set.
            rankType = getIntent().getIntExtra("type", 0);
        }
    }

    @Override
    protected void initData() {

        // Loading is shown here and hidden in onRankLoaded. applySelection also calls this method,
        // so every confirmed selection goes through the same reload.
        showDialogLoading();
        viewModel.loadRanks(regionKey, rangeStart, rangeSize, genderCode, rankType);
    }
    /**
     * Query state sent with each load. rangeSize stays 100, which matches the hundred-wide ranges
     * offered in the dialog.
     */
    String regionKey = "";
    int genderCode = 0;
    int rangeStart = 1;
    int rangeSize = 100;
    @Override
    protected void bindEvent() {
        // The LiveData argument itself is not read, because updateRankList pulls the current list
        // straight from the view model.
        viewModel.fifaRanks.observe(this, this::onRankLoaded);

        firstSelectView.setOnClickListener(this::onFirstSelectClick);
        secondSelectView.setOnClickListener(this::onSecondSelectClick);
        expandIcon.setOnClickListener((v) -> showSelectDialog());
        collapseIcon.setOnClickListener(this::onThirdSelectClick);
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_lib_rank;
    }

    private void onRankLoaded(LiveDataResult result) {
        hideDialogLoading();

        updateRankList();
    }
    void updateRankList() {
        List<FifaRankData> datas = viewModel.fifaRanks.getData();
        List<SelectItem> selectItems = viewModel.selectItems.getData();

        // The adapter receives this list before it is filled and receives it again at the end once
        // the rows are added. On the empty path the method returns right after adding the header
        // row (item type 2), without the second setNewData call.
        List<MatchLibRankDataModel> rankModels = new LinkedList<>();

        rankAdapter.setNewData(rankModels);

        MatchLibRankDataModel rankHeaderModel = new MatchLibRankDataModel();
        rankHeaderModel.setItemType(2);
        rankModels.add(rankHeaderModel);

        if (datas == null || datas.size() == 0) {
            showPageEmpty("暂无数据");
            recyclerView.setVisibility(View.GONE);
            return;
        }
        placeholderView.setVisibility(View.GONE);

        recyclerView.setVisibility(View.VISIBLE);

        // Each team row uses item type 3 and expects rank, point, prePoint, rankChange and teamId
        // to be non-null, since intValue is called on each.
        for (int i = 0;i < datas.size();i++) {
            MatchLibRankDataModel model = new MatchLibRankDataModel();
            model.setIndex(datas.get(i).rank.intValue());
            model.setSportId(rankType == RankType.regionType || rankType == RankType.fifaType ? 1 : 2);
            model.setLogo(datas.get(i).teamLogo);
            model.setName(datas.get(i).teamName);
            model.setValue1("" + datas.get(i).point.intValue());
            model.setValue2("" + datas.get(i).prePoint.intValue());
            model.setValue3("" + datas.get(i).rankChange.intValue());
            model.setTeamId(datas.get(i).teamId.intValue());
            // The value3 color follows the sign of rankChange, with separate color resources for
            // positive, negative and zero.
            if (datas.get(i).rankChange > 0) {
                model.setValue3Color(R.color.color_ff6060);
            } else if (datas.get(i).rankChange < 0) {
                model.setValue3Color(R.color.color_16a854);
            } else if (datas.get(i).rankChange == 0) {
                model.setValue3Color(R.color.color_666666);
            }

            model.setItemType(3);
            rankModels.add(model);
        }
        rankAdapter.setNewData(rankModels);
    }

    /**
     * The last confirmed picks, passed to the dialog for preselection. Both stay empty until the
     * first confirm.
     */
    String selectedFirst = "";
    String selectedSecond = "";

    private void onFirstSelectClick(View v) {
        showSelectDialog();
    }
    private void onSecondSelectClick(View v) {
        showSelectDialog();
    }
    private void onThirdSelectClick(View v) {
        showSelectDialog();
    }

    /**
     * Called from the dialog with both chosen labels. It stores them, updates the query fields,
     * shows the labels and reloads through initData. It always returns 0.
     */
    private Integer applySelection(String first, String second) {
        selectedFirst = first;
        selectedSecond = second;
        if (rankType == RankType.regionType) {
            // "101~200" splits to "101", and dropping its last two characters leaves "1", so
            // rangeStart becomes 2. "001~100" gives 1, so rangeStart counts hundreds starting from
            // 1.
            String num = second.split("~")[0];

            num = num.substring(0, num.length() - 2);
            rangeStart = Integer.parseInt(num) + 1;
        }

        // Any label containing "男" maps to 0 and every other label maps to 1. FIBA below matches
        // four exact labels to 0 through 3 and leaves genderCode as it was for any other text.
        if (rankType == RankType.fifaType) {
            genderCode = second.contains("男") ? 0 : 1;
        }
        if (rankType == RankType.fibaType) {
            if (second.equals("男篮")) {
                genderCode = 0;
            }

            if (second.equals("女篮")) {
                genderCode = 1;
            }

            if (second.equals("青年男篮")) {
                genderCode = 2;
            }

            if (second.equals("青年女篮")) {
                genderCode = 3;
            }
        }
        firstSelectView.setText(first);
        // Reverse lookup from the displayed confederation name to its map key. If no value
        // matches, the display name itself becomes regionKey. The text view already received the
        // display name before first is overwritten.
        for(String key:viewModel.confederationNames.keySet()) {
            if (viewModel.confederationNames.get(key).equals(first)) {
                first = key;
                break;
            }
        }

        regionKey = first;
        secondSelectView.setText(second);
        initData();
        return 0;
    }

    /**
     * Refills the range column for the given first-column name, using the size of the SelectItem
     * whose cnName matches. For example, 250 teams gives 250/100 = 2, plus 1 for the remainder, so
     * three ranges. Only region ranks use this, and if no name matches, the picker gets an empty
     * list.
     */
    private Integer populateRangeOptions(String cnName, OptionPickerView pickerView) {
        if (rankType == RankType.regionType) {
            List<SelectItem> selectItems = viewModel.selectItems.getData();
            List<String> selectSecondItems = new LinkedList<>();
            for (int i = 0; i < selectItems.size(); i++) {
                if (selectItems.get(i).getCnName().equals(cnName)) {
                    int number = selectItems.get(i).getSize();
                    int pages = number / 100 + (number % 100 == 0 ? 0 : 1);

                    // one "x01~y00" range per started hundred
                    for (int j = 0;j < pages; ) {
                        selectSecondItems.add(j++ + "01" + "~" + j + "00");
                    }
                    break;
                }
            }
            pickerView.setData(selectSecondItems);
        }
        return 0;
    }

    void showSelectDialog() {

        List<String> firstSelectItems = new ArrayList<>();
        List<String> selectSecondItems = new ArrayList<>();

        if (viewModel.selectItems.getData() != null && viewModel.selectItems.getData().size() > 0) {
            for (int i = 0;i < viewModel.selectItems.getData().size();i++) {
                // Writes the display name onto every SelectItem. The matching against
                // selectedFirst below and in populateRangeOptions depends on it.
                String cnName = viewModel.confederationNames.get(viewModel.selectItems.getData().get(i).getConfederation());
                viewModel.selectItems.getData().get(i).setCnName(cnName);
                firstSelectItems.add(cnName);
            }
        }

        if (rankType == RankType.regionType) {
            if (viewModel.selectItems.getData() != null) {
                List<SelectItem> selectItems = viewModel.selectItems.getData();
                for (int i = 0;i < selectItems.size();i++) {
                    // With no region picked yet (empty text or the label "国家/地区"), the first
                    // SelectItem supplies the ranges. Otherwise the item whose name equals the
                    // current pick supplies them.
                    if (selectItems.get(i).getCnName().equals(selectedFirst) || selectedFirst.equals("国家/地区") || selectedFirst.equals("")) {
                        int number = selectItems.get(i).getSize();
                        int pages = number / 100 + (number % 100 == 0 ? 0 : 1);

                        for (int j = 0;j < pages; ) {
                            selectSecondItems.add(j++ + "01" + "~" + j + "00");
                        }
                        break;
                    }
                }
            }

            // Fallback of five fixed ranges when there is no data or the matched size is 0.
            if (selectSecondItems.size() == 0) {
                selectSecondItems.add("001~100");
                selectSecondItems.add("101~200");
                selectSecondItems.add("201~300");
                selectSecondItems.add("301~400");
                selectSecondItems.add("401~500");
            }
        }

        if (rankType == RankType.fifaType) {
            selectSecondItems.add("男足");
            selectSecondItems.add("女足");
        }

        if (rankType == RankType.fibaType) {
            selectSecondItems.add("男篮");
            selectSecondItems.add("女篮");
            selectSecondItems.add("青年男篮");
            selectSecondItems.add("青年女篮");
        }

        // The dialog receives both option lists, the current picks for preselection,
        // applySelection as the confirm callback, and populateRangeOptions as the callback taking
        // a first-column name and the picker view.
        new RankSelectDialog(
                firstSelectItems, selectSecondItems, selectedFirst, selectedSecond,
                (s, s2) -> applySelection(s, s2), (s, pickerView) -> populateRangeOptions(s, pickerView)
        ).showNow(getSupportFragmentManager(), "FirstDialogFragment");
    }
}
