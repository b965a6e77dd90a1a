/*
 * Shows the combined search results as one flat list that mixes heading strings with result
 * objects. Each of the six view-model results fills or clears its own slot in the sections map.
 * After any single result arrives, the whole list is rebuilt in SECTIONS order, so sections keep
 * their place whatever order the results come in. viewModel stays null until initVM runs, and both
 * bindEvent and search dereference it. A tap acts on the row's runtime type, and heading rows
 * match none of the cases.
 */
package com.meltetor.sports.main.search.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.baselib.data.live.data.anchor.entity.MatchInfo;
import com.meltetor.sports.baselib.data.live.data.entity.LiveSearchAnchor;
import com.meltetor.sports.baselib.data.live.data.entity.LiveSearchLive;
import com.meltetor.sports.baselib.data.live.data.entity.Teams;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.base.BaseRcvFragment;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.launcher.LiveLauncher;
import com.meltetor.sports.launcher.entity.LiveParams;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.search.vm.LiveSearchResultComplexVM;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.data.InfoNews;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The "complex" tab of the live search: the anchors, live rooms, matches, news, posts and teams
 * found for the keyword, each under its heading, in that order. A tap opens the row's target.
 */
public class LiveSearchResultComplexFragment extends BaseRcvFragment {
    /**
     * Each heading is both the map key for its section and the row shown above that section's
     * results. The order of this array is the display order.
     */
    private static final String[] SECTIONS = {"主播", "直播", "比赛", "资讯", "帖子", "球队"};
    /**
     * Holds only successful, non-empty lists. It is never iterated directly: showRows walks
     * SECTIONS, so the insertion order of the map has no effect on what is shown.
     */
    private final Map<String, List<?>> sections = new LinkedHashMap<>();
    private final ComplexAdapter adapter = new ComplexAdapter();
    private LiveSearchResultComplexVM viewModel;

    /**
     * The keyword is stored under "search", the same argument key that initVM reads back.
     */
    public static LiveSearchResultComplexFragment newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString("search", keyword);
        LiveSearchResultComplexFragment fragment = new LiveSearchResultComplexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return adapter;
    }

    /** Sets the new keyword and searches again. */
    public void search(String keyword) {
        // The keyword must be set before searchAll runs so the search uses the new word. Results
        // come back only through the observers registered in bindEvent.
        viewModel.setKeyword(keyword);
        viewModel.searchAll();
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(LiveSearchResultComplexVM.class);
        // With no arguments the keyword is left as the view model had it.
        Bundle args = getArguments();
        if (args != null) {
            viewModel.setKeyword(args.getString("search"));
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // onRefresh still re-runs searchAll if the base class calls it.
        setRefreshEnabled(false);
        setLoadMoreEnabled(false);
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        observe(viewModel.anchorResult, SECTIONS[0]);
        observe(viewModel.liveResult, SECTIONS[1]);
        observe(viewModel.matchResult, SECTIONS[2]);
        observe(viewModel.newsResult, SECTIONS[3]);
        observe(viewModel.postResult, SECTIONS[4]);
        observe(viewModel.teamResult, SECTIONS[5]);
    }

    /**
     * finishRefresh runs on every result, including null ones. Anything other than a success with
     * a non-null, non-empty list removes the section, so a new word with no hits drops the old
     * word's rows for that section.
     */
    private <T> void observe(LiveData<LiveDataResult<List<T>>> data, String section) {
        data.observe(this, result -> {
            finishRefresh();
            if (result != null && result.isSuccess() && result.getData() != null && !result.getData().isEmpty()) {
                sections.put(section, result.getData());
            } else {
                sections.remove(section);
            }
            showRows();
        });
    }

    /**
     * For example, two anchors and one team give ["主播", a1, a2, "球队", t1], which is five rows. If
     * nothing is stored, the list is empty and the empty page shows.
     */
    private void showRows() {
        List<Object> rows = new ArrayList<>();
        for (String section : SECTIONS) {
            List<?> list = sections.get(section);
            if (list != null) {
                rows.add(section);
                rows.addAll(list);
            }
        }
        adapter.setNewData(rows);
        if (rows.isEmpty()) {
            showPageEmpty("暂无相关内容");
        } else {
            hidePageLoading();
        }
    }

    @Override
    protected void onRefresh() {
        viewModel.searchAll();
    }

    @Override
    protected void loadMoreData() {
    }

    @Override
    protected void handleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // A heading String matches none of the branches below, so tapping a heading does nothing.
        Object item = adapter.getItem(position);
        if (item instanceof LiveSearchAnchor) {
            LiveLauncher.startLive(getActivity(), new LiveParams(((LiveSearchAnchor) item).getAnchorId()));
        } else if (item instanceof LiveSearchLive) {
            LiveLauncher.startLive(getActivity(), new LiveParams(((LiveSearchLive) item).getAnchorId()));
        } else if (item instanceof MatchInfo) {
            MatchInfo match = (MatchInfo) item;
            // The match id and sport type come as strings and are turned into ints. "直播" picks the
            // tab that the match screen opens on.
            RouterIntent.startMatchActivityWithTab(getActivity(), StringParser.parseInt(match.getMatchId()), StringParser.parseInt(match.getSportType()), "直播");
        } else if (item instanceof InfoNews) {
            ARouter.getInstance().build("/INFORMATION/InformationDetailActivity").withString("NEWS_ID", ((InfoNews) item).getId()).navigation(mContext);
        } else if (item instanceof CommunityPost) {
            ARouter.getInstance().build("/INFORMATION/MatRActivityDialog").withString("topicId", ((CommunityPost) item).id).withBoolean("isToFirst", true).navigation(mContext);
        } else if (item instanceof Teams) {
            Teams teams = (Teams) item;
            // Sport and team ids are passed as Serializable extras rather than strings.
            ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity").withSerializable("sportId", teams.getSportId()).withSerializable("teamId", teams.getTeamId()).navigation(mContext);
        }
    }

    @Override
    protected void handleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
    }

    /** Headings and result rows in one list. */
    static class ComplexAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        ComplexAdapter() {
            // One layout serves both headings and result rows.
            super(R.layout.main_item_text_row, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item, int position) {
            String title;
            if (item instanceof String) {
                title = (String) item;
            } else if (item instanceof LiveSearchAnchor) {
                title = ((LiveSearchAnchor) item).getNickname();
            } else if (item instanceof LiveSearchLive) {
                title = ((LiveSearchLive) item).getTitle();
            } else if (item instanceof MatchInfo) {
                // Each team name goes through DefaultV.orEmpty before being joined with " vs ".
                title = DefaultV.orEmpty(((MatchInfo) item).getHostTeamName()) + " vs " + DefaultV.orEmpty(((MatchInfo) item).getGuestTeamName());
            } else if (item instanceof InfoNews) {
                title = ((InfoNews) item).getTitle();
            } else if (item instanceof CommunityPost) {
                title = ((CommunityPost) item).content;
            } else if (item instanceof Teams) {
                title = ((Teams) item).getTeamName();
            } else {
                title = "";
            }
            helper.setText(R.id.main_row_title, title);
            // The value and action texts are cleared and the logo hidden on every bind, because
            // headings and results share recycled views of the same layout.
            helper.setText(R.id.main_row_value, "");
            helper.setText(R.id.main_row_action, "");
            helper.setVisibleGone(R.id.main_row_logo, false);
        }
    }
}
