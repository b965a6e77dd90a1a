/*
 * Builds the material home screen: a collapsing header with sport tabs, a push-match banner pager,
 * a ranking grid and filter panels, above a ViewPager whose page 0 is a match-list fragment and
 * page 1, after login, a subscription fragment. initView finds the views, builds the tab titles
 * from the world cup list, creates the filter views and the pager, and starts two timers: the
 * banner advances every 5 s and all data reloads every 5 minutes. bindEvent wires clicks,
 * view-model LiveData and LiveEventBus keys. This fragment does not load list data itself; it
 * posts refresh-start events on the bus and reacts to refresh-end and load-more events. Tab
 * positions shift with worldCupList: league tabs come first, then football, basketball and follow.
 */
package com.meltetor.sports.sdty2.view.ui.home;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.skin.support.content.res.SkinCompatResources;
import com.google.android.material.appbar.AppBarLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.api.WorldCupDataManager;
import com.meltetor.sports.baselib.api.data.WorldCupBean;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.live.CommonBannerInfo;
import com.meltetor.sports.baselib.entity.LogoutEvent;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.DebugUtils;
import com.meltetor.sports.baselib.web.WebActivity;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseFragmentAdapter;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.BannerClickManager;
import com.meltetor.sports.common.utils.CommondUtil;
import com.meltetor.sports.common.utils.ScreenUtils;
import com.meltetor.sports.common.widget.AppBarStateChangeListener;
import com.meltetor.sports.common.widget.Selector;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.MaterialParams;
import com.meltetor.sports.sdty1.ui.home.listener.OnMultiClickListener;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;
import com.meltetor.sports.sdty1.ui.personal.view.AccResetPwActivity;
import com.meltetor.sports.sdty2.model.entity.MatchItemWholeBean;
import com.meltetor.sports.sdty2.model.entity.MaterialFilterGroup;
import com.meltetor.sports.sdty2.model.entity.MaterialMatchSelectParams;
import com.meltetor.sports.sdty2.model.entity.ProphecyListBean;
import com.meltetor.sports.sdty2.model.entity.SelectorFilter;
import com.meltetor.sports.sdty2.model.vm.MaterialHomeVM;
import com.meltetor.sports.sdty2.view.ui.activity.AppVersionActivity;
import com.meltetor.sports.sdty2.view.ui.activity.MobLiveActivity;
import com.meltetor.sports.sdty2.view.ui.adapter.AZPagerNewAdapter;
import com.meltetor.sports.sdty2.view.ui.adapter.MaterialRankProAdapter;
import com.meltetor.sports.sdty2.view.widget.BaseFilterView;
import com.meltetor.sports.sdty2.view.widget.CommonFilterView;
import com.meltetor.sports.sdty2.view.widget.MaterialAllView;
import com.meltetor.sports.sdty2.view.widget.MaterialBasketballView;
import com.meltetor.sports.sdty2.view.widget.MaterialHomeTab;
import com.meltetor.sports.sdty2.view.widget.MaterialRankTab;
import com.meltetor.sports.sdty2.view.widget.ScrollOffsetTransformer;
import com.meltetor.sports.sdty2.widget.GridSpaceItemDecoration;
import com.meltetor.sports.widget.AppBarLayoutBehavior;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/MATERIAL/MaterialFragment")
public class MaterialHomeFragment extends BaseRefreshFragment {

	/**
	 * Set and cleared by the load-more start and end bus events; while true, onRefresh only
	 * finishes the refresh instead of reloading.
	 */
	private boolean loadingMore;
	private MaterialHomeVM viewModel;
	private SmartRefreshLayout refreshLayout;
	private AppBarLayout appBarLayout;
	/**
	 * Pages of mainPager: index 0 is the list fragment, index 1 the subscribe fragment, which is
	 * added only when the user is logged in.
	 */
	private List<Fragment> fragments = new ArrayList<>();
	/**
	 * Parallel to the items given to tabBar, so a tab position indexes straight into this list in
	 * onTabSelected.
	 */
	private List<String> tabTitles = new ArrayList<>();
	private View expandedIndicator;
	private View collapsedBar;
	private ViewPager mainPager;
	private BaseFragmentAdapter pagerAdapter;
	private RelativeLayout liveEntry;
	private ViewGroup headerContainer;
	private View headerView;
	private MaterialHomeTab tabBar;
	/**
	 * Read once in initView; used to size the status bar spacer and to limit how far the header
	 * slides up on collapse.
	 */
	private int statusBarHeight;
	private LinearLayout filterToggle;
	private RelativeLayout filterBar;
	private MaterialAllView footballView;
	private MaterialAllView basketballView;
	private ImageView headerIcon;
	private CommonFilterView commonFilter;
	private ViewPager bannerPager;
	private AZPagerNewAdapter bannerAdapter;
	private ImageView bannerButton;
	private RecyclerView rankRecycler;
	private MaterialRankProAdapter rankAdapter;
	private MaterialRankTab rankTab;
	/**
	 * Runs refreshRunnable on the thread that created the fragment; onDestroy removes its pending
	 * callback.
	 */
	private Handler handler = new Handler();
	private ViewGroup headerLayout;
	private ImageView dataModelButton;
	private TextView attentionBadgeAlt;
	private ImageView detailButton;
	private ViewGroup filterContainer;
	private ImageView publishButton;
	private TextView attentionBadge;
	private View spacerView;
	private ViewGroup myMatchEntry, pushMatchContainer;
	private TextView backToTopText;
	/**
	 * Snapshot taken in initHeaderViews; its size decides where the football, basketball and
	 * follow tabs sit, so getTabView and getCurrentFilter must read the same list.
	 */
	private List<WorldCupBean> worldCupList;

