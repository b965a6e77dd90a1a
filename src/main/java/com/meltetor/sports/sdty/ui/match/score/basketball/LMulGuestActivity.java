/*
 * Shows one player's profile for either basketball or football, chosen by the isBasketball extra
 * that start puts on the intent. initData asks the view model for the player info and for the team
 * seasons. The player-info result fills the header, records teamId and only then builds the
 * two-page pager, while the seasons result selects the first season. Either result may arrive
 * first, so both paths pass selectedSeason to matchFragment once it exists. The app bar's scroll
 * offset crossfades the large header with a compact title row.
 */
package com.meltetor.sports.sdty.ui.match.score.basketball;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.meltetor.sports.baselib.api.data.BasketBallPlayerInfo;
import com.meltetor.sports.baselib.api.data.MatchLibTeamSeason;
import com.meltetor.sports.common.base.BaseFragmentStateAdapter;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.fragment.BasketballPlayerGernalFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.BasketballPlayerMatchFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.FootballPlayerGernalFragment;
import com.meltetor.sports.sdty.ui.match.dialog.TeamSeasonSelectDialog;
import com.meltetor.sports.sdty.ui.match.score.presenter.BasketBallPlayerDetailVM;

import java.util.ArrayList;
import java.util.List;

public class LMulGuestActivity extends SystemBarActivity {
    private BasketBallPlayerDetailVM playerDetailVM;

    private Fragment currentFragment;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private TextView seasonText;
    private TextView cnNameText;
    private TextView collapsedCnNameText;
    private TextView enNameText;
    private ImageView backgroundImage;
    private TextView shirtNumberText;
    private TextView positionText;
    private ImageView headerLogo;
    private ImageView collapsedLogo;
    private ImageView backButton;
    private AppBarLayout appBarLayout;
    private LinearLayout collapsedTitleLayout;
    private ConstraintLayout headerLayout;

    /**
     * Filled by the teamSeasons observer and null until then, which keeps the season dialog from
     * opening.
     */
    private List<MatchLibTeamSeason> seasons;
    private MatchLibTeamSeason selectedSeason = null;
    private BasketballPlayerMatchFragment matchFragment;
    private String playerId;
    private boolean isBasketball = true;
    /**
     * Stays null until player info arrives, so tapping the team row does nothing before then.
     */
    private String teamId;

    /**
     * Builds the intent with the two extras that getIntentData reads back.
     */
    public static void start(Context context, String playerId, boolean isBasketball) {
        Intent intent = new Intent(context, LMulGuestActivity.class);
        intent.putExtra("playerId", playerId);
        intent.putExtra("isBasketball", isBasketball);
        context.startActivity(intent);
    }

    /**
     * The overview page depends on the sport, while the match page is the same class for both
     * sports and receives isBasketball. Both get playerId, and the overview also gets the teamId
     * that showPlayerInfo sets just before.
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        if (isBasketball) {
            currentFragment = BasketballPlayerGernalFragment.newInstance(playerId, teamId);
        } else {
            currentFragment = FootballPlayerGernalFragment.newInstance(playerId, teamId);
        }

        fragments.add(currentFragment);
        matchFragment = BasketballPlayerMatchFragment.newInstance(playerId, isBasketball);
        fragments.add(matchFragment);
        return fragments;
    }

    private List<String> createTabTitles() {
        List<String> titles = new ArrayList<>(2);
        titles.add("概况");
        titles.add("比赛");
        return titles;
    }

    /**
     * Called from showPlayerInfo, because the fragments need the teamId taken from the loaded
     * player info.
     */
    private void setupViewPager(){
        List<Fragment> fragments = createFragments();
        List<String> titles = createTabTitles();
        BaseFragmentStateAdapter adapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so neither page is torn down while the other is shown.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setViewPager(viewPager, titles);
        viewPager.setCurrentItem(0);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                VibratorManager.instance.vibrate();
                // The season selector applies only to the match page at position 1, so it is
                // hidden on the overview tab.
                seasonText.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }


    /**
     * Ignores a null selection; otherwise it updates the label and, once the pager exists, moves
     * the match page to the new season.
     */
    private void onSeasonSelected(MatchLibTeamSeason season) {
        if (season == null) return;

        selectedSeason = season;
        seasonText.setText(selectedSeason.getYear());
        if (matchFragment != null){
            matchFragment.switchSeason(selectedSeason);//切换赛季
        }
    }

