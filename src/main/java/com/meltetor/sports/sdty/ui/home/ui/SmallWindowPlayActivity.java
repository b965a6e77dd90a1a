/*
 * Hosts the match search screen: a search box with clear, cancel and search buttons above a
 * container that shows either the history fragment or the result fragment. The activity does not
 * run searches itself. A non-blank query is posted as a HotSearch on the KEY_MATCH_SEARCH_EVENT
 * bus. The activity observes that same event to fill the box and switch to the result fragment, so
 * searches posted from elsewhere also land here. bindEvent relies on the views that initView looks
 * up.
 */
package com.meltetor.sports.sdty.ui.home.ui;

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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.api.data.HotSearch;
import com.meltetor.sports.baselib.utils.SimpleTextWatcher;
import com.meltetor.sports.baselib.widget.chat.MyEditTextLengthFilter;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.statusbar.StatusBarUtils;
import com.meltetor.sports.sdty.R;

import java.util.List;

public class SmallWindowPlayActivity extends BaseRefreshActivity {
    private EditText searchInput;
    private ImageView clearButton;
    private TextView cancelButton;
    private ImageView searchButton;

    /**
     * Handles only the IME search action and consumes it even when the query is blank; other
     * actions return false so default handling continues.
     */
    private boolean onSearchAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String key = searchInput.getText().toString();
            // Whitespace-only input counts as empty and shows a toast instead of posting.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key.trim())) {
                showToastMsgLong("搜索内容不能为空");
            } else {
                LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).post(new HotSearch(key));
            }
            return true;
        }
        return false;
    }

    private void onCancelClick(View view) {
        finish();
    }

    /**
     * Shows the fragment for the tag, adding it into R.id.h1 when none with that tag exists yet.
     * TAG_01 creates the history fragment and TAG_02 the result fragment; an unknown tag creates
     * nothing and then hides every fragment. Existing fragments are found by tag and reused.
     */
    private void switchFragment(String tag) {
        if (TextUtils.isEmpty(tag)) return;

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragmentItem = fragmentManager.findFragmentByTag(tag);

        if (fragmentItem == null) {
            if ("TAG_01".equals(tag))
                fragmentItem = HotSearchHistoryFragment.newInstance();
            else if ("TAG_02".equals(tag))
                fragmentItem = HotSearchResultFragment.newInstance();

            // commitAllowingStateLoss lets the change run even after state is saved, at the cost
            // that it may be lost on restore.
            if (fragmentItem != null)
                fragmentManager.beginTransaction()
                        .add(R.id.h1, fragmentItem, tag)
                        .commitAllowingStateLoss();
        }

        // Hide every fragment, then show only the requested one
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment != null) fragmentManager.beginTransaction()
                        .hide(fragment).commitAllowingStateLoss();
            }
        }

        // The show is its own transaction, committed after the hides, so the chosen fragment ends
        // up visible.
        if (fragmentItem != null)
            fragmentManager.beginTransaction()
                    .show(fragmentItem).commitAllowingStateLoss();
    }

    @Override
    protected void bindEvent() {
        searchInput.requestFocus();
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);
                // The clear icon is visible only while the box holds text.
                clearButton.setVisibility(TextUtils.isEmpty(searchInput.getText()) ? View.GONE : View.VISIBLE);
                // Emptying the box, by typing or with the clear button, returns to the history
                // fragment.
                if (TextUtils.isEmpty(searchInput.getText()))
                    switchFragment("TAG_01");
            }
        });
        searchInput.setOnEditorActionListener((textView, actionId, event) -> onSearchAction(textView, actionId, event));
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String key = searchInput.getText().toString();
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key.trim())) {
                    showToastMsgLong("搜索内容不能为空");
                } else {
                    LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).post(new HotSearch(key));
                }
            }
        });

        // MyEditTextLengthFilter with 12 limits the input length, and setFilters replaces any
        // filters set in the layout.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new MyEditTextLengthFilter(12);
        searchInput.setFilters(filters);
        clearButton.setOnClickListener(v -> searchInput.setText(""));
        cancelButton.setOnClickListener(v -> onCancelClick(v));

        // Uses this activity as lifecycle owner, so events are delivered only while it is active.
        // Posts from this screen and from any other sender both fill the box and open the result
        // fragment.
        LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).observe(this, new Observer<HotSearch>() {
            @Override
            public void onChanged(HotSearch data) {
                if (data != null && !TextUtils.isEmpty(data.getName()) && searchInput != null) {
                    searchInput.setText(data.getName());
                    // Moves the cursor to the end of the filled text.
                    searchInput.setSelection(searchInput.getText().length());
                    switchFragment("TAG_02");
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.o5q;
    }

    @Override
    protected void initView() {
        // Sizes the view R.id.a to the status bar height so the content below starts under the
        // status bar.
        View statusView = findView(R.id.a);
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        layoutParams.height = statusHeight;
        statusView.setLayoutParams(layoutParams);

        searchInput = (EditText) findView(R.id.oUf);
        searchInput.setHint(getString(R.string.ac));
        clearButton = (ImageView) findView(R.id.oUb);
        cancelButton = (TextView) findView(R.id.t0);
        searchButton = (ImageView) findView(R.id.oU1);

        // The screen opens on the history fragment.
        switchFragment("TAG_01");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }
}