	/**
	 * Maps a tab position to its sport filter view. With two world cup leagues, positions 0 and 1
	 * are leagues (null), 2 is football, 3 basketball and 4 follow (null); with no leagues, 0 is
	 * football and 1 basketball.
	 */
	private MaterialAllView getTabView(int position) {
		if (worldCupList != null && worldCupList.size() > 0) {
			if (position == worldCupList.size()) {
				return footballView;
			} else if (position == (worldCupList.size() + 1)) {
				return basketballView;
			}
		} else {
			if (position == 0) {
				return footballView;
			} else if (position == 1) {
				return basketballView;
			}
		}
		return null;
	}

	/**
	 * Always one fragment; the params carry this fragment's hashCode and index 0.
	 */
	private List<Fragment> createListFragments() {
		List<Fragment> fmList = new ArrayList<>();
		MaterialParams param = new MaterialParams();
		param.setParentHashCode(hashCode());
		param.setIndex(0);
		fmList.add(MaterialListFragment.newInstance(param));
		return fmList;
	}

	/**
	 * All three filter panels share filterContainer and start hidden; they appear only on tab
	 * re-click or filter-toggle click.
	 */
	private void initFilterViews() {
		filterContainer = findViewById(R.id.filter_container);
		footballView = new MaterialAllView(getActivity());
		basketballView = new MaterialBasketballView(getActivity());
		commonFilter = new CommonFilterView(getActivity());
		filterContainer.addView(footballView);
		filterContainer.addView(basketballView);
		filterContainer.addView(commonFilter);
		footballView.hide();
		basketballView.hide();
		commonFilter.hide();
		// Only the two sport panels share filterDismissListener; commonFilter gets its own
		// listener in bindEvent.
		footballView.setListener(filterDismissListener);
		basketballView.setListener(filterDismissListener);
	}

