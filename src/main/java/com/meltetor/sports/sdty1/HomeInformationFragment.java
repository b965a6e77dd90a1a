/*
 * Hosts the information home screen: a ViewPager with a sliding tab bar whose built-in pages are
 * chosen by IndexConfig flags, followed by pages for server-supplied labels. initView runs
 * initViews, which finds the views, sizes the header under the status bar and calls setupTabs to
 * fill the parallel titles and fragments lists and wire the listeners. Selecting a label page
 * opens its URL in WebActivity and snaps back to the first tab. bindEvent attaches the detail
 * button, which passes the current tab to NavigateToDetailUtil.
 */
package com.meltetor.sports.sdty1;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scorenet.sncomponent.chartlib.view.utils.DensityUtil;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.web.WebActivity;
import com.meltetor.sports.common.api.NewLableDataManager;
import com.meltetor.sports.common.api.bean.NewLableBean;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.base.BlankFragment;
import com.meltetor.sports.common.base.CommonFragmentStateAdapter;
import com.meltetor.sports.common.statusbar.StatusBarUtils;
import com.meltetor.sports.common.thirdparty.umeng.UmengUtil;
import com.meltetor.sports.common.utils.OnMultiClickListener;
import com.meltetor.sports.config.index.IndexConfig;
import com.meltetor.sports.config.index.IndexInfoConfig;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty1.ui.community.view.CommunityHomeFragment;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/INFORMATION/HomeInformationFragment")
public class HomeInformationFragment extends BaseFragment {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Kept parallel with titles: entry i of each describes tab i, and the pager, tab bar and
     * listeners index both by the same position.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private ViewGroup toolbarLayout;
    private ImageView updateCheckButton, detailButton;
    private CommonFragmentStateAdapter pagerAdapter;
    /**
     * Last index reported by the tab bar's onTabSelect.
     */
    int currentTab;
    /**
     * Label beans read from NewLableDataManager in setupTabs; null until then, and findLabelByName
     * searches only these.
     */
    private List<NewLableBean> labels;
    private FrameLayout headerContainer;

