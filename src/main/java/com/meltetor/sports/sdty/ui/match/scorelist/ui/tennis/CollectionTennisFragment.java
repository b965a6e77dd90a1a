package com.meltetor.sports.sdty.ui.match.scorelist.ui.tennis;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.dao.DatabaseManager;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.baselib.entity.MatchExtendsEntity;
import com.meltetor.sports.baselib.repository.MatchExtendsRepository;
import com.meltetor.sports.baselib.widget.placeholder.HomePlaceholderView;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.widget.FilterHeaderView;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.event.AttentionCountEvent;
import com.meltetor.sports.sdty.common.event.MatchAttentionEvent;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.MergeDataUtil;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.RefreshType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 网球关注列表
 */
public class CollectionTennisFragment extends BaseTennisFragment {

    private RelativeLayout headerLayout;
    private TextView attentionButton;
    protected FrameLayout emptyLayout;

    public static CollectionTennisFragment newInstanceWithIndex(int index) {
        CollectionTennisFragment fragment = new CollectionTennisFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets tabIndex and leagueId directly as well as in the arguments, so they hold values before
     * the arguments are read.
     */
    public static CollectionTennisFragment newInstanceWithLeague(int index, int leagueId) {
        CollectionTennisFragment fragment = new CollectionTennisFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("league_id", leagueId);
        fragment.setArguments(bundle);
        fragment.tabIndex = index;
        fragment.leagueId = leagueId;
        return fragment;
    }

    @Override
    public int getSportType() {
        return 5;
    }

    @Override
    protected boolean needRefreshOnEvent() {
        return true;
    }

    protected void handleScheduleList(List<MatchScheduleListItemBean> list) {
        // A league id of -1 means no league filter. The caller's list is filtered in place, so it
        // keeps only matching items after this call.
        if (list != null && getLeagueId() != -1) {
            List<MatchScheduleListItemBean> ret = new ArrayList<>();
            for (MatchScheduleListItemBean item : list) {
                if (item.getLeagueId() == getLeagueId()) {
                    ret.add(item);
                }
            }
            list.clear();
            list.addAll(ret);
        }

        // An empty or null list, including one emptied by the league filter, clears the adapter
        // and shows the empty layout. The count posted here is always 0.
        if (list == null || list.size() == 0) {

            getAdapter().getData().clear();
            getAdapter().notifyDataSetChanged();
            onUserVisibilityChanged(true);

            int count = list != null ? list.size() : 0;
            LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT", AttentionCountEvent.class).post(new AttentionCountEvent(count, getSportType(), getLeagueId()));
            return;
        }

        // Match ids keep the same order as list, so the query covers every row.
        List<Integer> idList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            idList.add(i, list.get(i).matchId);
        }
        MatchExtendsRepository.queryByMatchIds(idList, new DatabaseManager.DatabaseCallback<HashMap<Integer, MatchExtendsEntity>>() {
            @Override
            public void onSuccess(HashMap<Integer, MatchExtendsEntity> result) {
                // Rows with no stored extends entry are left unchanged.
                if (result != null && result.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        MatchExtendsEntity extendsEntity = result.get(list.get(i).matchId);
                        if (extendsEntity != null) {
                            MergeDataUtil.mergeExtends(extendsEntity, list.get(i));
                        }
                    }
                }
                // Both success and error end in syncCollectState. The list is still shown when the
                // extends lookup fails, just without merged extras.
                syncCollectState(list);
            }

            @Override
            public void onError(Exception e) {
                syncCollectState(list);
            }
        });
    }

    public void hideEmptyView() {
        emptyLayout.setVisibility(View.GONE);
    }

    public void showEmptyView() {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadNetData(RefreshType refreshType) {
        followedVM.loadFollowedList(getSportType(), getTopOffset(), getLeagueId(), refreshType);
    }

    @Override
    public void onUserVisibilityChanged(boolean isVisibleToUser) {
        // Only acts when the placeholder is a HomePlaceholderView. True means show the empty
        // layout; false hides it and the page loading.
        if (getPlaceholderView() instanceof HomePlaceholderView) {
            if (isVisibleToUser) {
                showEmptyView();
            } else {
                hideEmptyView();
                hidePageLoading();
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();

        headerLayout = (RelativeLayout) findView(R.id.gVs);
        // emptyLayout and attentionButton are only assigned when the header container exists.
        // showEmptyView, hideEmptyView and setAttentionListener depend on that.
        if (headerLayout != null) {
            LayoutInflater.from(getContext()).inflate(R.layout.ozj, headerLayout);
            emptyLayout = (FrameLayout) findView(R.id.mBj);
            attentionButton = (TextView) findView(R.id.mBn);

            setAttentionListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveEventBus.get("KEY_MATCH_ATTENTION_EVENT", MatchAttentionEvent.class).post(new MatchAttentionEvent(getSportType()));
                }
            });
        }
    }

    @Override
    protected boolean shouldAutoRefresh() {
        // Auto refresh only while the stored main tab selection is 0. It always refreshes on the
        // first check (lastRefreshTime 0), and after that only once more than 59 s have passed.
        // For example, 59,000 ms gives false and 59,001 ms gives true.
        if (SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1) != 0) {
            return false;
        }
        if (lastRefreshTime == 0) {
            return true;
        }
        return (System.currentTimeMillis() - lastRefreshTime) > (59 * 1000L);
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        followedVM.followedListData.observe(this, new LiveDataObserver<List<MatchScheduleListItemBean>>() {
            @Override
            public void onError(int code, @Nullable String message) {
                if (getRefreshLayout() != null) {
                    getRefreshLayout().finishRefresh();
                }

                hidePageLoading();
                markInitialized();
                // Hides the empty layout before the error page so the two do not show together.
                onUserVisibilityChanged(false);
                showPageError(message);
            }

            @Override
            public void onSuccess(List<MatchScheduleListItemBean> matchList) {
                if (getRefreshLayout() != null) {
                    getRefreshLayout().finishRefresh();
                }

                hidePageLoading();
                // Marks the tab initialized before handling the list, including when the list is
                // empty.
                markInitialized();
                handleScheduleList(matchList);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    public void setAttentionListener(View.OnClickListener listener) {
        attentionButton.setOnClickListener(listener);
    }

    @Override
    public FilterHeaderView createHeaderView() {
        // The followed tab has no filter header.
        return null;
    }

}
