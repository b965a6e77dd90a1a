/*
 * Shows search results for one keyword across six tabbed result pages and lets the user change or
 * leave the search. The keyword arrives in the "search" extra read by getIntentData, and initView
 * passes it to each page's newInstance and puts it in the input. Pressing the keyboard's search
 * action sends the trimmed text to every page through dispatchKeyword. Clearing or emptying the
 * input closes the screen without setting a result, while the cancel button closes it with
 * RESULT_OK, which the launching screen checks to decide whether to close too.
 */
package com.meltetor.sports.main.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.meltetor.sports.baselib.utils.SimpleTextWatcher;
import com.meltetor.sports.baselib.widget.chat.MyEditTextLengthFilter;
import com.meltetor.sports.common.base.BaseFragmentStateAdapter;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.statusbar.StatusBarUtils;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.search.fragment.LiveSearchResultAnchorFragment;
import com.meltetor.sports.main.search.fragment.LiveSearchResultComplexFragment;
import com.meltetor.sports.main.search.fragment.LiveSearchResultLiveFragment;
import com.meltetor.sports.main.search.fragment.LiveSearchResultMatchFragment;
import com.meltetor.sports.main.search.fragment.LiveSearchResultNewsFragment;
import com.meltetor.sports.main.search.fragment.LiveSearchResultPostFragment;
import com.meltetor.sports.main.search.fragment.LiveSearchResultTeamFragment;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.skin.SkinUpdateManager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class LivePlaybackActivity extends BaseRefreshActivity {

    private EditText searchInput;
    private ImageView clearButton;
    private TextView cancelButton;
    private SlidingTabLayout tabLayout;

    /**
     * Keyword from the launching intent; it stays null when the extra is absent, and then the
     * input is left empty and each page is created with null.
     */
    private String searchKeyword;
    /**
     * Titles and pages are appended in the same order in initView, so a title's index in this list
     * is the position of its page in tabFragments and in the ViewPager.
     */
    protected List<String> tabTitles = new ArrayList<>();
    protected List<Fragment> tabFragments = new ArrayList<>();

    @Override
    protected void bindEvent() {
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(@Nullable Editable editable) {
                super.afterTextChanged(editable);
                // Runs after every change, including text set from code, so the clear icon is
                // visible only while the input holds text.
                boolean isEmpty = TextUtils.isEmpty(searchInput.getText());
                clearButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                // an emptied keyword returns to the previous search screen
                if (isEmpty) {
                    finish();
                }
            }
        });

        searchInput.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));

        // Input length is limited by MyEditTextLengthFilter with a limit of 10, the same filter
        // and limit the entry screen uses.
        searchInput.setFilters(new InputFilter[]{new MyEditTextLengthFilter(10)});

        // Setting empty text also fires the watcher above, which finishes as well; no result is
        // set, so the caller gets RESULT_CANCELED.
        clearButton.setOnClickListener(v -> {
            searchInput.setText("");
            finish();
        });

        cancelButton.setOnClickListener(v -> onCancelClick(v));

    }

    /**
     * Only the keyboard's search action is consumed, by returning true; any other action returns
     * false so default handling runs. An empty trimmed keyword is still dispatched to the pages.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = searchInput.getText().toString().trim();
            dispatchKeyword(keyword);
            return true;
        }
        return false;
    }

    /**
     * RESULT_OK tells the launching entry screen, when it started this one with its request code,
     * to finish too, so cancel leaves the whole search flow.
     */
    private void onCancelClick(View v) {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Starts for a result only when the owner is an Activity; a null owner or any other kind, such
     * as a Fragment, does nothing. The keyword travels in the "search" extra that getIntentData
     * reads back.
     */
    public static void start(LifecycleOwner lifecycleOwner, String keyword, int requestCode) {
        if (lifecycleOwner == null) {
            return;
        }
        if (lifecycleOwner instanceof Activity) {
            Intent intent = new Intent((Activity) lifecycleOwner, LivePlaybackActivity.class);
            intent.putExtra("search", keyword);
            ((Activity) lifecycleOwner).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Walks the pages in order and calls search on each whose type matches one of the listed
     * result fragments; pages of other types are skipped. An exception from any page is caught
     * outside the loop, so it is printed and the pages after it are not reached.
     */
    private void dispatchKeyword(String keyword) {
        try {
            if (tabFragments != null && !tabFragments.isEmpty()) {
                for (int i = 0; i < tabFragments.size(); i++) {
                    Fragment fragment = tabFragments.get(i);
                    if (fragment instanceof LiveSearchResultComplexFragment) {
                        ((LiveSearchResultComplexFragment) fragment).search(keyword);
                    } else if (fragment instanceof LiveSearchResultAnchorFragment) {
                        ((LiveSearchResultAnchorFragment) fragment).search(keyword);
                    } else if (fragment instanceof LiveSearchResultLiveFragment) {
                        ((LiveSearchResultLiveFragment) fragment).search(keyword);
                    } else if (fragment instanceof LiveSearchResultMatchFragment) {
                        ((LiveSearchResultMatchFragment) fragment).search(keyword);
                    } else if (fragment instanceof LiveSearchResultNewsFragment) {
                        ((LiveSearchResultNewsFragment) fragment).search(keyword);
                    } else if (fragment instanceof LiveSearchResultPostFragment) {
                        ((LiveSearchResultPostFragment) fragment).search(keyword);
                    } else if (fragment instanceof LiveSearchResultTeamFragment) {
                        ((LiveSearchResultTeamFragment) fragment).search(keyword);
                    }
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Picks the tab by the title's position in tabTitles; indexOf gives -1 for a title not in the
     * list, and that value is passed to the tab layout unchanged.
     */
    public void selectTab(String titleString) {
        int index = 0;
        try {
            index = tabTitles.indexOf(titleString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tabLayout.setCurrentTab(index);
    }


    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            // Read before initView builds the pages, since every page is created with this
            // keyword.
            searchKeyword = intent.getStringExtra("search");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.o99;
    }

    @Override
    protected void initView() {
        // The placeholder view is sized to the system status bar height and tinted for night or
        // day mode.
        View statusBar = findView(R.id.a);
        int height = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams vl = statusBar.getLayoutParams();
        vl.height = height;
        statusBar.setLayoutParams(vl);
        // 初始化状态栏颜色
        if (SkinUpdateManager.getInstance().isNightMode()) {
            statusBar.setBackgroundResource(R.color.color_181920);
        } else {
            statusBar.setBackgroundResource(R.color.color_FFFFFF);
        }

        searchInput = (EditText) findView(R.id.oUf);
        clearButton = (ImageView) findView(R.id.oUb);
        cancelButton = (TextView) findView(R.id.t0);
        tabLayout = (SlidingTabLayout) findView(R.id.oIg);
        ViewPager vp = (ViewPager) findView(R.id.zO);

        tabTitles.add("综合");
        tabFragments.add(LiveSearchResultComplexFragment.newInstance(searchKeyword));

        tabTitles.add("主播");
        tabFragments.add(LiveSearchResultAnchorFragment.newInstance(searchKeyword));

        tabTitles.add("直播");
        tabFragments.add(LiveSearchResultLiveFragment.newInstance(searchKeyword));


        tabTitles.add("球队");
        tabFragments.add(LiveSearchResultTeamFragment.newInstance(searchKeyword));

        tabTitles.add("头条");
        tabFragments.add(LiveSearchResultNewsFragment.newInstance(searchKeyword));

        tabTitles.add("社区");
        tabFragments.add(LiveSearchResultPostFragment.newInstance(searchKeyword));

        // The adapter receives the same tabFragments list, so the pages shown are the instances
        // that dispatchKeyword later searches.
        BaseFragmentStateAdapter pagerAdapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), tabFragments);
        vp.setAdapter(pagerAdapter);
        // A limit of size minus one, 5 for six pages, keeps every page retained by the ViewPager,
        // so no page is torn down when the user moves between tabs.
        vp.setOffscreenPageLimit(tabFragments.size() - 1);
        int screenWidth = DisplayUtil.getScreenWidth(getContext());
        // Tabs split the screen width evenly; for example, 1080 px over six titles gives 180 px
        // per tab.
        float tabWidth = (float) (screenWidth * 1.0) / tabTitles.size();
        tabLayout.setTabWidth(tabWidth);
        tabLayout.setViewPager(vp, tabTitles);
        VibratorManager.INSTANCE.hookViews(tabLayout);

        // Prefills the input with the incoming keyword, places the cursor after its last character
        // and shows the clear icon; with no keyword, the input stays empty.
        if (!TextUtils.isEmpty(searchKeyword)) {
            searchInput.setText(searchKeyword);
            searchInput.setSelection(searchKeyword.length());
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initData() {

    }

}