    /**
     * Returns the first non-null bean whose label name equals name, or null when labels is unset
     * or nothing matches. name must not be null, since equals is called on it.
     */
    private NewLableBean findLabelByName(String name) {
        if (labels != null) {
            for (NewLableBean bean : labels) {
                if (bean != null && name.equals(bean.getLableName())) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Assigns updateCheckButton and detailButton, which bindEvent and the tab listeners
     * dereference, so it has to run before them.
     */
    private void initViews() {
        toolbarLayout = (ViewGroup) findView(R.id.hGh);
        headerContainer = (FrameLayout) findView(R.id.eSn);
        tabLayout = (SlidingTabLayout) findView(R.id.hYn);
        viewPager = (ViewPager) findView(R.id.hYw);
        updateCheckButton = (ImageView) findView(R.id.eSb);
        updateCheckButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ARouter.getInstance().build("/SCORE/UpdateCheckActivity").navigation((Activity) mContext);
            }
        });
        detailButton = (ImageView) findView(R.id.eS8);
        // Initial visibility only; onTabSelect later sets it from the chosen tab index.
        detailButton.setVisibility(IndexInfoConfig.isIndexInfoFlag2() ? View.VISIBLE : View.INVISIBLE);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext);
        // The header grows by the status bar height and pads its top by the same amount, so its
        // 44dp content sits below the status bar.
        headerContainer.getLayoutParams().height = AppUtils.getDimensionPixelSize(R.dimen.dp_44) + statusBarHeight;
        headerContainer.setPadding(0, statusBarHeight, 0, 0);
        setupTabs();
    }

    /**
     * Adds the built-in tabs in a fixed order: main information, community, then match library,
     * each only if its IndexConfig flag is on. Label tabs come after them. With flags 3 and 4 on
     * and flag 2 off, titles holds the v6 and sm strings at positions 0 and 1.
     */
    private void setupTabs() {

        if (IndexConfig.isIndexFlag3()) {
            titles.add(AppUtils.getStringById(R.string.v6));
            fragments.add(MainInformationFragment.newInstance());
        }
        if (IndexConfig.isIndexFlag2()) {
            titles.add(AppUtils.getStringById(R.string.sw));
            fragments.add(CommunityHomeFragment.newInstance());
        }
        if (IndexConfig.isIndexFlag4()) {
            titles.add(AppUtils.getStringById(R.string.sm));
            fragments.add(MatchLibFragment.newInstance());
        }

        labels = NewLableDataManager.getInstance().getBeans();
        // Only labels named 欧洲杯 get a tab. Their BlankFragment holds the slot while onPageSelected
        // sends the user to the label's URL.
        if (labels != null && labels.size() > 0) {
            for (NewLableBean bean : labels) {
                if (bean != null) {
                    if ("欧洲杯".equals(bean.getLableName())) {
                        titles.add(bean.getLableName());
                        fragments.add(BlankFragment.newInstance());
                    }
                }
            }
        }

        pagerAdapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive, so switching tabs does not recreate a fragment.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setCurrentTab(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {

                // label tabs open their page in a web activity and jump back to the first tab
                if (position < titles.size()) {
                    String label = titles.get(position);
                    NewLableBean bean = findLabelByName(label);
                    if (bean != null) {
                        try {
                            WebActivity.start(getContext(), bean.getUrl(), "", true, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Snaps back even if starting the web page failed, so the blank label page
                        // does not stay selected.
                        viewPager.setCurrentItem(0, false);
                        return;
                    }
                }


                // Reached for tabs whose title matches no label, such as the built-in ones.
                Fragment fragment = fragments.get(position);
                // Leaving for any page other than MainInformationFragment posts true on
                // KEY_INFO_PAUSE_PLAY.
                if (fragment != null && !(fragment instanceof MainInformationFragment)) {
                    LiveEventBus.get("KEY_INFO_PAUSE_PLAY").post(true);
                }

                // Reports the page to Umeng as the v3 string prefix plus the tab title.
                UmengUtil.trackPageName(mContext, AppUtils.getStringById(R.string.v3) + titles.get(position));


                try {
                    // indexOf gives -1 when no tab has the s2 title, and then every page gets zero
                    // elevation. The matching tab lifts the toolbar by 4dp.
                    if (position == titles.indexOf(AppUtils.getStringById(R.string.s2))) {
                        toolbarLayout.setTranslationZ(DensityUtil.dp2px(mContext, 4));
                    } else {
                        toolbarLayout.setTranslationZ(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int i) {
                // Tapping the current tab again posts its index on KEY_INFO_TAB_BAR_SELECT_EVENT.
                LiveEventBus.get("KEY_INFO_TAB_BAR_SELECT_EVENT", Integer.class).post(i);
            }

            @Override
            public void onTabSelect(int i) {
                // The update-check button shows only on the last tab and the detail button on
                // every other tab, replacing the flag-based visibility set in initViews.
                updateCheckButton.setVisibility(i == fragments.size() - 1 ? View.VISIBLE : View.GONE);
                detailButton.setVisibility(i == fragments.size() - 1 ? View.GONE : View.VISIBLE);
                currentTab = i;
            }
        });

        VibratorManager.instance.hookViews(tabLayout);
    }

    /**
     * Works from the pager's current page. The v6 title opens detail type 0, the sw title opens
     * type 1, and any other tab does nothing. The empty check keeps titles.get from throwing when
     * no tab was added.
     */
    private void onDetailClick(View v) {
        int index = viewPager.getCurrentItem();
        if (titles.isEmpty()) {
            return;
        }
        if (AppUtils.getStringById(R.string.v6).equals(titles.get(index))) {
            NavigateToDetailUtil.navigate(getActivity(), 0);
        } else if (AppUtils.getStringById(R.string.sw).equals(titles.get(index))) {
            NavigateToDetailUtil.navigate(getContext(), 1);
        }
    }

    @Override
    protected void bindEvent() {
        detailButton.setOnClickListener(v -> onDetailClick(v));
    }

    @Override
    public int getLayoutId() {
        return R.layout.omz;
    }

    @Override
    public void initView() {
        initViews();
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }
}
