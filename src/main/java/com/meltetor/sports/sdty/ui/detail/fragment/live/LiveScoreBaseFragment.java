/*
 * Shared base for the per-sport live-score fragments. It copies the match id, anchor id and screen
 * width from the arguments, asks the subclass to load match detail, and later rebuilds a tab strip
 * over a ViewPager. Subclasses fill the parallel titles and fragments lists in buildTabs, and
 * refreshTabs calls buildTabs before it wires the adapter and tabs. Load failures go through
 * handleRequestResult to the placeholder view. The placeholder's retry button reruns requestData,
 * so the first load and every retry share one path.
 */
package com.meltetor.sports.sdty.ui.detail.fragment.live;

import android.os.BaseBundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.base.CommonFragmentStateAdapter;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.MatchItemBean;
import com.meltetor.sports.sdty.ui.detail.vm.LiveScoreBaseVM;

import java.util.ArrayList;
import java.util.List;

public abstract class LiveScoreBaseFragment extends BaseFragment {
    protected String matchId;
    protected String anchorId;
    protected int screenWidth;
    protected MatchItemBean match = null;
    protected int mode = 0;
    protected List<String> titles = new ArrayList<>();
    protected List<Fragment> fragments = new ArrayList<>();

    private PlaceholderView placeholderView;
    private SlidingTabLayout tabLayout;
    protected ViewPager viewPager;

    protected LiveScoreBaseVM viewModel;

    protected abstract void buildTabs();
    protected abstract void requestData();

    /**
     * Parses matchId. A null or non-numeric id such as "abc" throws NumberFormatException, which
     * is caught, so the result is 0 instead of a crash.
     */
    protected int getMatchIdInt() {
        int matchIdInt = 0;
        try {
            matchIdInt = Integer.parseInt(matchId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return matchIdInt;
    }

    /**
     * True only when mode is 1, and mode starts at 0.
     */
    protected boolean isLiveMode() {
        return 1 == mode;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.o6c;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        BaseBundle arguments = getArguments();
        if (null != arguments) {
            matchId = arguments.getString("matchId");
            anchorId = arguments.getString("anchorId");
            screenWidth = arguments.getInt("screenWidth");
        }
        // Subclasses read matchId inside requestData, so the arguments must be copied first. With
        // no arguments the id stays null and is loaded as 0.
        requestData();
    }

    protected void refreshTabs() {
        buildTabs();
        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Keeps every page alive, so with 4 fragments the limit is 3.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);

        // Uses the measured screen width when the argument was missing or 0.
        if (screenWidth <= 0) {
            screenWidth = DisplayUtil.getScreenWidth(getContext());
        }

        // Any exception from tab setup is printed and swallowed, so the loading state below is
        // still hidden.
        try {
            // tabs share the screen width equally
            float width = screenWidth * 1.0f / titles.size();
            // With a width of 1080 px and 4 titles, each tab is 270.0 px wide.
            tabLayout.setTabWidth(width);
            tabLayout.setViewPager(viewPager, titles);
            VibratorManager.instance.hookViews(tabLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (match != null) {
            // This runs after buildTabs, so the tabs were built with the id from the arguments.
            // Later retries request data with the id taken from the loaded match.
            matchId = "" + match.getMatchId();
        }
        hidePageLoading();
    }

    protected void handleRequestResult(final int code, final String message) {
        hidePageLoading();
        // Codes 200 and 100200 show the server message on the error page. Any other code shows the
        // error page with an empty message.
        if (code == 200 || code == 100200) {
            showPageError(message);
        } else {
            this.showPageError("");
        }
    }

    @Override
    protected void initVM() {
        super.initVM();
        // Each subclass's requestData dereferences viewModel, so it must be assigned before
        // initData runs.
        viewModel = getViewModel(LiveScoreBaseVM.class);
    }

    @Override
    protected void initView() {
        placeholderView = findView(R.id.hM);
        tabLayout = findViewById(R.id.o0o);
        tabLayout.setSnapOnTabClick(true);
        viewPager = findView(R.id.zO);
        // Starting limit only; refreshTabs replaces it once the tab count is known.
        viewPager.setOffscreenPageLimit(2);
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows loading again before re-requesting; the result returns through the
                // subclass observer.
                showPageLoading();
                requestData();
            }
        });
    }

    @Override
    protected void processClick(View view) {

    }
}
