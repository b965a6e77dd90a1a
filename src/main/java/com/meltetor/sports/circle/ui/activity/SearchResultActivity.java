/*
 * Shows one circle: a collapsing header with its picture, name and introduction, sort controls,
 * and a pager holding a single CircleDetailFragment of its posts. start puts the circle id in the
 * intent. initData reads it, and loadCircleInfo fetches the circle and a posting-restriction flag;
 * only a successful circle fetch binds the header and builds the pager. Sort and filter taps
 * broadcast a new CircleSortBean, reselecting a sort item broadcasts a tab event, and app bar
 * expansion or collapse is broadcast too, all on LiveEventBus keys the fragment observes.
 * bindEvent uses views found in initView and addHeaderView.
 */
package com.meltetor.sports.circle.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.circle.model.api.CircleApi;
import com.meltetor.sports.circle.model.entity.CircleHotItemBean;
import com.meltetor.sports.circle.model.entity.CircleSortBean;
import com.meltetor.sports.circle.model.entity.Constants;
import com.meltetor.sports.circle.ui.widget.AppBarStateChangeListener;
import com.meltetor.sports.common.base.BaseActivity;
import com.meltetor.sports.common.base.BaseFragmentStateAdapter;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.common.widget.Selector;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.community.CommunityHttpApi;
import com.meltetor.sports.sdty1.ui.community.view.AccSetNActivity;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity {
    private Selector sortSelector;
    private TextView sortText;
    private LinearLayout filterContainer;
    private TextView titleText;
    private LinearLayout headerContainer;
    private LinearLayout headerLayout;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout toolbarLayout;
    private ImageView backgroundImageHot;
    private CommonTitleBar titleBar;
    private ImageView logoAvatar;
    private TextView logoUserName;
    private TextView circleCreateTime;
    private ImageView hotImageStar;
    private CircleHotItemBean circleInfo;
    /**
     * Holds values from Constants.RecommendStatus; starts as all posts and goes into the pager's
     * fragment and every sort broadcast.
     */
    private String recommendStatus;
    /**
     * Holds values from Constants.Sort; starts as newest post first.
     */
    private String sortOrder;
    private ArrayList<Fragment> fragmentsList;
    /**
     * Set from the restriction check; while true, the join action shows a toast instead of opening
     * the post screen, and it stays false until that check succeeds.
     */
    private boolean isPostRestricted;

    public SearchResultActivity() {
        circleInfo = new CircleHotItemBean();
        recommendStatus = Constants.RecommendStatus.ALL;
        sortOrder = Constants.Sort.POST;
        fragmentsList = new ArrayList<>();
        isPostRestricted = false;
    }

    private void setupViewPager() {
        ViewPager viewPager = findViewById(R.id.zO);
        ArrayList<String> titles = new ArrayList<>();
        titles.add("");
        // The fragment is built with the loaded circle id and the current sort, so this must run
        // after circleInfo is set.
        fragmentsList.add(CircleDetailFragment.newInstance(new CircleSortBean(circleInfo.id, recommendStatus, sortOrder)));
        BaseFragmentStateAdapter adapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), fragmentsList, titles);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, one here.
        viewPager.setOffscreenPageLimit(fragmentsList.size());
    }

    private void loadCircleInfo(long circleId) {
        CircleApi api = new CircleApi();
        // Header binding and pager setup wait for this callback because both read the fetched
        // circleInfo.
        api.getCircleInfo(circleId, new LifecycleCallback<CircleHotItemBean>(this) {
            @Override
            public void onSuccess(CircleHotItemBean resultBean) {
                circleInfo = resultBean;
                bindCircleInfo();
                setupViewPager();
            }
            @Override
            public void onFailed(int code, String msg) {
            }
        });
        // Runs alongside the circle fetch, so its result may arrive before or after it.
        new CommunityHttpApi().checkPostRestricted(new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean available) {
                isPostRestricted = available;
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    private void addHeaderView() {
        // The header is inflated without a parent and then added to headerContainer; hotImageStar
        // comes from it, so this must run before bindCircleInfo and bindEvent touch that view.
        View headerView = LayoutInflater.from(this).inflate(R.layout.owa, null);
        hotImageStar = headerView.findViewById(R.id.eYo);
        headerContainer.addView(headerView);
    }

    private void bindCircleInfo() {
        ImgLoadUtil.loadWithPlaceholder(this,circleInfo.backgroundMap, backgroundImageHot, R.drawable.orv);
        logoAvatar.setImageResource(R.drawable.lvd);
        logoUserName.setText(circleInfo.circleName);
        this.titleText.setText(circleInfo.circleName);
        this.titleText.getPaint().setFakeBoldText(true);
        circleCreateTime.setText(circleInfo.circleBriefIntroduction);
        // The join star is hidden once the circle info is bound.
        hotImageStar.setVisibility(View.GONE);
    }

    private void findHeaderViews() {
        backgroundImageHot = findViewById(R.id.zHi);
        titleBar = findViewById(R.id.hF);
        logoAvatar = findViewById(R.id.oTf);
        logoUserName = findViewById(R.id.oTb);
        circleCreateTime = findViewById(R.id.z2g);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onTitleBarClick(View v, int i, String s) {
        finish();
    }

    private void onFilterToggle(View v) {
        // Each tap flips the selection: selected orders by replies ("0"), unselected by newest
        // post ("1").
        filterContainer.setSelected(!filterContainer.isSelected());
        sortOrder = filterContainer.isSelected() ? Constants.Sort.RESP : Constants.Sort.POST;
        updateSort();
    }

    private void onSortSelected(int i) {
        // Item 0 maps to all posts and any other index to featured, matching the two items set in
        // initView.
        recommendStatus = i == 0 ? Constants.RecommendStatus.ALL : Constants.RecommendStatus.GOOD;
        updateSort();
    }

    private static void postTabReselect(int i) {
        // The fragment observes this key and, when visible, scrolls to the top and refreshes.
        LiveEventBus.get("KEY_CIRCLE_TAB_SELECT_EVENT", Integer.class).post(i);
    }

    private void onJoinClick(View v) {
        // With no stored user, the user is sent to log in first; a logged-in user opens the post
        // screen with this circle's id, name and icon unless posting is restricted.
        if (LoginManager.getUserInfo() == null) {
            NavigateToDetailUtil.goLogin(this);
        } else {
            if (!this.isPostRestricted) {
                AccSetNActivity.startWithCircle(this, circleInfo.id, circleInfo.circleName, circleInfo.icon);
            } else {
                showToastMsgShort(this.getString(R.string.to));
            }
        }
    }

    private void onAppBarOffsetChanged(CollapsingToolbarLayout.LayoutParams params, AppBarLayout appBarLayout, int offset) {
        // Offset is 0 when fully expanded and grows more negative as the bar collapses; for a 400
        // px header the switch point is -200.
        if (offset <= -headerLayout.getHeight() / 2) {
            toolbarLayout.setTitle(" ");
        } else {
            toolbarLayout.setTitle(" ");
        }
    }

    public static void start(Context context, long circleId) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        // The key "circle_id" must match what initData reads.
        intent.putExtra("circle_id", circleId);
        context.startActivity(intent);
    }

    private void updateSort() {
        // Sort "1" shows the same label initView sets at start; "0" shows the other.
        if ("1".equals(sortOrder)) {
            this.sortText.setText(this.getString(R.string.tg));
        } else {
            this.sortText.setText(this.getString(R.string.t4));
        }
        // Before circle info arrives, circleInfo is the constructor's empty bean, so the posted id
        // is then 0.
        LiveEventBus.get("KEY_COMMUNITY_CIRCLE_SORT", CircleSortBean.class).post(new CircleSortBean(circleInfo.id, recommendStatus, sortOrder));
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.oQ8).setOnClickListener(v -> onBackClick(v));
        titleBar.setListener((v, i, s) -> onTitleBarClick(v, i, s));
        filterContainer.setOnClickListener(v -> onFilterToggle(v));
        sortSelector.setOnItemClickListener(i -> onSortSelected(i));
        // Reselecting the current item broadcasts its index instead of changing the sort.
        sortSelector.setOnItemReClickListener(i -> postTabReselect(i));
        hotImageStar.setOnClickListener(v -> onJoinClick(v));
        VibratorManager.instance.hookViews(hotImageStar);
        // Read once here and handed to every offset change; setting them again would lay the page
        // out again on each layout, since the app bar reports its offset on every layout.
        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> onAppBarOffsetChanged(params, appBarLayout, offset));
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only EXPANDED and COLLAPSED are broadcast; any other state hides the toolbar
                // locally, so the fragment keeps its last pull setting.
                if (state == State.EXPANDED) {
                    toolbar.setVisibility(View.GONE);
                    titleBar.setStatusBarMode(1);
                    LiveEventBus.get("KEY_CIRCLE_ACTIVITY_APP_BAR_STATE", State.class).post(State.EXPANDED);
                } else if (state == State.COLLAPSED) {
                    toolbar.setVisibility(View.VISIBLE);
                    titleBar.setStatusBarMode(0);
                    LiveEventBus.get("KEY_CIRCLE_ACTIVITY_APP_BAR_STATE", State.class).post(State.COLLAPSED);
                } else {
                    toolbar.setVisibility(View.GONE);
                    titleBar.setStatusBarMode(1);
                }
            }
        });
        setSupportActionBar(toolbar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.osb;
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // A missing extra yields -1, which is still passed to the circle fetch.
            long circleId = getIntent().getLongExtra("circle_id", -1);
            loadCircleInfo(circleId);
        }
        // Bound whether or not an intent was present.
        bindEvent();
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    protected void initView() {
        sortSelector = findViewById(R.id.z29);
        sortText = findViewById(R.id.z28);
        filterContainer = findViewById(R.id.z2t);

        List<String> items = new ArrayList<>();
        items.add(getString(R.string.t7));
        items.add(getString(R.string.tv));
        sortSelector.setItems(items);
        // Item 0, all posts, is preselected without firing the click listener, matching
        // recommendStatus's default.
        sortSelector.setSelectItemNoAction(0);
        // This label matches the default sort "1", which updateSort maps to the same string.
        sortText.setText(getString(R.string.tg));

        titleText = findViewById(R.id.t);
        headerLayout = findViewById(R.id.hB);
        headerContainer = findViewById(R.id.z2j);

        // Header views are looked up before the custom header is added; both must be ready before
        // bindEvent and bindCircleInfo.
        findHeaderViews();
        addHeaderView();

        appBarLayout = findViewById(R.id.fO);
        toolbarLayout = findViewById(R.id.l7j);
        toolbar = findViewById(R.id.oVg);

        VibratorManager.instance.hookViews(sortSelector);
    }
}
