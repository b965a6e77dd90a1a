/*
 * Builds a screen with a title bar, a divider, a placeholder and a content area, which subclasses
 * shape by overriding hook methods. initView first looks up the views, then colours the status and
 * navigation bars to match dark mode through ImmersionBar. Unless isCustomNav is true, it then
 * sets up the bar (title, text style, back icon, menu) and fills the content container with either
 * an inflated layout or a fragment. It finishes by calling afterInitView. The defaults give a
 * visible bar with a back icon, no menu and an empty content area.
 */
package com.meltetor.sports.baselib.base.activity;

import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.baselib.utils.ViewUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseActivity;
import com.meltetor.sports.skin.SkinUpdateManager;

public class BaseNavJavaActivity extends BaseActivity {
    private FrameLayout contentContainer;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private PlaceholderView placeholderView;
    /**
     * Set only when getLayoutResId returns 0 and createFragment returns non-null; otherwise it
     * stays null.
     */
    public Fragment contentFragment;
    private TextView titleView;
    private View divider;

    /**
     * Bound as the toolbar's navigation listener below; it forwards to the onNavigationClick hook,
     * which does nothing by default.
     */
    private void onNavigationIconClick(View v) {
        onNavigationClick();
    }

    protected void setTitleText(String txt) {
        titleView.setText(txt);
    }

    /**
     * The app bar and the divider are always toggled together, and GONE means the hidden bar takes
     * no space in the layout.
     */
    protected void setNavVisible(boolean visiable) {
        if (visiable) {
            appBarLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            appBarLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ou4;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * Declared final, so subclasses add their own setup in afterInitView instead. Every field must
     * be looked up before setNavVisible and setTitleText run, because both use these views
     * directly.
     */
    @Override
    protected final void initView() {
        divider = findView(R.id.a);
        titleView = findView(R.id.t);
        contentContainer = findView(R.id.fV);
        toolbar = findView(R.id.oVg);
        appBarLayout = findView(R.id.fO);
        placeholderView = findView(R.id.hM);
        View contentView = findView(android.R.id.content);
        // Dark mode gives light status-bar icons on a dark bar and paints the window content root
        // the same colour. Light mode gives dark icons and white bars with fitsSystemWindows
        // turned off.
        if (SkinUpdateManager.getInstance().isDarkMode()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .statusBarColor(R.color.color_181920)
                    .navigationBarColor(R.color.color_181920)
                    .init();
            contentView.setBackgroundColor(getResources().getColor(R.color.color_181920));

        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(false)
                    .statusBarColor(R.color.white)
                    .navigationBarColor(R.color.white)
                    .navigationBarDarkIcon(true)
                    .init();
        }
        // When isCustomNav is true, both bar setup and content filling are skipped, so the
        // subclass must fill the screen itself; afterInitView still runs.
        if (!isCustomNav()) {
            setNavVisible(isNavVisible());
            if (isNavVisible()) {
                setTitleText(getNavTitle());
                // The main title style also suppresses the back icon in the check below, even when
                // showBackIcon returns true.
                int textAppearance = isMainTitleStyle()
                        ? R.style.ToolbarMainTextAppearance : R.style.ToolbarTextAppearance;
                toolbar.setTitleTextAppearance(toolbar.getContext(), textAppearance);
                if (showBackIcon() && !isMainTitleStyle()) {
                    if (toolbar != null) {
                        toolbar.setNavigationIcon(ViewUtils.getTintedDrawable(toolbar.getContext(), R.mipmap.oy9, R.attr.toolbarForeground));
                        toolbar.setNavigationOnClickListener(this::onNavigationIconClick);
                    }
                }
                // A non-zero menu resource is inflated into the toolbar; the attached listener
                // returns false for every item.
                if (getMenuResId() != 0) {
                    toolbar.inflateMenu(getMenuResId());
                    toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            return false;
                        }
                    });
                }
            }

            // Clears the container so it holds only the content added below.
            if (contentContainer.getChildCount() > 0) {
                contentContainer.removeAllViews();
            }
            if (getLayoutResId() == 0){
                contentFragment = createFragment();
                if (contentFragment != null){
                    // Intent extras become the fragment's arguments if it has none, or are merged
                    // in with putAll, where the intent wins on shared keys. For example, arguments
                    // {id=1} plus extras {id=2, tab=3} give {id=2, tab=3}. With no extras, the
                    // arguments are left untouched.
                    if (contentFragment.getArguments() == null && getIntent().getExtras() != null) {
                        contentFragment.setArguments(getIntent().getExtras());
                    }else if (contentFragment.getArguments() != null && getIntent().getExtras() != null){
                        contentFragment.getArguments().putAll(getIntent().getExtras());
                    }
                    // commit only schedules the transaction, so the fragment's views are not yet
                    // attached when afterInitView runs.
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // Targets the same container id that was looked up as contentContainer.
                    transaction.replace(R.id.fV, contentFragment);
                    transaction.commit();
                }
            }else {
                // Passing the container as root attaches the inflated layout to it directly.
                getLayoutInflater().inflate(getLayoutResId(), contentContainer);
            }
        }

        afterInitView();
    }


    /**
     * Runs last in initView, whether or not the navigation was custom.
     */
    protected void afterInitView() {
    }

    /**
     * Consulted only when getLayoutResId returns 0; returning null leaves the content area empty.
     */
    protected Fragment createFragment() {
        return null;
    }

    protected String getNavTitle() {
        return "";
    }

    protected boolean isMainTitleStyle() {
        return false;
    }


    protected boolean isCustomNav() {
        return false;
    }

    protected boolean showBackIcon() {
        return true;
    }

    protected boolean isNavVisible() {
        return true;
    }

    /**
     * A non-zero value wins, and createFragment is then never called.
     */
    protected int getLayoutResId() {
        return 0;
    }

    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    @CallSuper
    protected void bindEvent() {
    }

    protected void onNavigationClick() {

    }

    @Override
    protected void processClick(View v) {

    }
}
