/*
 * Shows the information section as a second tab bar whose tabs come from a server label list.
 * initVM obtains InfoTabVM, initView finds the views, bindEvent wires the retry button and
 * observes tabLiveData, and initData shows the loading state and asks the view model for tabs. A
 * non-empty response hides the placeholder and goes to loadTabs, which builds the titles and
 * fragments lists off the UI thread, then attaches them to the pager and tab bar on it. An error
 * or an empty list shows the matching placeholder, whose retry runs initData again.
 */
package com.meltetor.sports.sdty1;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.base.CommonFragmentStateAdapter;
import com.meltetor.sports.common.base.H5WebFragment;
import com.meltetor.sports.common.base.LifecycleHandler;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.config.index.IndexConfig;
import com.meltetor.sports.config.index.IndexInfoConfig;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.micro_video.fragment.MicroVideoHomeFragment;
import com.meltetor.sports.rxjava.RxJavaUtils;
import com.meltetor.sports.rxjava.task.RxAsyncTask;
import com.meltetor.sports.sdty1.ui.home.bean.TabEntity;
import com.meltetor.sports.sdty1.ui.home.view.InfoHotListFragment;
import com.meltetor.sports.sdty1.ui.home.view.InfoNewsListFragment;
import com.meltetor.sports.sdty1.ui.home.view.InfoVideoListFragment;
import com.meltetor.sports.sdty1.ui.home.vm.InfoTabVM;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/INFORMATION/MainInformationFragment")
public class MainInformationFragment extends BaseRefreshFragment {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Rebuilt from scratch by each loadTabs call on the worker thread and read on the UI thread
     * afterwards. The listeners read these fields when an event arrives, so they see the latest
     * lists.
     */
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;
    private InfoTabVM viewModel;
    private CommonFragmentStateAdapter pagerAdapter;
    private LifecycleHandler lifecycleHandler = new LifecycleHandler(this);
    private PlaceholderView placeholderView;

