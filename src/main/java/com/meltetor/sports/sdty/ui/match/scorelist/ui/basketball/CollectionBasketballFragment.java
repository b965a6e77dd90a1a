/*
 * Lists the basketball matches the user follows. loadNetData asks followedVM for the attention
 * list, and the observer set up in observeEvent ends the refresh and loading state on either
 * outcome. On success it hands the list to onScheduleLoaded; on failure it hides the footer and
 * shows an error. onScheduleLoaded narrows the list to one league when a league id is set, then
 * either posts a zero count and shows the footer when nothing is left, or merges locally stored
 * extra match data before syncCollectState. initView inflates a footer whose button broadcasts a
 * MatchAttentionEvent.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.basketball;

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
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.event.AttentionCountEvent;
import com.meltetor.sports.sdty.common.event.MatchAttentionEvent;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.MergeDataUtil;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.RefreshType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 篮球关注列表
 */
public class CollectionBasketballFragment extends BaseBasketballFragment {
    private RelativeLayout contentContainer;
    private TextView attentionButton;


    public static CollectionBasketballFragment newInstance(int index) {
        CollectionBasketballFragment fragment = new CollectionBasketballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CollectionBasketballFragment newInstanceWithLeague(int index, int leagueId) {
        CollectionBasketballFragment fragment = new CollectionBasketballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("league_id", leagueId);
        fragment.setArguments(bundle);
        // Unlike newInstance, this also sets the fields directly, so tabIndex and leagueId hold
        // the values on the new instance at once, not only in the arguments.
        fragment.tabIndex = index;
        fragment.leagueId = leagueId;
        return fragment;
    }

    protected void onScheduleLoaded(List<MatchScheduleListItemBean> dataEntity) {
        // A league id of -1 means no league filter. The kept beans are written back into the same
        // list object, so the caller's list is changed in place and the database callback below
        // sees the filtered list.
        if (dataEntity != null && getLeagueId() != -1) {
            List<MatchScheduleListItemBean> listTemp = new ArrayList<>();
            for (MatchScheduleListItemBean bean : dataEntity) {
                if (bean.getLeagueId() == getLeagueId()) {
                    listTemp.add(bean);
                }
            }
            dataEntity.clear();
            dataEntity.addAll(listTemp);
        }
        if (dataEntity == null || dataEntity.size() == 0) {
            getAdapter().getData().clear();
            getAdapter().notifyDataSetChanged();
            onUserVisibilityChanged(true);
            // This branch is reached only for a null or empty list, so the posted count is always
            // 0.
            int count = dataEntity == null ? 0 : dataEntity.size();
            LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT", AttentionCountEvent.class).post(new AttentionCountEvent(count, getSportType(), getLeagueId()));
        } else {
            // 合并本地扩展数据
            List<Integer> ids = new ArrayList<>();
            for (int i = 0; i < dataEntity.size(); i++) {
                // Adding at index i on a list that already holds i items is the same as appending,
                // so ids lines up with dataEntity position by position.
                ids.add(i, dataEntity.get(i).matchId);
            }
            MatchExtendsRepository.queryByMatchIds(ids, new DatabaseManager.DatabaseCallback<HashMap<Integer, MatchExtendsEntity>>() {
                @Override
                public void onSuccess(HashMap<Integer, MatchExtendsEntity> map) {
                    for (int i = 0; i < dataEntity.size(); i++) {
                        // Matches without a stored entry keep their data as received.
                        MatchExtendsEntity entity = map.get(dataEntity.get(i).matchId);
                        if (entity != null) {
                            MergeDataUtil.mergeExtends(entity, dataEntity.get(i));
                        }
                    }
                    syncCollectState(dataEntity);
                }

                @Override
                public void onError(Exception e) {
                    // A failed lookup still passes the list on, just without merged extras.
                    syncCollectState(dataEntity);
                }
            });
        }
    }

    protected FrameLayout footerContainer;

    /**
     * 隐藏Footer
     */
    public void hideFooter() {
        // footerContainer is set only when initView finds the content container, so these calls
        // need that to have happened.
        footerContainer.setVisibility(View.GONE);
    }

    /**
     * 显示Footer
     */
    public void showFooter() {
        footerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean needRefreshOnEvent() {
        return true;
    }

    @Override
    protected void loadNetData(RefreshType refreshType) {
        // The result is delivered through followedVM.attentionListData, which is observed in
        // observeEvent; nothing is returned here.
        followedVM.loadAttentionList(getSportType(), getTopOffset(), getLeagueId(), refreshType);
    }

    @Override
    public void onUserVisibilityChanged(boolean isVisibleToUser) {
        // Only the HomePlaceholderView case toggles anything. Becoming hidden also drops the page
        // loading indicator.
        if (getPlaceholderView() instanceof HomePlaceholderView) {
            if (isVisibleToUser) {
                showFooter();
            } else {
                hideFooter();
                hidePageLoading();
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The footer layout is inflated into this container before its views are looked up. The
        // click listener is attached only inside this check because attentionButton is found only
        // here.
        contentContainer = (RelativeLayout) findView(R.id.gVs);
        if (contentContainer != null) {
            LayoutInflater.from(getContext()).inflate(R.layout.ozj, contentContainer);
            footerContainer = (FrameLayout) findView(R.id.mBj);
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
        // Auto refresh happens only when the stored main tab selection is 0; a missing value reads
        // as -1 and blocks it. Past that check, the first refresh always runs, and later ones need
        // more than 59,000 ms since the last: 60,000 ms passes, 59,000 ms does not.
        int tag = SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1);
        if (tag != 0) {
            return false;
        }
        if (lastRefreshTime == 0) {
            return true;
        }
        return System.currentTimeMillis() - lastRefreshTime > 59 * 1000;
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        followedVM.attentionListData.observe(this, new LiveDataObserver<List<MatchScheduleListItemBean>>() {
            @Override
            public void onFailure(int code, @Nullable String msg) {
                if (getRefreshLayout() != null) {
                    getRefreshLayout().finishRefresh();
                }
                hidePageLoading();
                markInitialized();
                onUserVisibilityChanged(false);
                showPageError(msg);
            }

            @Override
            public void onSuccess(List<MatchScheduleListItemBean> data) {
                if (getRefreshLayout() != null) {
                    getRefreshLayout().finishRefresh();
                }
                hidePageLoading();
                markInitialized();
                onScheduleLoaded(data);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed2 = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed2 = true;
    }

    public void setAttentionListener(View.OnClickListener listener) {
        attentionButton.setOnClickListener(listener);
    }

}
