/*
 * Shows a player's details under a collapsing header, loading the player detail and the team's
 * tournament list together in initData. The detail observer stores the result in
 * playerDetailInfoData, which the header binder, the three data layouts and the follow logic all
 * read. Following is toggled through commonMatchVM. When the user is logged out, a tap opens login
 * and sets loginAndFollow, and the login-success event later replays the request via applyFollow.
 * Choices in the extra header layout reload the detail with a new page index or tournament id, and
 * app bar offset changes fade the title, subtitle, backdrop and toolbar background.
 */
package com.meltetor.sports.sdty3.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bfw.util.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scorenet.sncomponent.customimageviewlib.CustomImageView;
import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.vm.CommonMatchVM;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.base.BaseESportsActivity;
import com.meltetor.sports.sdty3.constant.PositionEnum;
import com.meltetor.sports.sdty3.model.PlayerDetailInfoData;
import com.meltetor.sports.sdty3.model.TeamtournamentBean;
import com.meltetor.sports.sdty3.vm.CompetitionTeamVM;
import com.meltetor.sports.sdty3.widget.PlayerBasicsDataLayout;
import com.meltetor.sports.sdty3.widget.PlayerCommonHeroLayout;
import com.meltetor.sports.sdty3.widget.PlayerExtHeaderLayout;
import com.meltetor.sports.sdty3.widget.PlayerMatchHistoryLayout;
import com.meltetor.sports.utils.WinUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 球员详情
 */
@Route(path = "/E_LIVE/MAnchorActivity")
public class MAnchorActivity extends BaseESportsActivity {

    private ImageView iv_b_header_play;
    private View toolbar_bg;
    private ImageView iv_follow_status;
    private ImageView iv_team_shield;
    private ImageView iv_team_country;
    private AppBarLayout appbarlayout;
    private TextView tv_toolbar_title;
    private TextView tv_toolbar_subtitle;
    private CustomImageView img_backdrop;
    private LinearLayout container;
    private TextView tv_b_header_match_type;
    private TextView tv_b_header_team_name;
    private CustomImageView iv_header_play;
    private Toolbar toolbar;
    private PlaceholderView placeholderView;
    private PlayerExtHeaderLayout player_ext_header_layout;
    private PlayerBasicsDataLayout player_basics_data_layout;
    private PlayerCommonHeroLayout player_common_hero_layout;
    private PlayerMatchHistoryLayout player_history_match_layout;


