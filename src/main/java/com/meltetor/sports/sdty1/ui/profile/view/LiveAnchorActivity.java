/*
 * Shows a club page. The intent supplies a team id, a season id and an entry type. requestData
 * asks ProfileClubVM for the team through either the anchor request or the match request, and two
 * LiveData observers handle the replies. The id reply only overwrites teamId and seasonId. The
 * basics reply stores the club alias, fills the header views, calls setupPages and posts the bean
 * on LiveEventBus. createFragments hands whatever ids and alias are stored when it runs to the tab
 * fragments.
 */
package com.meltetor.sports.sdty1.ui.profile.view;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.widget.MultTextView;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.personal.view.InfoDynamicFragment;
import com.meltetor.sports.sdty1.ui.profile.data.ClubBasicsInfoBean;
import com.meltetor.sports.sdty1.ui.profile.data.ClubTeamSeasonIdBean;
import com.meltetor.sports.sdty1.ui.profile.presenter.ProfileClubVM;
import com.meltetor.sports.sdty1.ui.profile.view.fragments.ClubDatumFragment;
import com.meltetor.sports.sdty1.ui.profile.view.fragments.PlayerFragment;
import com.meltetor.sports.sdty1.ui.profile.view.fragments.RaceFragment;

import java.util.ArrayList;
import java.util.List;

public class LiveAnchorActivity extends ProfileBaseActivity {
    private String teamId;
    private String seasonId;
    private ImageView logoView;
    private TextView teamNameView;
    private MultTextView summaryView;
    private MultTextView rankView;
    /**
     * Assigned in initVM; requestData and bindEvent both dereference it, so they need initVM to
     * have run first.
     */
    private ProfileClubVM viewModel;
    /**
     * 1 赛事、2 主播界面跳转进入
     */
    private int type = 2;
    /**
     * 俱乐部简称
     */

    private String clubAlias;

    @Override
    protected List<BaseFragment> createFragments() {
        List<BaseFragment> fragments = new ArrayList<>();
        // Tabs take the current field values: the ids may come from the intent or from the id
        // reply, and a null or empty alias is sent as "" so the fragment never gets null.
        fragments.add(InfoDynamicFragment.newInstance(TextUtils.isEmpty(clubAlias) ? "" : clubAlias));
        fragments.add(PlayerFragment.newInstance(teamId, seasonId));
        fragments.add(RaceFragment.newInstance(teamId, seasonId));
        fragments.add(new ClubDatumFragment());
        return fragments;
    }

    @Override
    public int getLayoutId() {
        return R.layout.owo;
    }

    @Override
    protected String[] getTabTitles() {
        return new String[]{
                AppUtils.getStringById(R.string.vj),
                AppUtils.getStringById(R.string.vn),
                AppUtils.getStringById(R.string.v1),
                AppUtils.getStringById(R.string.vf)
        };
    }

    @Override
    protected void requestData() {
        showPageLoading();
        if (2 == type) {
            //主播进入
           viewModel.requestAnchorTeam(teamId);
        } else {//赛事进入
            viewModel.requestMatchTeam(teamId);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        logoView = findViewById(R.id.eVu);
        teamNameView = findViewById(R.id.eV7);
        summaryView = findViewById(R.id.eVv);
        rankView = findViewById(R.id.eVg);
    }

    @Override
    protected void initData() {
        // The extras are read before super.initData(), so the ids and type are already in place
        // for whatever the base class does next; a missing "type" extra falls back to 2.
        Intent it = getIntent();
        if (it != null) {
            teamId = it.getStringExtra("teamId");
            seasonId = it.getStringExtra("seasonId");
            type = it.getIntExtra("type", 2);
        }
        super.initData();
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        //获取teamId和seasonId
        viewModel.teamSeasonIdLiveData.observe(this, new LiveDataObserver<ClubTeamSeasonIdBean>() {

            @Override
            public void onFailure(int code, String msg) {
                hidePageLoading();
                showPageError("");
            }

            @Override
            public void onResult(ClubTeamSeasonIdBean data) {
                hidePageLoading();
                // A non-null reply only replaces the ids that createFragments uses; it does not
                // refresh the header or pages. A null reply shows the empty page.
                if (data != null) {
                    teamId = data.getTeamId();
                    seasonId = data.getSeasonId();
                } else {
                    showPageEmpty("");
                }
            }
        });
        //获取战队基本信息并填充
        viewModel.clubBasicsInfoLiveData.observe(this, new LiveDataObserver<ClubBasicsInfoBean>() {

            @Override
            public void onFailure(int code, String msg) {
                hidePageLoading();
                showPageError("");
            }

            @Override
            public void onResult(ClubBasicsInfoBean data) {
                hidePageLoading();
                if (data != null) {
                    final ClubBasicsInfoBean.TeamBean team = data.getTeam();
                    if (team != null) {
                        // A reply without a team keeps the previous alias.
                        clubAlias = team.getCnAlias();
                    }
                    hidePageLoading();
                    //填充数据
                    fillTeamInfo(data);

                    //分发战队基本信息
                    LiveEventBus.get("KEY_DISPATCH_CLUB_BASICS_INF0_EVENT", ClubBasicsInfoBean.class).post(data);
                } else {
                    // A null reply shows the empty page, and nothing is posted on the bus.
                    showPageEmpty("");
                }
            }
        });
    }


    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(ProfileClubVM.class);
    }

    /**
     * 填充战队基本信息
     */
    private void fillTeamInfo(ClubBasicsInfoBean data) {
        // Runs before the null checks below, so the pages are set up even when team or teamRank is
        // missing; the caller has already stored clubAlias.
        setupPages();
        summaryView.setTexts(getString(R.string.vb), getString(R.string.vs), getString(R.string.vw));
        final ClubBasicsInfoBean.TeamBean team = data.getTeam();
        final ClubBasicsInfoBean.TeamRankBean teamRank = data.getTeamRank();
        if (team != null) {
            teamNameView.setText(team.getCnName());
        }
        // Without a rank, the logo and the rank row are left as they were.
        if (teamRank != null) {
            //队标
            ImgLoadUtil.loadLogo(mContext, teamRank.getLogo(), logoView);
            final int w = teamRank.getWin();
            final int d = teamRank.getDraw();
            final int l = teamRank.getLost();
            // The rank number becomes text by concatenation with "". The record lists wins, draws
            // and losses, each followed by its suffix: win 5, draw 2, lost 1 gives
            // "5"+WIN_SUFFIX+"2"+DRAW_SUFFIX+"1"+LOST_SUFFIX.
            rankView.setTexts(
                    "" + teamRank.getTeamRank(),
                    w + StringChartEncrypt.WIN_SUFFIX + d + StringChartEncrypt.DRAW_SUFFIX + l + StringChartEncrypt.LOST_SUFFIX
                    , data.getRecentRecords()
            );
        }
    }
}