    /**
     * Works in two steps. doInThread maps each label to a title and fragment, skipping those whose
     * config flag is off, and doInUIThread hands the result to the pager and tab bar. Exceptions
     * that reach this try are only printed.
     */
    private void loadTabs(List<TabEntity.CustomLablesBean> data) {
        try {
            RxJavaUtils.executeAsyncTask(new RxAsyncTask<List<TabEntity.CustomLablesBean>, String>(data) {
                @Override
                public String doInThread(List<TabEntity.CustomLablesBean> data) {
                    fragments = new ArrayList<>();
                    titles = new ArrayList<>();
                    // A null list leaves both lists empty, so the UI step attaches an adapter with
                    // no pages.
                    if (data == null) {
                        return "";
                    }
                    for (TabEntity.CustomLablesBean bean : data) {
                        String lableName = bean.getName();
                        String lableId = bean.getId();
                        int lableType = bean.getLableType();
                        String category = bean.getCategoryId();
                        String mediaType = bean.getMediaType();
                        String sportType = bean.getSportType();
                        String jumpUrl = bean.getJumpUrl();
                        // Label id 29, compared ignoring case, is the short-video tab. It is added
                        // only when flag 5 is on, and continue keeps it out of the type switch
                        // either way.
                        if ("29".equalsIgnoreCase(bean.getId())) {
                            if (IndexConfig.isIndexFlag5()) {
                                titles.add(bean.getName());
                                fragments.add(MicroVideoHomeFragment.newInstance());
                            }
                            continue;
                        }

                        // lableType picks the page kind: 0 is a news list, 1 is a web page on
                        // jumpUrl, and any other value is a hot list. For type 0, mediaType "1"
                        // gives a video list under info flag 9, and anything else goes through
                        // addNewsTab's name checks.
                        switch (lableType) {
                            case 0: // 资讯列表
                            {
                                if ("1".equals(mediaType)) {
                                    if (IndexInfoConfig.isIndexInfoFlag9()) {
                                        titles.add(emptyIfNull(lableName));
                                        fragments.add(InfoVideoListFragment.newInstance(lableId, emptyIfNull(category), emptyIfNull(mediaType), emptyIfNull(sportType)));
                                    }
                                } else {
                                    addNewsTab(titles, lableName, lableId, lableType, category, mediaType, sportType);
                                }
                                break;
                            }
                            case 1: // h5
                            {
                                // Web tabs are not gated by any flag.
                                titles.add(emptyIfNull(lableName));
                                fragments.add(H5WebFragment.newInstance(jumpUrl));
                                break;
                            }
                            default: // 原生热点列表
                            {
                                // Hot lists appear only with info flag 6, and the label's own type
                                // is passed on to the fragment.
                                if (IndexInfoConfig.isIndexInfoFlag6()) {
                                    titles.add(emptyIfNull(lableName));
                                    fragments.add(InfoHotListFragment.newInstance(lableId, lableType, emptyIfNull(category), emptyIfNull(mediaType), emptyIfNull(sportType)));
                                }
                                break;
                            }
                        }
                    }

                    return "";
                }


                @Override
                public void doInUIThread(String s) {
                    // The adapter gets no titles; the tab bar takes them from setViewPager below
                    // instead.
                    pagerAdapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments);
                    viewPager.setAdapter(pagerAdapter);
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrollStateChanged(int arg0) {

                        }

                        @Override
                        public void onPageScrolled(int arg0, float arg1, int arg2) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // News list pages have onResume called directly when they are
                            // selected.
                            if (fragments.get(position) instanceof InfoNewsListFragment) {
                                fragments.get(position).onResume();
                            }
                        }
                    });
                    // Keeps a third of the tabs alive on each side, with 3 used when that rounds
                    // to zero. For example, 10 tabs give 3, 7 give 2, and 2 give 0, so 3 is used.
                    int limit = titles.size() / 3 > 0 ? titles.size() / 3 : 3;
                    viewPager.setOffscreenPageLimit(limit);
                    tabLayout.setViewPager(viewPager, titles);
                    tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                        @Override
                        public void onTabReselect(int i) {

                        }

                        @Override
                        public void onTabSelect(int i) {
                            // Tab taps make the same onResume call for news list pages.
                            if (fragments.get(i) instanceof InfoNewsListFragment) {
                                fragments.get(i).onResume();
                            }
                        }
                    });
                    // Always starts on the first tab after a rebuild.
                    tabLayout.setCurrentTab(0);
                    VibratorManager.instance.hookViews(tabLayout);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each known league or channel name is shown only when its own IndexInfoConfig flag is on, and
     * any other name is always added. Titles go into the list passed in but fragments go into the
     * field, so this must be called while both belong to the same rebuild, as doInThread does.
     */
    private void addNewsTab(ArrayList<String> titles, String tabName, String lableId, int lableType, String category, String mediaType, String sportType) {
        if ("英超".equals(tabName)) {
            if (IndexInfoConfig.isIndexInfoFlag11()) {
                titles.add(emptyIfNull(tabName));
                fragments.add(InfoNewsListFragment.newInstance(lableId, lableType, emptyIfNull(category), emptyIfNull(mediaType), emptyIfNull(sportType)));
            }
        } else if ("意甲".equals(tabName)) {
            if (IndexInfoConfig.isIndexInfoFlag12()) {
                titles.add(emptyIfNull(tabName));
                fragments.add(InfoNewsListFragment.newInstance(lableId, lableType, emptyIfNull(category), emptyIfNull(mediaType), emptyIfNull(sportType)));
            }
        } else if ("德甲".equals(tabName)) {
            if (IndexInfoConfig.isIndexInfoFlag3()) {
                titles.add(emptyIfNull(tabName));
                fragments.add(InfoNewsListFragment.newInstance(lableId, lableType, emptyIfNull(category), emptyIfNull(mediaType), emptyIfNull(sportType)));
            }
        } else if ("法甲".equals(tabName)) {
            if (IndexInfoConfig.isIndexInfoFlag4()) {
                titles.add(emptyIfNull(tabName));
                fragments.add(InfoNewsListFragment.newInstance(lableId, lableType, emptyIfNull(category), emptyIfNull(mediaType), emptyIfNull(sportType)));
            }
        } else if ("国内".equals(tabName)) {
            if (IndexInfoConfig.isIndexInfoFlag14()) {
                titles.add(emptyIfNull(tabName));
                fragments.add(InfoNewsListFragment.newInstance(lableId, lableType, emptyIfNull(category), emptyIfNull(mediaType), emptyIfNull(sportType)));
            }
        } else if ("西甲".equals(tabName)) {
            if (IndexInfoConfig.isIndexInfoFlag10()) {
                titles.add(emptyIfNull(tabName));
                fragments.add(InfoNewsListFragment.newInstance(lableId, lableType, emptyIfNull(category), emptyIfNull(mediaType), emptyIfNull(sportType)));
            }
        } else if ("国际".equals(tabName)) {
            if (IndexInfoConfig.isIndexInfoFlag5()) {
                titles.add(emptyIfNull(tabName));
                fragments.add(InfoNewsListFragment.newInstance(lableId, lableType, emptyIfNull(category), emptyIfNull(mediaType), emptyIfNull(sportType)));
            }
        } else if ("篮球".equals(tabName)) {
            if (IndexInfoConfig.isIndexInfoFlag8()) {
                titles.add(emptyIfNull(tabName));
                fragments.add(InfoNewsListFragment.newInstance(lableId, lableType, emptyIfNull(category), emptyIfNull(mediaType), emptyIfNull(sportType)));
            }
        } else if ("有料".equals(tabName)) {
            if (IndexInfoConfig.isIndexInfoFlag13()) {
                titles.add(emptyIfNull(tabName));
                fragments.add(InfoNewsListFragment.newInstance(lableId, lableType, emptyIfNull(category), emptyIfNull(mediaType), emptyIfNull(sportType)));
            }
        } else if ("精选".equals(tabName)) {
            if (IndexInfoConfig.isIndexInfoFlag7()) {
                titles.add(emptyIfNull(tabName));
                fragments.add(InfoNewsListFragment.newInstance(lableId, lableType, emptyIfNull(category), emptyIfNull(mediaType), emptyIfNull(sportType)));
            }
        } else {
            // A null or empty name also lands here and gets an empty title.
            titles.add(emptyIfNull(tabName));
            fragments.add(InfoNewsListFragment.newInstance(lableId, lableType, emptyIfNull(category), emptyIfNull(mediaType), emptyIfNull(sportType)));
        }
    }


    /**
     * Retry runs initData again: loading state, a new request, and on success a fresh tab build.
     */
    private void bindPageRetry() {
        placeholderView.setPageErrorRetryListener(v -> onRetryClick(v));
    }


    private void findViews() {
        tabLayout = (SlidingTabLayout) findView(R.id.hYn);
        viewPager = (ViewPager) findView(R.id.hYw);
        placeholderView = (PlaceholderView) findView(R.id.eI);
    }


    /**
     * Same rule as StringUtils.emptyIfNull: null and "" both give "".
     */
    private String emptyIfNull(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }

    private void onRetryClick(View v) {
        initData();
    }

    public static MainInformationFragment newInstance() {
        return new MainInformationFragment();
    }

    /**
     * viewModel is read here, so initVM must already have run. The observer is tied to this
     * fragment's lifecycle.
     */
    @Override
    protected void bindEvent() {
        bindPageRetry();

        initObservers();
        viewModel.tabLiveData.observe(this, new LiveDataObserver<TabEntity>() {
            @Override
            public void onError(int code, String msg) {
                // Every error code and message leads to the same page error text.
                showPageError(AppUtils.getStringById(R.string.gu));
            }

            @Override
            public void onSuccess(TabEntity data) {
                if (data != null) {
                    List<TabEntity.CustomLablesBean> temp = data.getCustomLables();
                    // A null body and an empty label list both show the empty page, and no tabs
                    // are built.
                    if (temp == null || temp.size() == 0) {
                        showPageEmpty(AppUtils.getStringById(R.string.gy));
                    } else {
                        // Hidden before the tabs exist, since loadTabs fills the pager
                        // asynchronously.
                        placeholderView.hide();
                        loadTabs(temp);
                    }
                } else {
                    showPageEmpty(AppUtils.getStringById(R.string.gy));
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.os3;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * Shows loading, then lets the view model fetch; the answer arrives through the tabLiveData
     * observer set up in bindEvent.
     */
    @Override
    protected void initData() {
        showPageLoading();
        viewModel.requestTabs();
    }

    @Override
    protected void initVM() {
        // The base class setup runs before InfoTabVM is fetched.
        super.initVM();
        viewModel = getViewModel(InfoTabVM.class);
    }

    @Override
    public void initView() {
        findViews();
    }


    @Override
    public boolean enableLazyData() {
        return true;
    }


    private void initObservers() {

    }


    @Override
    protected void processClick(View v) {

    }


}