	private void initHeaderViews() {
		headerLayout = findViewById(R.id.header_layout);
		tabBar = headerLayout.findViewById(R.id.tab_bar);
		filterBar = headerLayout.findViewById(R.id.filter_bar);
		filterToggle = headerLayout.findViewById(R.id.filter_toggle);
		headerIcon = headerLayout.findViewById(R.id.header_icon);
		bannerButton = headerLayout.findViewById(R.id.banner_button);
		detailButton = headerLayout.findViewById(R.id.detail_button);
		dataModelButton = headerLayout.findViewById(R.id.data_model_button);
		attentionBadgeAlt = headerLayout.findViewById(R.id.attention_badge_alt);
		myMatchEntry = headerLayout.findViewById(R.id.my_match_entry);
		pushMatchContainer = headerLayout.findViewById(R.id.push_match_container);
		bannerPager = headerLayout.findViewById(R.id.banner_pager);
		rankTab = headerLayout.findViewById(R.id.rank_tab);
		rankRecycler = headerLayout.findViewById(R.id.rank_recycler);
		collapsedBar = headerLayout.findViewById(R.id.collapsed_bar);

		// Tabs are leagues, then football, basketball and follow. With 2 leagues size is 5:
		// indices 0 and 1 get league names, 2 football, 3 basketball, 4 follow.
		worldCupList = WorldCupDataManager.getInstance().getWorldCupList();
		if (worldCupList != null && worldCupList.size() > 0) {
			int size = worldCupList.size() + 3;
			String[] listTag = new String[size];
			for (int i = 0; i < worldCupList.size(); i++) {
				listTag[i] = worldCupList.get(i).getLeagueName();
			}
			listTag[worldCupList.size()] = getString(R.string.tab_football);
			listTag[worldCupList.size() + 1] = getString(R.string.tab_basketball);
			// size is worldCupList.size() + 3, so this test holds on every pass and the follow
			// title is always set.
			if (size > (worldCupList.size() + 2)) {
				listTag[worldCupList.size() + 2] = getString(R.string.tab_follow);
			}
			tabBar.setItems(listTag);
			for (int i = 0; i < listTag.length; i++) {
				tabTitles.add(listTag[i]);
			}
		} else {
			// Without world cup data the tabs are fixed: football at 0, basketball at 1, follow at
			// 2.
			tabBar.setItems(new String[]{getString(R.string.tab_football), getString(R.string.tab_basketball), getString(R.string.tab_follow)});
			tabTitles.add(getString(R.string.tab_football));
			tabTitles.add(getString(R.string.tab_basketball));
			tabTitles.add(getString(R.string.tab_follow));
		}
		// Opens on the first tab, which is a league when world cup data exists and football
		// otherwise.
		tabBar.setCurrentItem(0);
		tabBar.refreshTabs();

		int width = ScreenUtils.getScreenWidth(AppUtils.getAppContext());
		rankRecycler.setLayoutManager(new GridLayoutManager(getContext(), 5));
		rankAdapter = new MaterialRankProAdapter();
		rankAdapter.bindToRecyclerView(rankRecycler);
		float dp1 = getResources().getDimension(R.dimen.dp_1);
		// Gap between five columns. With a 1080 px screen and dp1 = 3 px: 300*3 + 3*24 = 972, so
		// (1080 - 972) / 4 = 27 px per gap.
		int space = (int) ((width - (300 * dp1 + dp1 * 24.0f)) / 4);
		rankRecycler.addItemDecoration(new GridSpaceItemDecoration(5, CommondUtil.dp2px(20), space));

		bannerAdapter = new AZPagerNewAdapter();
		controlBannerHeight(width);

		// The pager keeps up to three pages on each side alive.
		bannerPager.setOffscreenPageLimit(3);
		bannerPager.setAdapter(bannerAdapter);
		// First step of the auto-advance loop; bannerRunnable reposts itself every 5000 ms after
		// that.
		bannerPager.postDelayed(bannerRunnable, 5000);
		updateFilterToggle(false);
		dataModelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logged-out users are sent to the login route and no page opens.
				if(!LoginManager.isLogin()) {
					ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation();
					return;
				}
				String url;
				// Release builds use the fixed production host; debug builds build the same path
				// on StringChartEncrypt.debugHost.
				if (!DebugUtils.isDebug()) {
					url = "https://h5.portal.example/module/hdH5/h5/index.html#/pages/dataModel/dataModel?sid=36001800057";
				} else {
					url = "https://" + StringChartEncrypt.debugHost
							+ ".com/module/hdH5/h5/index.html#/pages/dataModel/dataModel?sid=36001800057";
				}
				WebActivity.start(mContext, url, "key_dynaic_web_title", true, 0, "");
			}
		});
	}

	/**
	 * The offset given to the transformer is width minus 60.5 percent of it. For width 1080: 1080
	 * - 653.4 = 426.6, truncated to 426.
	 */
	private void controlBannerHeight(int width) {
		float percent = 0.605f;
		int height = (int) (width - (width * percent));
		ScrollOffsetTransformer scroll = new ScrollOffsetTransformer(height);
		bannerPager.setPageTransformer(true,scroll);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_material_home;
	}

	@Override
	protected SmartRefreshLayout getRefreshLayout() {
		return refreshLayout;
	}

	@Override
	protected void bindEvent() {

		// Routes the live entry through OnMultiClickListener, as the detail and banner buttons
		// are.
		liveEntry.setOnClickListener(new OnMultiClickListener() {
			@Override
			public void onMultiClick(View v) {
				MobLiveActivity.startFrom(MaterialHomeFragment.this);
			}
		});

		// List fragments post this after a refresh; only then does the pull-to-refresh header
		// close.
		LiveEventBus.get("KEY_REFRESH_EVENT_END_XX", Integer.class).observe(this, new Observer<Integer>() {
			@Override
			public void onChanged(Integer integer) {
				refreshLayout.finishRefresh();
			}
		});
		LiveEventBus.get("KEY_LOADMORE_EVENT_END_XX", Integer.class).observe(this, new Observer<Integer>() {
			@Override
			public void onChanged(Integer integer) {
				loadingMore = false;
			}
		});
		LiveEventBus.get("KEY_LOADMORE_EVENT_START_XX", Integer.class).observe(this, new Observer<Integer>() {
			@Override
			public void onChanged(Integer integer) {
				loadingMore = true;
			}
		});

		detailButton.setOnClickListener(new OnMultiClickListener() {
			@Override
			public void onMultiClick(View v) {
				NavigateToDetailUtil.openDetail(getActivity());
			}
		});

		// The toggle's selected state is the only record of whether commonFilter is open. Opening
		// it collapses the app bar and closes the current tab's sport panel, so at most one panel
		// shows.
		filterToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setSelected(!v.isSelected());
				updateFilterToggle(v.isSelected());
				if (v.isSelected()) {
					appBarLayout.setExpanded(false, true);
					commonFilter.show();
					MaterialAllView view = getTabView(tabBar.getCurrentItem());
					if (view != null) {
						if (view.isShowing()) {
							view.hide();
							if (filterDismissListener != null) {
								// Passes false so the dismiss handler re-selects the tab but does
								// not refresh.
								filterDismissListener.onDismiss(false);
							}
						}
					}
				} else {
					commonFilter.hide();
				}
			}
		});

		// Clicks filterToggle again to flip its state back and close the panel; a refresh follows
		// only when the selection was saved.
		commonFilter.setListener(new CommonFilterView.OnDismissListener() {
			@Override
			public void onDismiss(boolean save) {
				filterToggle.performClick();
				if (save) {
					notifyRefresh();
				}
			}
		});

		rankTab.setOnItemClickListener(new Selector.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// Reloads the ranking for the type now selected in rankTab; the result arrives
				// through rankProData.
				viewModel.getRanks(rankTab.getTypeSelected());
			}
		});
		VibratorManager.instance.hookViews(rankTab);

		tabBar.setTabClickListener(new MaterialHomeTab.OnTabClickListener() {
			@Override
			public void onTabClick(int position, boolean again) {
				// again is true when the tab already selected is tapped; that opens its sport
				// filter. Any other tap closes it. League and follow tabs have no filter view and
				// are ignored.
				MaterialAllView view = getTabView(position);
				if (view != null) {
					if (again) {
						appBarLayout.setExpanded(false, true);
						refreshLayout.finishRefresh();
						view.show();
						// Closes commonFilter by simulating a toggle click, which also clears the
						// toggle's selected state.
						if (commonFilter != null && commonFilter.isShowing()) {
							filterToggle.performClick();
						}
					} else {
						view.hide();
					}
				}
			}

			@Override
			public void onTabSelected(int currentPosition) {
				String currentTag = tabTitles.get(currentPosition);
				// Compares against a fixed literal, not the resource string used to build the
				// titles, so a match depends on those two texts being equal.
				if (currentTag.equals("篮球")) {
					commonFilter.setBasket(true);
				} else {
					commonFilter.setBasket(false);
				}

				if (!currentTag.equals("关注")) {
					filterToggle.setVisibility(View.VISIBLE);
					if (mainPager != null) {
						// Every non-follow tab shows the list fragment on page 0.
						mainPager.setCurrentItem(0);
					}

					// The lazy filter fetch runs only when there are no league tabs, because
					// positions 0 and 1 are football and basketball only then.
					if ((worldCupList == null || worldCupList.size() <= 0)) {
						if (currentPosition == 0) {
							if (footballView != null && !footballView.isFilterLoaded()) {
								viewModel.getFootballFilter();
							}
						} else if (currentPosition == 1) {
							if (basketballView != null && !basketballView.isFilterLoaded()) {
								viewModel.getBasketballFilter();
							}
						}
					}
					notifyRefresh();
				} else {
					// The follow tab has no filter. Logged-out users go to login; otherwise page 1
					// shows and refresh-start is posted with 111 rather than 0.
					filterToggle.setVisibility(View.GONE);
					if(!NavigateToDetailUtil.isLogin()) {
						NavigateToDetailUtil.toLogin(getActivity());
					} else {
						if (mainPager != null) {
							mainPager.setCurrentItem(1);
						}
						commonFilter.hide();
						LiveEventBus.get("KEY_REFRESH_EVENT_START_XX", Integer.class).post(111);
					}
				}
			}
		});
		VibratorManager.instance.hookViews(tabBar);

		// The first of two observers on the login key; this one adds and shows the subscribe page,
		// the later one refreshes the attention count.
		LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, info -> {
			onLoginSuccess(info);
		});

		appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				super.onOffsetChanged(appBarLayout, verticalOffset);
				try {
					// Slides the header up in step with the app bar. With verticalOffset -150,
					// scroll range 300, header height 200, dp_2 = 4 and status bar 60: 0.5 * (200
					// + 4 - 60) = 72, so topMargin becomes -72.
					int offset = (int)(Math.abs(verticalOffset) * 1.0f / appBarLayout.getTotalScrollRange() * (headerContainer.getHeight() + AppUtils.getDimension(R.dimen.dp_2) - statusBarHeight));
					RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) headerContainer.getLayoutParams();
					headerLayoutParams.topMargin = -offset;
					headerContainer.setLayoutParams(headerLayoutParams);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onStateChanged(AppBarLayout appBarLayout, State state) {
				// Kept so onSkinChanged can repaint the header for the state it is in now.
				scrollState = state;
				if (state == State.EXPANDED) {
					// 展开状态
					collapsedBar.setVisibility(View.INVISIBLE);
					expandedIndicator.setVisibility(View.VISIBLE);
					// Colors come from SkinCompatResources, so they follow the active skin at the
					// moment the state changes.
					headerContainer.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_181920));
					headerLayout.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.transparent));
					filterBar.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.transparent));
					((View)tabBar.getParent()).setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.transparent));
				} else if (state == State.COLLAPSED) {
					collapsedBar.setVisibility(View.VISIBLE);
					expandedIndicator.setVisibility(View.INVISIBLE);
					headerContainer.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_edf2f7_181920));
					headerLayout.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_edf2f7_181920));
					filterBar.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_edf2f7_181920));
					((View)tabBar.getParent()).setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_edf2f7_181920));
				} else {
					// 中间状态
					expandedIndicator.setVisibility(View.VISIBLE);
					headerContainer.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_181920));
					headerLayout.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.transparent));
					filterBar.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.transparent));
					((View)tabBar.getParent()).setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.transparent));
					collapsedBar.setVisibility(View.INVISIBLE);
				}
			}
		});

		publishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MaterialMatchSelectParams params = new MaterialMatchSelectParams();
				params.setPublish(true);
				AppVersionActivity.start(getActivity(), params);
			}
		});

		bannerButton.setOnClickListener(new OnMultiClickListener() {
			@Override
			public void onMultiClick(View v) {
				// currentBanner stays null until bannerData delivers a non-empty list.
				BannerClickManager.handleBannerClick(getActivity(), currentBanner);
			}
		});

		viewModel.bannerData.observe(this, new Observer<LiveDataResult<List<CommonBannerInfo>>>() {
			@Override
			public void onChanged(LiveDataResult<List<CommonBannerInfo>> listLiveDataResult) {
				if (listLiveDataResult.isSuccess() && !listLiveDataResult.getData().isEmpty()) {
					// Only the first banner in the list is kept.
					currentBanner = listLiveDataResult.getData().get(0);
				}
			}
		});

		myMatchEntry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MaterialMatchSelectParams params = new MaterialMatchSelectParams();
				params.setPublish(false);
				AppVersionActivity.start(getActivity(), params);
			}
		});

		viewModel.matchPushData.observe(this, new Observer<LiveDataResult<List<MatchItemWholeBean>>>() {
			@Override
			public void onChanged(LiveDataResult<List<MatchItemWholeBean>> pushList) {
				// A successful empty list still shows the pager; only failure or null data hides
				// the banner pager and the push-match container.
				if (pushList.isSuccess() && pushList.getData() != null) {
					bannerPager.setVisibility(View.VISIBLE);
					pushMatchContainer.setVisibility(View.VISIBLE);
					bannerAdapter.setData(pushList.getData());
					// Setting the adapter again makes the pager rebuild its pages from the new
					// data.
					bannerPager.setAdapter(bannerAdapter);
				} else {
					bannerPager.setVisibility(View.GONE);
					pushMatchContainer.setVisibility(View.GONE);
				}
			}
		});

		viewModel.rankProData.observe(this, new Observer<LiveDataResult<List<ProphecyListBean.RankingBean>>>() {
			@Override
			public void onChanged(LiveDataResult<List<ProphecyListBean.RankingBean>> rankList) {
				if (rankList.isSuccess() && rankList.getData() != null) {
					List<ProphecyListBean.RankingBean> list = rankList.getData();
					// Lists shorter than 10 get a blank entry at the end. The click handler treats
					// the last cell as the link to the full ranking list.
					if (list.size() < 10) {
						list.add(new ProphecyListBean.RankingBean());
					}
					rankAdapter.setNewData(list);
				} else {
					// On failure the grid is cleared instead of keeping stale rankings.
					rankAdapter.setNewData(new ArrayList<ProphecyListBean.RankingBean>());
				}
			}
		});

		rankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				try {
					if (rankAdapter.getItemCount() > position) {
						// The last cell opens the ranking list for the selected type; any other
						// cell opens that user's page with mode 3.
						if (position == rankAdapter.getItemCount() - 1) {
							NavigateToDetailUtil.openRankList(getActivity(), rankTab.getTypeSelected());
						} else {
							ProphecyListBean.RankingBean rankingBean = rankAdapter.getData().get(position);
							AccResetPwActivity.launch(getContext(), rankingBean.getUserId(), 3);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Loaded filters go straight into the panels; onTabSelected checks isFilterLoaded to skip
		// another fetch.
		viewModel.footballFilterData.observe(this, new Observer<LiveDataResult<MaterialFilterGroup>>() {
			@Override
			public void onChanged(LiveDataResult<MaterialFilterGroup> result) {
				if (result.isSuccess()) {
					MaterialFilterGroup group = result.getData();
					if (footballView != null) {
						footballView.setSubFilter(group);
					}
				}
			}
		});

		viewModel.basketballFilterData.observe(this, new Observer<LiveDataResult<MaterialFilterGroup>>() {
			@Override
			public void onChanged(LiveDataResult<MaterialFilterGroup> result) {
				if (result.isSuccess()) {
					MaterialFilterGroup group = result.getData();
					if (basketballView != null) {
						basketballView.setSubFilter(group);
					}
				}
			}
		});

		// The count arrives as text. "150" shows "...", "5" shows "5", "0" hides both badges, and
		// null or non-numeric text throws in parseInt and also hides them.
		viewModel.attentionCount.observe(this, new Observer<LiveDataResult<String>>() {
			@Override
			public void onChanged(LiveDataResult<String> rs) {
				try {
					String count = rs.getData();
					int intCount = Integer.parseInt(count);
					if (intCount > 0) {
						if(intCount > 99) {
							count = "...";
						}
						attentionBadge.setText(count);
						attentionBadge.setVisibility(View.VISIBLE);
						attentionBadgeAlt.setText(count);
						attentionBadgeAlt.setVisibility(View.VISIBLE);
					} else {
						attentionBadge.setVisibility(View.GONE);
						attentionBadgeAlt.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					attentionBadge.setVisibility(View.GONE);
					attentionBadgeAlt.setVisibility(View.GONE);
					e.printStackTrace();
				}
			}
		});

		LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
			@Override
			public void onChanged(UserInfo userInfo) {
				viewModel.getExpertAttentionNewsCount();
			}
		});

		// Logout only hides the badges; the subscribe page stays in the pager.
		LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, event -> onLogout(event));

		// Becoming visible refreshes the follow badge count.
		LiveEventBus.get("KEY_MATERIAL_HOME_FRAGMENT_SHOW_CHANGED", Boolean.class).observe(this, new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean isVisible) {
				if(isVisible) {
					viewModel.getExpertAttentionNewsCount();
				}
			}
		});

		// Events within 500 ms of this observer's creation are ignored. The first event after that
		// sets ready for good, and later events scroll to top and refresh.
		LiveEventBus.get("KEY_MAIN_MATERIAL_TAB_SELECTED____", Boolean.class).observe(this, new Observer<Boolean>() {
			private long startTime;
			private boolean ready;

			{
				startTime = System.currentTimeMillis();
			}

			@Override
			public void onChanged(Boolean aBoolean) {
				if(!ready) {
					long cur = System.currentTimeMillis();
					if(cur - startTime > 500) {
						ready = true;
					}
				}
				if (ready) {
					scrollToTop();
				}
			}
		});

		backToTopText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollToTop();
			}
		});
		// The received value is passed on but onSkinChanged does not read it.
		LiveEventBus.get("KEY_SKIN_CHANGE", String.class).observe(this, s -> {
			onSkinChanged(s);
		});
	}

	/**
	 * Skin colors are resolved when set, so a skin change must repaint the header for the saved
	 * scrollState. The middle state uses the expanded colors but does not touch collapsedBar.
	 */
	private void onSkinChanged(String color) {
		if(rankAdapter != null) {
			rankAdapter.notifyDataSetChanged();
		}
		if(scrollState == AppBarStateChangeListener.State.EXPANDED) {
			expandedIndicator.setVisibility(View.VISIBLE);
			headerContainer.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_181920));
			headerLayout.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.transparent));
			filterBar.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.transparent));
			((View)tabBar.getParent()).setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.transparent));
		} else if(scrollState == AppBarStateChangeListener.State.COLLAPSED) {
			expandedIndicator.setVisibility(View.INVISIBLE);
			headerContainer.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_edf2f7_181920));
			headerLayout.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_edf2f7_181920));
			filterBar.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_edf2f7_181920));
			((View)tabBar.getParent()).setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_edf2f7_181920));
		} else {
			expandedIndicator.setVisibility(View.VISIBLE);
			headerContainer.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_181920));
			headerLayout.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.transparent));
			filterBar.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.transparent));
			((View)tabBar.getParent()).setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.transparent));
		}
	}

	/**
	 * Hides both attention badges; nothing else is reset.
	 */
	private void onLogout(LogoutEvent event) {
		attentionBadge.setVisibility(View.GONE);
		attentionBadgeAlt.setVisibility(View.GONE);
	}

	@Override
	protected void processClick(View view) {
	}

	/**
	 * Fires all six view-model loads; results reach the UI only through the observers registered
	 * in bindEvent.
	 */
	@Override
	protected void initData() {
		viewModel.loadBanner();
		viewModel.getPushMatch();
		// Uses the rank type currently selected, so a refresh keeps the user's choice.
		viewModel.getRanks(rankTab.getTypeSelected());
		viewModel.getExpertAttentionNewsCount();
		viewModel.getFootballFilter();
		viewModel.getBasketballFilter();
	}

	@Override
	public void initVM() {
		// Must run before bindEvent and initData, which both read viewModel.
		viewModel = getViewModel(MaterialHomeVM.class);
		viewModel.init(this);
	}

	private void applyTabDrawable() {
		tabBar.setTabDrawable(R.drawable.material_home_tab);
	}

	/**
	 * Adds the subscribe page only if the pager still holds just the list fragment, so repeated
	 * logins do not add duplicates. It then switches to page 1 either way.
	 */
	private void onLoginSuccess(UserInfo userInfo) {
		if (fragments.size() < 2) {
			Fragment subscribe = createSubscribeFragment();
			if (subscribe != null) {
				fragments.add(subscribe);
				pagerAdapter.notifyDataSetChanged();
			}
		}
		if (mainPager != null) {
			mainPager.setCurrentItem(1);
		}
	}

	/**
	 * Returns null when no user info is stored; otherwise builds the subscribe fragment by route,
	 * passing the user id as a string.
	 */
	private Fragment createSubscribeFragment() {
		Fragment fragment = null;
		UserInfo userInfo = LoginManager.getUserInfo();
		if(userInfo != null) {
			Long userId = userInfo.getUid();
			MaterialParams param = new MaterialParams();
			param.setUserId(String.valueOf(userId));
			fragment = (Fragment) ARouter.getInstance().build("/INFORMATION/MaterialSubscribeFragment").withSerializable("params", param).navigation();
		}
		return fragment;
	}

	@Override
	protected void initView() {
		// Header views must exist before initFilterViews and the pager set-up, because both use
		// tabBar and the header fields.
		statusBarHeight = getStatusHeight();
		refreshLayout = findViewById(R.id.refresh_layout);
		appBarLayout = findViewById(R.id.app_bar_layout);
		mainPager = findViewById(R.id.main_pager);
		headerContainer = findViewById(R.id.header_container);
		expandedIndicator = findViewById(R.id.expanded_indicator);
		headerView = findViewById(R.id.header_view);
		attentionBadge = findViewById(R.id.attention_badge);
		spacerView = findViewById(R.id.spacer_view);
		liveEntry = findViewById(R.id.live_entry);
		publishButton = findViewById(R.id.publish_button);
		backToTopText = findViewById(R.id.back_to_top);

		initHeaderViews();
		initFilterViews();

		fragments.addAll(createListFragments());
		// The subscribe page exists at start only for a logged-in user; otherwise onLoginSuccess
		// adds it later.
		if(NavigateToDetailUtil.isLogin()) {
			fragments.add(createSubscribeFragment());
		}
		pagerAdapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments);
		mainPager.setAdapter(pagerAdapter);
		// Keeps every pager page alive, so switching between list and subscribe pages does not
		// recreate them.
		mainPager.setOffscreenPageLimit(pagerAdapter.getCount());

		setupRefresh();
		// Load-more is off here; the list fragments report their own loading through the bus
		// events.
		setLoadMoreEnabled(false);
		setAutoLoadMoreEnabled(true);

		// First full reload comes 5 minutes after the view is built.
		handler.postDelayed(refreshRunnable, refreshIntervalMs);

		LinearLayout.LayoutParams spaceParams = (LinearLayout.LayoutParams) findViewById(R.id.status_bar_spacer).getLayoutParams();
		// Sizes the status bar spacer to the status bar height plus dp_2.
		spaceParams.height = (int) (statusBarHeight + AppUtils.getDimension(R.dimen.dp_2));
		applyTabDrawable();
	}

	// 轮播图
	private CommonBannerInfo currentBanner = null;

	/**
	 * 5 * 60 * 1000 = 300000 ms between automatic reloads.
	 */
	private static long refreshIntervalMs = 5 * 60 * 1000;

	/**
	 * Moves the banner forward one page and wraps to 0 after the last page. With 3 pages at
	 * position 2, 3 >= 3 gives 0. It does not move with fewer than two pages, but it reposts every
	 * 5000 ms even after an exception.
	 */
	private Runnable bannerRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				int mCurrentPosition = bannerPager.getCurrentItem();
				if (bannerPager.getAdapter() != null && bannerPager.getAdapter().getCount() > 1) {
					mCurrentPosition = mCurrentPosition + 1;
					if (mCurrentPosition >= bannerPager.getAdapter().getCount()) {
						mCurrentPosition = 0;
					}
					bannerPager.setCurrentItem(mCurrentPosition);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			bannerPager.postDelayed(bannerRunnable, 5000);
		}
	};

	/**
	 * Starts as EXPANDED, which matches the colors set before any app bar state callback.
	 */
	private AppBarStateChangeListener.State scrollState = AppBarStateChangeListener.State.EXPANDED;

	/**
	 * Setting the current item again re-runs the tab bar's selection for that tab; a saved filter
	 * also triggers a list refresh.
	 */
	private BaseFilterView.OnDismissListener filterDismissListener = new BaseFilterView.OnDismissListener() {
		@Override
		public void onDismiss(boolean save) {
			if (tabBar != null) {
				tabBar.setCurrentItem(tabBar.getCurrentItem());
				if (save) {
					notifyRefresh();
				}
			}
		}
	};

	/**
	 * Code 0 asks the list fragments for a normal refresh; the follow tab posts 111 instead.
	 */
	private void notifyRefresh() {
		LiveEventBus.get("KEY_REFRESH_EVENT_START_XX", Integer.class).post(0);
	}

	/**
	 * Stops any app bar fling first so the expand is not overridden, then tells the lists to
	 * scroll up, expands without animation and starts a pull-refresh.
	 */
	private void scrollToTop() {
		CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
		if (params != null) {
			CoordinatorLayout.Behavior behavior = params.getBehavior();
			if (behavior instanceof AppBarLayoutBehavior) {
				((AppBarLayoutBehavior) behavior).stopScroll();
			}
		}
		LiveEventBus.get("KEY_MATERIAL_List_SCROLL_TOP_xx", Integer.class).post(1);
		appBarLayout.setExpanded(true, false);
		refreshLayout.autoRefresh();
	}

	@Override
	public boolean enableLazyData() {
		return true;
	}

	/**
	 * Reschedules itself only while the activity is alive and not finishing; once that check
	 * fails, the cycle ends.
	 */
	private Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			if (null != handler && getActivity() != null && !getActivity().isFinishing()) {
				onRefresh();
				handler.postDelayed(this, refreshIntervalMs);
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (null != handler && null != refreshRunnable) {
				handler.removeCallbacks(refreshRunnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (viewModel != null) {
			viewModel.getExpertAttentionNewsCount();
		}
	}

	@Override
	protected void onRefresh() {
		if (loadingMore) {
			refreshLayout.finishRefresh();
		} else {
			initData();
			notifyRefresh();
		}
	}

	/**
	 * Finds the toggle's text and icon but changes neither, so the toggle's look is unchanged.
	 */
	private void updateFilterToggle(boolean expanded) {
		if (filterToggle != null) {
			TextView txt = filterToggle.findViewById(R.id.filter_toggle_text);
			ImageView toggle = filterToggle.findViewById(R.id.filter_toggle_icon);
		}
	}

	/**
	 * Starts from commonFilter's selection and adds the filter and sport type for the current tab:
	 * a sport panel's selection with "1" or "2", or a league's id and sport type. Any exception is
	 * printed and the filter built so far is returned, which is null if commonFilter failed.
	 */
	public SelectorFilter getCurrentFilter() {
		int mainPos;
		SelectorFilter filter = null;
		try {
			mainPos = tabBar.getCurrentItem();
			filter = commonFilter.getCurrentSelect();
			// With leagues present, every position that is neither football nor basketball is read
			// as a league index. The follow tab at size + 2 is out of range, so it lands in the
			// catch block.
			if (worldCupList != null && worldCupList.size() > 0) {
				if (mainPos == worldCupList.size()) {
					filter.setFilters(footballView.getCurrentSelects());
					filter.setSportType("1");
				} else if (mainPos == (worldCupList.size() + 1)) {
					filter.setFilters(basketballView.getCurrentSelects());
					filter.setSportType("2");
				} else {
					filter.setFilters(String.valueOf(worldCupList.get(mainPos).getLeagueId()));
					filter.setSportType("" + worldCupList.get(mainPos).getSportType());
				}
			} else if (mainPos == 0) {
				filter.setFilters(footballView.getCurrentSelects());
				filter.setSportType("1");
			} else if (mainPos == 1) {
				filter.setFilters(basketballView.getCurrentSelects());
				filter.setSportType("2");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return filter;
	}

}
