/*
 * Shows a team's match list in MatchListRcvAdapter rows and adds two actions. A row tap, or a tap
 * on any child view other than the star, opens the match page that openMatch picks from the game
 * id. A star tap needs a logged-in user and then asks CommonMatchVM to follow or unfollow. The
 * answer arrives on voteData or oddsData, whose observers rewrite hasFollow on every listed row
 * with that match id. The team matches themselves come from the shared team view model.
 */
package com.meltetor.sports.sdty3.ui.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.baselib.data.MatchItem;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.vm.CommonMatchVM;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.ui.activity.LiveAnnouncementActivity;
import com.meltetor.sports.sdty3.ui.activity.MentionUserActivity;
import com.meltetor.sports.sdty3.ui.activity.SBaseBSetPsActivity;
import com.meltetor.sports.sdty3.ui.activity.SysMLiActivity;
import com.meltetor.sports.sdty3.ui.adapter.MatchListRcvAdapter;

/** A team's finished matches; a tap opens the match page of its game, the star follows the match. */
public class CompetetionTeamMatchFragment extends BaseTeamESportsFragment<MatchItem> {
    private CommonMatchVM commonMatchVM;

    public static CompetetionTeamMatchFragment newInstance(int teamId, int sportId) {
        CompetetionTeamMatchFragment fragment = new CompetetionTeamMatchFragment();
        fragment.setArguments(teamArgs(teamId, sportId));
        return fragment;
    }

    @Override
    protected BaseQuickAdapter<MatchItem, BaseViewHolder> createAdapter() {
        return new MatchListRcvAdapter(getContext());
    }

    @Override
    protected void initView() {
        super.initView();
        // The listeners are set after super.initView, because that call creates the adapter.
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    @Override
    protected void initVM() {
        // super.initVM fetches the team view model, and this call adds the one that handles
        // following.
        super.initVM();
        commonMatchVM = getViewModel(CommonMatchVM.class);
    }

    @Override
    protected void observeData() {
        viewModel.teamMatchLiveData.observe(this, listObserver());
        // A voteData success marks the match as followed (1) and an oddsData success marks it as
        // not followed (0). For example, a star tap on a row with hasFollow 0 calls loadVote, and
        // its answer sets that row to 1.
        commonMatchVM.voteData.observe(this, followObserver(1));
        commonMatchVM.oddsData.observe(this, followObserver(0));
    }

    /** The star (zWo) follows or unfollows, after log-in; 比赛详情 (zWv) opens the match, as the match list does. */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MatchItem item = (MatchItem) adapter.getItem(position);
        if (item == null || view.getId() != R.id.zWo) {
            onItemClick(adapter, view, position);
        } else if (LoginManager.getUserInfo() == null) {
            // Opens the login screen with request code 3003 and leaves the follow state as it is.
            ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getActivity(), 3003);
        } else if (item.getHasFollow() == 0) {
            commonMatchVM.loadVote(sportId, item.getMatchId());
        } else {
            commonMatchVM.loadOdds(sportId, item.getMatchId());
        }
    }

    private LiveDataObserver<String> followObserver(int hasFollow) {
        return new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String matchId) {
                // adapter here is the fragment's field. Every row with an equal match id is
                // updated, so duplicate rows stay in step, and then the whole list is redrawn.
                for (MatchItem item : adapter.getData()) {
                    if (item.getMatchId() != null && item.getMatchId().equals(matchId)) item.setHasFollow(hasFollow);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, @Nullable String msg) {
                // A failure leaves hasFollow unchanged and only shows the message.
                showToastMsgShort(msg);
            }
        };
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        // Rows of itemType 2 open nothing.
        if (item instanceof MatchItem && ((MatchItem) item).getItemType() != 2) {
            openMatch(getContext(), sportId, ((MatchItem) item).getMatchId());
        }
    }

    /** Opens the match page of the game sportId; another game opens nothing. */
    public static void openMatch(Context context, int sportId, String matchId) {
        // Compared against the game codes of MatchEnum. TournamentMatchListFragment calls this
        // method too.
        if (sportId == MatchEnum.CS.code) {
            SysMLiActivity.start(context, matchId);
        } else if (sportId == MatchEnum.DOTA.code) {
            SBaseBSetPsActivity.start(context, matchId);
        } else if (sportId == MatchEnum.KOG.code) {
            MentionUserActivity.start(context, matchId);
        } else if (sportId == MatchEnum.LOL.code) {
            LiveAnnouncementActivity.launch(context, matchId);
        }
    }

    @Override
    protected void requestData() {
        viewModel.loadTeamMatches(sportId, teamId, false);
    }
}
