/*
 * A search screen that swaps a history fragment and a result fragment inside one container,
 * coordinated through LiveEventBus events. initView binds the input, clear and cancel controls and
 * shows history. bindEvent uses those fields, so it must run after initView. Submitting text posts
 * a search event, and this screen's own observer of that event fills the input and shows results.
 * Emptying the text, or a result event whose isEmpty() is true, returns to history.
 */
package com.meltetor.sports.sdty2.view.ui.activity;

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
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.utils.SimpleTextWatcher;
import com.meltetor.sports.baselib.widget.chat.MyEditTextLengthFilter;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.statusbar.StatusBarUtils;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty2.model.entity.MaterialSpecialSearch;
import com.meltetor.sports.sdty2.view.ui.fragemnt.MaterialSpecialSearchHistoryFragment;
import com.meltetor.sports.sdty2.view.ui.fragemnt.MaterialSpecialSearchResultFragment;
import com.meltetor.sports.skin.SkinUpdateManager;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class MobLiveActivity extends SystemBarActivity {
    /**
     * These three views are assigned in initView and used by the listeners added in bindEvent.
     */
    private EditText searchInput;
    private ImageView clearButton;
    private TextView cancelButton;


    /**
     * Handles only the IME search action and returns true to consume it; other actions return
     * false so default handling goes on. Blank or whitespace-only input shows a toast instead of
     * searching. Other input is posted untrimmed, so "  ab" is sent as typed.
     */
    private boolean onSearchAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String input = searchInput.getText().toString();
            if (TextUtils.isEmpty(input) || TextUtils.isEmpty(input.trim())) {
                showToastMsgLong(getString(R.string.ny));
            } else {
                // Nothing switches here directly: the observer registered in bindEvent receives
                // this post and shows the results.
                LiveEventBus.get("KEY_MATERIAL_SPECIAL_SEARCH_EVENT", MaterialSpecialSearch.class).post(new MaterialSpecialSearch(input));
            }
            return true;
        }

        return false;
    }

    private void onCancelClick(View view) {
        finish();
    }

    /**
     * Same owner rules as other launchers: a null owner or an owner that is neither a Fragment nor
     * an Activity starts nothing.
     */
    public static void startFrom(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner == null) return;

        if (lifecycleOwner instanceof Fragment) {
            Fragment fragment = (Fragment) lifecycleOwner;
            fragment.startActivity(new Intent(fragment.getActivity(), MobLiveActivity.class));
        } else if (lifecycleOwner instanceof Activity) {
            Activity activity = (Activity) lifecycleOwner;
            activity.startActivity(new Intent(activity, MobLiveActivity.class));
        }
    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * Looks up the fragment by tag and creates one only on first use of "TAG_01" or "TAG_02". It
     * then hides each fragment the manager reports and shows the target. An empty tag returns at
     * once. An unknown tag with no existing fragment hides everything and shows nothing.
     */
    private void switchFragment(String tag) {
        if (TextUtils.isEmpty(tag)) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (null == fragment) {
            if (TextUtils.equals("TAG_01", tag)) {
                fragment = MaterialSpecialSearchHistoryFragment.newInstance();
            } else if (TextUtils.equals("TAG_02", tag)) {
                fragment = MaterialSpecialSearchResultFragment.newInstance();
            }
            if (null != fragment) {
                // Adding with the tag lets later calls find this instance instead of creating a
                // duplicate. Commits allow state loss, so they do not throw after state is saved.
                fragmentManager.beginTransaction().add(R.id.h1, fragment, tag).commitAllowingStateLoss();
            }
        }

        List<Fragment> fragments = fragmentManager.getFragments();
        if (null != fragments && !fragments.isEmpty()) {
            for (Fragment child : fragments) {
                if (child != null) {
                    fragmentManager.beginTransaction().hide(child).commitAllowingStateLoss();
                }
            }
        }
        if (null != fragment) {
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        }

    }

    @Override
    protected void bindEvent() {
        searchInput.requestFocus();
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);

                // The clear button is visible only while the input has text.
                clearButton.setVisibility(TextUtils.isEmpty(searchInput.getText()) ? View.GONE : View.VISIBLE);

                // When the text is emptied, the screen returns to history and posts a result with
                // success false on the result key for any of its observers.
                if (TextUtils.isEmpty(searchInput.getText())) {
                    switchFragment("TAG_01");

                    LiveDataResult<Boolean> result = new LiveDataResult<>();
                    result.setSuccess(false);
                    LiveEventBus.get("KEY_MATERIAL_MATCH_SEARCH_ENVENT_RESULT__", LiveDataResult.class).post(result);
                }
            }
        });
        searchInput.setOnEditorActionListener((textView, actionId, keyEvent) -> onSearchAction(textView, actionId, keyEvent));

        LiveEventBus.get("KEY_MATERIAL_MATCH_SEARCH_ENVENT_RESULT__", LiveDataResult.class).observe(this, new Observer<LiveDataResult>() {
            @Override
            public void onChanged(LiveDataResult result) {
                if (result.isEmpty()) {
                    switchFragment("TAG_01");
                }
            }
        });


        // setFilters replaces any filters set in the layout with this single
        // MyEditTextLengthFilter of 12.
        searchInput.setFilters(new InputFilter[]{new MyEditTextLengthFilter(12)});
        // Setting empty text fires the watcher above, so clearing also switches back to history.
        clearButton.setOnClickListener(v -> searchInput.setText(""));
        cancelButton.setOnClickListener((view) -> onCancelClick(view));

        // Also receives searches posted from elsewhere on the same key. It fills the input, puts
        // the cursor at the end, and shows results. Because the new text is not empty, the watcher
        // does not switch back.
        LiveEventBus.get("KEY_MATERIAL_SPECIAL_SEARCH_EVENT", MaterialSpecialSearch.class).observe(this, new Observer<MaterialSpecialSearch>() {
            @Override
            public void onChanged(MaterialSpecialSearch s) {
                if (null != s && !TextUtils.isEmpty(s.getNickname()) && null != searchInput) {
                    searchInput.setText(s.getNickname());
                    searchInput.setSelection(s.getNickname().length());

                    switchFragment("TAG_02");
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.osa;
    }

    @Override
    protected void initView() {
        // The status-bar spacer gets its height here and a background that follows night mode.
        View empty = findView(R.id.a);
        int height = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = empty.getLayoutParams();
        layoutParams.height = height;
        empty.setLayoutParams(layoutParams);

        if (SkinUpdateManager.getInstance().isNightMode()) {
            empty.setBackgroundResource(R.color.color_181920);
        } else {
            empty.setBackgroundResource(R.color.color_FFFFFF);
        }

        searchInput = (EditText) findView(R.id.oUf);
        searchInput.setHint(getString(R.string.vr));

        clearButton = (ImageView) findView(R.id.oUb);
        cancelButton = (TextView) findView(R.id.t0);

        // History is shown first, before any search is made.
        switchFragment("TAG_01");
    }

    @Override
    protected void initData() {

    }
}
