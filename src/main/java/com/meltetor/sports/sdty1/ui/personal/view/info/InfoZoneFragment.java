/*
 * Hosts a person's info zone as a tab strip over a ViewPager of list fragments. initVM reads the
 * serialized PersonalInfo argument. initView builds matching title and fragment lists, with five
 * tabs when the profile belongs to the logged-in user and three otherwise, and binds them to the
 * pager and the SlidingTabLayout. Each child fragment gets this fragment's hashCode() and its tab
 * index, and posts Count events on a LiveEventBus key built from that hash code; bindEvent
 * rewrites the matching tab title with the new count. Visibility hints are forwarded to the
 * current page.
 */
package com.meltetor.sports.sdty1.ui.personal.view.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.SubStringUtil;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.base.CommonFragmentStateAdapter;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.micro_video.bean.Count;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.PersonalInfo;

import java.util.Arrays;
import java.util.List;

public class InfoZoneFragment extends BaseFragment {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    private PersonalInfo personalInfo;
    private CommonFragmentStateAdapter pagerAdapter;
    /**
     * Backed by Arrays.asList, so entries can be replaced with set but the list cannot grow or
     * shrink.
     */
    private List<String> titles;

    /**
     * Wraps the varargs array with Arrays.asList, giving a fixed-size view of that array.
     */
    private <T> List<T> asListOf(T... elements) {
        return Arrays.asList(elements);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ohb;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initVM() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        personalInfo = (PersonalInfo) bundle.getSerializable("personalInfo");
        // Falls back to an empty PersonalInfo when the argument is missing, so personalInfo is not
        // null after this method.
        if (personalInfo == null) {
            personalInfo = new PersonalInfo();
        }
    }

    @Override
    protected void initView() {
        tabLayout = findView(R.id.e7w);
        viewPager = findView(R.id.zO);

        tabLayout.setSnapOnTabClick(true);
        if (null == personalInfo) {
            showPageEmpty(AppUtils.getStringById(R.string.gy));
            return;
        }
        titles = createTitles();
        List<Fragment> fragments = createFragments();
        // Titles and fragments must be non-empty and the same length, because index i pairs a
        // title with page i; otherwise the pager is left without an adapter.
        if (!isNotEmpty(titles) || !isNotEmpty(fragments) || (titles.size() != fragments.size())) {
            return;
        }

        tabLayout.setGradientIndicatorDrawable(R.drawable.op_);
        pagerAdapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        // The offscreen limit equals the page count, so every tab fragment stays created and can
        // keep posting counts to the titles.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        tabLayout.setViewPager(viewPager, titles);
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void bindEvent() {
        // The key must match the one children build from parentHashCode; this fragment's
        // hashCode() ties the events to this instance.
        LiveEventBus.get("KEY_EVENT_INFO_ZONE_COUNT_" + hashCode(), Count.class).observe(this, new Observer<Count>() {
            @Override
            public void onChanged(Count tmp) {
                try {
                    if (null != tmp) {
                        // Count's type is the tab index; for example, a type 4 count of 7 has the
                        // fifth title cut at "(" with SubStringUtil and then given "(7)".
                        String title = titles.get(tmp.getType());
                        if (title.contains("(")) {
                            title = SubStringUtil.subString(title, title.indexOf("("));
                            title = title + "(" + tmp.getCount() + ")";
                        } else {
                            title = title + "(" + tmp.getCount() + ")";
                        }
                        titles.set(tmp.getType(), title);
                    }

                    // Asks the tab strip to redraw its tabs; an out-of-range type throws before
                    // this line and is only printed.
                    tabLayout.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Titles embed initial counts from PersonalInfo; their order must match createFragments, since
     * index i names page i.
     */
    protected List<String> createTitles() {
        if (isCurrentUser(personalInfo.getId())) {
            return asListOf(
                    "发表(" + personalInfo.getArticleCount() + ")",
                    "评论(" + personalInfo.getNewsCommentCount() + ")",
                    "视频(" + personalInfo.getVideoCount() + ")",
                    "收藏(" + personalInfo.getNewsFavoriteCount() + ")",
                    "足迹(" + personalInfo.getNewsFootprintCount() + ")"
            );
        }
        return asListOf(
                "发表(" + personalInfo.getArticleCount() + ")",
                "评论(" + personalInfo.getNewsCommentCount() + ")",
                "视频(" + personalInfo.getVideoCount() + ")"
        );
    }

    /**
     * The tab index passed to each newInstance is the value children send back in Count; the
     * publish fragment is reused for videos, with 100 in place of -1.
     */
    protected List<Fragment> createFragments() {
        if (isCurrentUser(personalInfo.getId())) {
            return asListOf(
                    InfoZonePublishFragment.newInstance(personalInfo.getId(), -1, 0, hashCode()),    // 0 发表
                    InfoZoneCommentFragment.newInstance(personalInfo.getId(), personalInfo.getNickname(), personalInfo.getHeadImgUrl(), 1, hashCode()), // 1 评论
                    InfoZonePublishFragment.newInstance(personalInfo.getId(), 100, 2, hashCode()),   // 2 视频
                    InfoZoneCollectionFragment.newInstance(personalInfo.getId(), false, 3, hashCode()),   // 3 收藏
                    InfoZoneFootprintFragment.newInstance(personalInfo.getId(), 4, hashCode())    // 4 足迹
            );
        } else {
            return asListOf(
                    InfoZonePublishFragment.newInstance(personalInfo.getId(), -1, 0, hashCode()),    // 0 发表
                    InfoZoneCommentFragment.newInstance(personalInfo.getId(), personalInfo.getNickname(), personalInfo.getHeadImgUrl(), 1, hashCode()), // 1 评论
                    InfoZonePublishFragment.newInstance(personalInfo.getId(), 100, 2, hashCode())    // 2 视频
            );
        }
    }

    /**
     * Matches only when both ids are present: an empty id or a login id of 0 gives false,
     * otherwise the numeric login id is compared as a string.
     */
    private boolean isCurrentUser(String paramPsersonId) {
        if (TextUtils.isEmpty(paramPsersonId)) {
            return false;
        }

        long myPersonId = LoginManager.getUserId();
        if (myPersonId == 0) {
            return false;
        }
        String myPersonIdStr = String.valueOf(myPersonId);

        return myPersonIdStr.equals(paramPsersonId);
    }

    public static InfoZoneFragment newInstance(PersonalInfo personalInfo) {
        InfoZoneFragment fragment = new InfoZoneFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("personalInfo", personalInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected boolean isNotEmpty (List<?> list) {
        if (null == list || list.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Hints can arrive before initView has run, so a missing pager or adapter ends the call
        // quietly.
        if (null == pagerAdapter || null == viewPager) {
            return;
        }

        int position = viewPager.getCurrentItem();
        // The position is bounds-checked against the adapter count before the page fragment is
        // looked up.
        if (pagerAdapter.getCount() <= position || position <= -1) {
            return;
        }

        Fragment fragment = pagerAdapter.getItem(position);
        if (null == fragment) {
            return;
        }

        // Passes the parent's visibility on to the current page, which lets the footprint tab
        // pause video when the parent is hidden.
        fragment.setUserVisibleHint(isVisibleToUser);
    }
}