    private void showPlayerInfo(BasketBallPlayerInfo info) {
        if (info != null) {
            ImgLoadUtil.loadWithOdoPlaceholder(this, info.playerLogo, headerLogo);
            ImgLoadUtil.loadWithOdoPlaceholder(this, info.playerLogo, collapsedLogo);
            cnNameText.setText(info.cnPlayerName);
            collapsedCnNameText.setText(info.cnPlayerName);
            enNameText.setText(info.enPlayerName);
            // Concatenating with an empty string turns the value into text before it reaches
            // setText.
            shirtNumberText.setText("" + info.shirtNumber);
            positionText.setText(info.position);
            // Stored as text for the overview fragment and for the team row's click handler, which
            // parses it back to an int.
            teamId = info.teamId + "";
            setupViewPager();
            // The cast matches the fragment type that createFragments picked for the same
            // isBasketball value.
            if (isBasketball) {
                ((BasketballPlayerGernalFragment) currentFragment).showPlayerInfo(info);
            } else {
                ((FootballPlayerGernalFragment) currentFragment).showPlayerInfo(info);
            }
            // Covers seasons that arrived before the pager was built, when matchFragment was still
            // null and the seasons observer could not pass the choice on.
            if (matchFragment != null && seasons != null){
                //选择默认赛季
                matchFragment.switchSeason(selectedSeason);//切换赛季
            }
        }


    }

    /**
     * Does nothing until seasons are loaded; the dialog opens on the current selection and reports
     * the user's pick to onSeasonSelected.
     */
    private void showSeasonDialog() {
        if(seasons == null || seasons.isEmpty()) return;
        new TeamSeasonSelectDialog()
                .setSeasons(seasons)
                .setSelectedSeason(selectedSeason)
                .setOnSeasonSelectListener(season -> {
                    onSeasonSelected(season);
                }).showDialog(getSupportFragmentManager());
    }

    @Override
    public int getLayoutId() {
        return R.layout.o51;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        // Without an intent, playerId stays null and isBasketball keeps its default of true.
        if (intent == null) return;
        playerId = intent.getStringExtra("playerId");
        isBasketball = intent.getBooleanExtra("isBasketball", true);
    }

    @Override
    protected void initVM() {
        super.initVM();
        playerDetailVM = getViewModel(BasketBallPlayerDetailVM.class);
    }

    @Override
    protected void initView() {
        tabLayout = (SlidingTabLayout) findView(R.id.eSy);
        viewPager = (ViewPager) findView(R.id.zO);
        headerLogo = findViewById(R.id.lYy);
        collapsedLogo = findViewById(R.id.gU);
        seasonText = findViewById(R.id.gU0);
        cnNameText = findViewById(R.id.z1x);
        enNameText = findViewById(R.id.gUf);
        collapsedCnNameText = findViewById(R.id.gUq);
        shirtNumberText = findViewById(R.id.gUs);
        positionText = findViewById(R.id.gUw);
        backButton = findViewById(R.id.hPf);
        backgroundImage = findViewById(R.id.zP1);
        appBarLayout = findView(R.id.hP7);
        collapsedTitleLayout = findView(R.id.gU2);
        headerLayout = findView(R.id.gUj);

        // The header background image is chosen by sport.
        backgroundImage.setBackgroundResource(isBasketball ? R.drawable.lwp : R.drawable.lmb);
    }

    @Override
    protected void bindEvent() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is zero when the bar is fully expanded and negative while it
                // collapses; for example, an offset of -150 with a 300-pixel scroll range gives
                // 0.5, so the compact title and the header each show at half opacity.
                float alpha = Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
                collapsedTitleLayout.setAlpha(alpha);
                headerLayout.setAlpha(1.0f - alpha);
            }
        });

        playerDetailVM.playerInfo.observe(this, new LiveDataObserver<BasketBallPlayerInfo>() {
            @Override
            public void onSuccess(BasketBallPlayerInfo info) {
                showPlayerInfo(info);
            }
        });

        playerDetailVM.teamSeasons.observe(this, new LiveDataObserver<List<MatchLibTeamSeason>>() {
            @Override
            public void onSuccess(List<MatchLibTeamSeason> matchLibTeamSeasons) {
                // A null or empty season list leaves the current state as it is; otherwise the
                // first season becomes the default selection.
                if (matchLibTeamSeasons == null || matchLibTeamSeasons.size() <= 0) return;
                seasons = matchLibTeamSeasons;
                selectedSeason = matchLibTeamSeasons.get(0);
                seasonText.setText(matchLibTeamSeasons.get(0).getYear());
                // matchFragment is null if player info has not arrived yet, and in that case
                // showPlayerInfo passes this season on later.
                if (matchFragment != null){
                    matchFragment.switchSeason(selectedSeason);//切换赛季
                }

            }
        });

        seasonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibratorManager.instance.vibrate();
                showSeasonDialog();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.gUb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(teamId)) {
                    // Opens only when teamId is known; sportId is 2 for basketball and 1 for
                    // football, and FLAG_ACTIVITY_CLEAR_TOP clears screens above an existing team
                    // page in the task instead of stacking another one.
                    ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity").withInt("sportId", isBasketball ? 2 : 1)
                            .withInt("teamId", Integer.parseInt(teamId))
                            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation(mContext);
                }
            }
        });
    }

    @Override
    protected boolean hasImmersionBar() {
        return false;
    }

    @Override
    protected void initData() {
        // Nothing here orders the two results, so the observers in bindEvent handle either one
        // arriving first.
        playerDetailVM.loadPlayerInfo(playerId, isBasketball);
        playerDetailVM.loadTeamSeasons(playerId, isBasketball);
    }
}