    private CompetitionTeamVM teamViewModel;
    private int matchType;
    private String playerId;
    private String teamId;
    private String tournamentId;
    /**
     * Set by the tournament observer; a tournament index chosen in the extra header layout is
     * looked up in this list.
     */
    private List<TeamtournamentBean> tournamentList;
    /**
     * Names appended from each tournament result in list order, then handed to the extra header
     * layout as its choices.
     */
    private List<String> tournamentNames = new ArrayList<>();
    /**
     * Latest player detail, null until the first successful load; the follow handlers read it and
     * the follow result observer flips its isFollow.
     */
    private PlayerDetailInfoData playerDetailInfoData;
    /**
     * Set when follow is tapped while logged out, and cleared once applyFollow sends the deferred
     * request.
     */
    private boolean loginAndFollow = false;
    private CommonMatchVM commonMatchVM;
    /**
     * Page sent with every detail request; it starts at 1 and is changed only in
     * onTournamentSelected.
     */
    private int pageIndex = 1;

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        // Without an intent all ids stay null and matchType keeps its field default of 0.
        if (intent == null) {
            return;
        }
        // matchType falls back to the DOTA code when the extra is missing.
        matchType = intent.getIntExtra("matchType", MatchEnum.DOTA.code);
        playerId = intent.getStringExtra("playerId");
        teamId = intent.getStringExtra("teamId");
    }

    @Override
    public int getLayoutId() {
        return R.layout.of4;
    }

    @Override
    protected void initData() {
        // tournamentId is still null on this first request, since only onTournamentSelected
        // assigns it.
        placeholderView.showLoading();
        teamViewModel.loadPlayerDetail(matchType, playerId, teamId, tournamentId, pageIndex);
        teamViewModel.loadTeamTournaments(matchType, teamId);
    }

    @Override
    protected void initVM() {
        teamViewModel = getViewModel(CompetitionTeamVM.class);
        commonMatchVM = getViewModel(CommonMatchVM.class);
    }

    @Override
    protected void initView() {
        iv_b_header_play = (ImageView) findView(R.id.h91);
        toolbar_bg = findView(R.id.h1);
        iv_follow_status = (ImageView) findView(R.id.hX);
        iv_team_shield = (ImageView) findView(R.id.zTo);
        iv_team_country = (ImageView) findView(R.id.zTv);
        tv_toolbar_title = (TextView) findView(R.id.k);
        tv_toolbar_subtitle = (TextView) findView(R.id.hN);
        img_backdrop = (CustomImageView) findView(R.id.hJ);
        container = (LinearLayout) findView(R.id.z9i);
        tv_b_header_match_type = (TextView) findView(R.id.zT7);
        tv_b_header_team_name = (TextView) findView(R.id.l7i);
        iv_header_play = (CustomImageView) findView(R.id.zTu);
        appbarlayout = (AppBarLayout) findView(R.id.hP7);
        toolbar = (Toolbar) findView(R.id.oVg);
        placeholderView = (PlaceholderView) findView(R.id.hTs);

        player_ext_header_layout = (PlayerExtHeaderLayout) findView(R.id.hIv);
        player_basics_data_layout = (PlayerBasicsDataLayout) findView(R.id.hIo);
        player_common_hero_layout = (PlayerCommonHeroLayout) findView(R.id.hI4);
        player_history_match_layout = (PlayerMatchHistoryLayout) findView(R.id.hIp);

        // Light status-bar icons over a transparent bar with content drawn beneath it, which is
        // why the toolbar gets a top margin equal to the status bar height below.
        ImmersionBar.with(
                this).statusBarDarkFont(false).fitsSystemWindows(false).statusBarColor(R.color.transparent).navigationBarColor(R.color.white).navigationBarDarkIcon(true)
                .init();
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        int winWidth = WinUtil.getScreenWidth(getSelfActivity());

        // Integer division makes the backdrop 8/15 of the screen width, rounded down at the /15
        // step. A 1080-pixel width gives 72 * 8 = 576, so the header container becomes the status
        // bar height plus 576 tall.
        int imageHeight = winWidth / 15 * 8;
        ViewGroup.MarginLayoutParams toolbarParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        toolbarParams.setMargins(0, statusBarHeight, 0, 0);
        toolbar.setLayoutParams(toolbarParams);

        // Both casts rely on the toolbar and container sitting in a CollapsingToolbarLayout, whose
        // layout params extend FrameLayout's.
        FrameLayout.LayoutParams headerParams = (CollapsingToolbarLayout.LayoutParams) container.getLayoutParams();
        headerParams.width = winWidth;
        headerParams.height = statusBarHeight + imageHeight;
        container.setLayoutParams(headerParams);
    }

    @Override
    protected void observeEvent() {
        // After a login success event the deferred follow runs 800 ms later, posted on the
        // container; applyFollow does nothing unless a follow was requested while logged out.
        LiveEventBus.get("USER_LOGIN_SUCCESS", Boolean.class)
                .observe(this, aBoolean -> {
                    container.postDelayed(() -> {
                        applyFollow();
                    }, 800);
                });
    }

    private void applyFollow() {
        // Passes true when the player is not followed (isFollow 0) and false otherwise, so the
        // request flips the current state. If the detail has not loaded yet, the flag stays set
        // and nothing is sent.
        if (loginAndFollow && playerDetailInfoData != null) {
            commonMatchVM.followPlayer(playerId, matchType, playerDetailInfoData.isFollow == 0);
            loginAndFollow = false;
        }
    }

    @Override
    protected void initExtraViews() {
        teamViewModel.playerDetailLiveData.observe(this, new LiveDataObserver<PlayerDetailInfoData>() {
            @Override
            public void onError(int code, @Nullable String message) {
                hideDialogLoading();
                placeholderView.hideLoading();
                // Appending an empty string turns a null message into the text "null" rather than
                // passing null.
                showToastMsgShort(message + "");
            }

            @Override
            public void onSuccess(PlayerDetailInfoData detailInfoData) {
                hideDialogLoading();
                placeholderView.hideLoading();
                // A null result is replaced by an empty object so every binder below and the
                // follow logic get a non-null instance.
                if (detailInfoData == null) {
                    detailInfoData = new PlayerDetailInfoData();
                }

                MAnchorActivity.this.playerDetailInfoData = detailInfoData;

                bindPlayerInfo();

                player_basics_data_layout.setPlayerData(detailInfoData, matchType);

                player_common_hero_layout.setPlayerData(detailInfoData, matchType);

                player_history_match_layout.setData(detailInfoData);
            }
        });

        teamViewModel.tournamentListLiveData.observe(this, new LiveDataObserver<List<TeamtournamentBean>>() {
            @Override
            public void onSuccess(List<TeamtournamentBean> teamtournamentBeans) {
                // The list replaces tournamentList, while its names are appended to those already
                // collected in tournamentNames.
                tournamentList = teamtournamentBeans;
                if (teamtournamentBeans != null && teamtournamentBeans.size() > 0) {
                    for (TeamtournamentBean tournamentBean : teamtournamentBeans) {
                        tournamentNames.add(tournamentBean.tournamentName);
                    }
                }
            }
        });

        commonMatchVM.followResultLiveData.observe(MAnchorActivity.this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String s) {
                // Flips isFollow between 0 and 1: 1 - 1 gives 0 and 1 - 0 gives 1. Any other value
                // maps to its distance from 1. Both follow paths send a request only when
                // playerDetailInfoData is non-null.
                playerDetailInfoData.isFollow = Math.abs(1 - playerDetailInfoData.isFollow);
                ToastUtils.show(playerDetailInfoData.isFollow == 1 ? "关注成功" : "取消关注成功");
                iv_follow_status.setSelected(playerDetailInfoData.isFollow == 1);
            }

            @Override
            public void onError(int code, @Nullable String message) {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * Reads playerDetailInfoData, so it must run after the detail observer has stored it.
     */
    private void bindPlayerInfo() {
        tv_toolbar_title.setText(playerDetailInfoData.playerName);

        ImgLoadUtil.loadWithOdxPlaceholder(this, playerDetailInfoData.playerPicUrl, iv_header_play);
        ImgLoadUtil.loadWithOdxPlaceholder(this, playerDetailInfoData.playerPicUrl, img_backdrop);
        ImgLoadUtil.loadWithOdnPlaceholder(this, playerDetailInfoData.teamLogo, iv_team_shield);
        ImgLoadUtil.loadWithOdxPlaceholder(this, playerDetailInfoData.countryLogo, iv_team_country);

        // The team alias is shown when present, otherwise the full team name.
        tv_b_header_team_name.setText(TextUtils.isEmpty(playerDetailInfoData.aliasTeam) ? playerDetailInfoData.fullNameTeam : playerDetailInfoData.aliasTeam);
        //CS不显示位置信息
        if (matchType == MatchEnum.CS.code) {
            tv_b_header_match_type.setVisibility(View.GONE);
            tv_toolbar_subtitle.setText(playerDetailInfoData.playerName);
        } else {
            // The position text comes from PositionEnum using the parsed position number and a
            // flag that is true for LOL; the subtitle reads name/position.
            tv_toolbar_subtitle.setText(playerDetailInfoData.playerName + "/"
                    + PositionEnum.typeOfValue(StringParser.toInt(playerDetailInfoData.position), matchType == MatchEnum.LOL.code));
            tv_b_header_match_type.setText(PositionEnum.typeOfValue(StringParser.toInt(playerDetailInfoData.position), matchType == MatchEnum.LOL.code));
        }
        iv_follow_status.setSelected(playerDetailInfoData.isFollow == 1);
    }

    @Override
    protected void bindEventListeners() {
        iv_b_header_play.setOnClickListener(this::onBackClick);
        iv_follow_status.setOnClickListener(this::onFollowClick);
        // The cast selects the AppBarLayout offset listener type for the method reference.
        appbarlayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onOffsetChanged);
        player_ext_header_layout.setOnSelectListener(this::onTournamentSelected);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onFollowClick(View view) {
        // A logged-out tap opens login and defers the follow; the login event observer later calls
        // applyFollow.
        if (!LoginManager.isLogin()) {
            RouterIntent.startLogin(getSelfActivity());
            loginAndFollow = true;
            return;
        }
        if (playerDetailInfoData != null) {
            // Requests follow when isFollow is 0 and unfollow otherwise. The icon and isFollow
            // change only when the follow result observer reports success.
            commonMatchVM.followPlayer(playerId, matchType, playerDetailInfoData.isFollow != 0 ? false : true);
        }

    }

    /**
     * Returns true when a new detail request was sent and false when the choice is refused;
     * isTournament picks between a page choice and a tournament choice.
     */
    private boolean onTournamentSelected(boolean isTournament, int tournamentIndex, String value) {
        if (isTournament) {
            // The page branch clears the tournament filter and maps the index to a 1-based page,
            // treating -1 as the first: index 2 gives page 3.
            tournamentId = "";
            if (tournamentIndex == -1) {
                this.pageIndex = 1;
            } else {
                this.pageIndex = tournamentIndex + 1;
            }
            showDialogLoading();
            teamViewModel.loadPlayerDetail(matchType, playerId, teamId, tournamentId, pageIndex);
        } else {
            // The tournament branch needs collected names and an index below the size of
            // tournamentList. It then treats -1 as the first tournament and refuses an entry whose
            // id is 0. The current pageIndex is kept for this request.
            if (tournamentNames == null || tournamentNames.isEmpty()) {
                showToastMsgShort("暂无数据");
                return false;
            } else {
                player_ext_header_layout.setDataList(tournamentNames);
                if (tournamentList == null || tournamentList.isEmpty()||tournamentList.size()<=tournamentIndex) {
                    showToastMsgShort("暂无数据");
                    return false;
                } else {
                    if (tournamentIndex == -1) {
                        tournamentIndex = 0;
                    }
                    TeamtournamentBean bean = tournamentList.get(tournamentIndex);
                    if (bean != null && bean.tournamentId != 0) {
                        tournamentId = String.valueOf(bean.tournamentId);
                        showDialogLoading();
                        teamViewModel.loadPlayerDetail(matchType, playerId, teamId, tournamentId, pageIndex);
                    } else {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // fraction runs from 0 when fully expanded to 1 when fully collapsed. An offset of -300 on
        // a 600 range gives 0.5, so the title shows at 0.5 while the subtitle, backdrop and
        // toolbar background sit at 0.25.
        float fraction = (float) Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();

        tv_toolbar_title.setAlpha(1.0f - fraction);
        if (fraction != 1.0f) {
            float temp = fraction / 2;
            tv_toolbar_subtitle.setAlpha(temp);
            img_backdrop.setAlpha(temp);
            toolbar_bg.setAlpha(temp);
        } else {
            // These three go from at most half opacity to fully opaque only once the bar is fully
            // collapsed.
            tv_toolbar_subtitle.setAlpha(1.0f);
            img_backdrop.setAlpha(1.0f);
            toolbar_bg.setAlpha(1.0f);
        }
    }



    /**
     * Does nothing for a null context, and shows a toast instead of launching when either id
     * parses to 0 through StringParser.
     */
    public static void start(Context context, int matchType, String playerId, String teamId) {
        if (context == null) {
            return;
        }
        if (StringParser.toInt(playerId) == 0 || StringParser.toInt(teamId) == 0) {
            ToastUtils.showShort(context, "暂无数据");
            return;
        }
        Intent intent = new Intent(context, MAnchorActivity.class);
        intent.putExtra("matchType", matchType);
        intent.putExtra("playerId", playerId);
        intent.putExtra("teamId", teamId);
        context.startActivity(intent);
    }
}
