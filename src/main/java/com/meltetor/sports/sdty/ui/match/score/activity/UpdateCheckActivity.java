/*
 * Keeps the search box and two stacked fragments in the R.id.h1 container in step. The keyboard's
 * search key and the R.id.oU1 view both call search(), which only posts the keyword. The page
 * switch, the box text and the cursor are all set by the event observer, so any post on that event
 * while this screen observes it ends in the same state. bindEvent relies on searchInput, which
 * initView assigns.
 */
package com.meltetor.sports.sdty.ui.match.score.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.api.data.HotSearch;
import com.meltetor.sports.baselib.utils.SimpleTextWatcher;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.statusbar.StatusBarUtils;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.score.fragment.MatchSearchFragment;
import com.meltetor.sports.sdty.ui.match.score.fragment.MatchSearchHistoryFragment;

/**
 * Match database search, opened from the match-database tab's search button: the search box over
 * MatchSearchHistoryFragment (history and hot) first, switched to MatchSearchFragment's results on a
 * search. As in SmallWindowPlayActivity, a search posts its keyword on KEY_MATCH_SEARCH_EVENT and the
 * observer of that event fills the box and shows the results; emptying the box goes back to history.
 */
@Route(path = "/SCORE/UpdateCheckActivity")
public class UpdateCheckActivity extends BaseRefreshActivity {
    private EditText searchInput;

    /** A blank keyword only shows a toast. */
    private void search() {
        String key = searchInput.getText().toString();
        // Trimming is used only for this test; the posted keyword keeps its spaces, so "  nba " is
        // sent as is, while "   " only shows the toast.
        if (TextUtils.isEmpty(key.trim())) {
            showToastMsgLong("搜索内容不能为空");
        } else {
            // No page switch happens here; the observer registered in bindEvent does it when this
            // post arrives.
            LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).post(new HotSearch(key));
        }
    }

    /** Creates the history ("TAG_01") or results ("TAG_02") page on first use and shows only it. */
    private void switchFragment(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looking up by tag means a second switch to the same page reuses the existing fragment
        // and its state instead of adding a duplicate.
        Fragment fragmentItem = fragmentManager.findFragmentByTag(tag);
        if (fragmentItem == null) {
            fragmentItem = "TAG_01".equals(tag) ? MatchSearchHistoryFragment.newInstance() : MatchSearchFragment.newInstance();
            fragmentManager.beginTransaction().add(R.id.h1, fragmentItem, tag).commitAllowingStateLoss();
        }
        // Every listed fragment is hidden first, and the show is committed afterwards, so the
        // chosen fragment ends visible even if it is among those just hidden.
        for (Fragment fragment : fragmentManager.getFragments()) {
            fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
        fragmentManager.beginTransaction().show(fragmentItem).commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.sdty_activity_update_check;
    }

    @Override
    protected void initView() {
        View statusView = findView(R.id.a);
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        // R.id.a gets exactly the status bar's height, so the content below starts under the
        // system bar.
        layoutParams.height = StatusBarUtils.getStatusBarHeight(this);
        statusView.setLayoutParams(layoutParams);
        searchInput = (EditText) findView(R.id.oUf);
        switchFragment("TAG_01");
    }

    @Override
    protected void bindEvent() {
        View clearButton = findView(R.id.oUb);
        searchInput.requestFocus();
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);
                // Clearing the box hides the clear button and returns to the history page. The
                // observer's setText also passes through here, but its text is never empty.
                clearButton.setVisibility(TextUtils.isEmpty(searchInput.getText()) ? View.GONE : View.VISIBLE);
                if (TextUtils.isEmpty(searchInput.getText()))
                    switchFragment("TAG_01");
            }
        });
        searchInput.setOnEditorActionListener((textView, actionId, event) -> {
            // Returning false for any other editor action leaves that action to the default
            // handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            search();
            return true;
        });
        findView(R.id.oU1).setOnClickListener(v -> search());
        // Setting empty text fires the watcher above, which brings back the history page.
        clearButton.setOnClickListener(v -> searchInput.setText(""));
        findView(R.id.t0).setOnClickListener(v -> finish());
        // The observer is bound to this activity's lifecycle, so it stops receiving events once
        // the screen is gone.
        LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).observe(this, data -> {
            if (data != null && !TextUtils.isEmpty(data.getName())) {
                searchInput.setText(data.getName());
                // This puts the cursor after the last character, for example at 3 for "nba", so
                // further typing appends.
                searchInput.setSelection(data.getName().length());
                switchFragment("TAG_02");
            }
        });
    }
}
