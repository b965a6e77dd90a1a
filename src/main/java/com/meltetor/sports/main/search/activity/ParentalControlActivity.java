/*
 * Runs the search entry screen: it loads search history and popular keywords through LiveSearchVM,
 * shows them in two lists and opens LivePlaybackActivity for a keyword that is typed or tapped.
 * initData and the error retry both show the loading page and request history and hot data. The
 * two observers fill the adapters and call updateViewState, which chooses between the lists, an
 * empty page and an error page. Results are opened with requestCode, and onActivityResult either
 * finishes this screen when the results screen returns RESULT_OK or clears the input and reloads
 * history.
 */
package com.meltetor.sports.main.search.activity;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.meltetor.sports.baselib.data.live.data.entity.LiveSearchPopular;
import com.meltetor.sports.baselib.utils.SimpleTextWatcher;
import com.meltetor.sports.baselib.widget.chat.MyEditTextLengthFilter;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.statusbar.StatusBarUtils;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.search.vm.LiveSearchVM;
import com.meltetor.sports.main.ui.adapter.LiveSearchHistoryAdapter;
import com.meltetor.sports.main.ui.adapter.LiveSearchHotAdapter;
import com.meltetor.sports.skin.SkinUpdateManager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ParentalControlActivity extends BaseRefreshActivity {

    /**
     * Request code for the results screen, checked again in onActivityResult; the parameter there
     * has the same name, so the field is read as this.requestCode.
     */
    private int requestCode = 10000;

    private LiveSearchVM viewModel;

    /**
     * Both adapters start with empty lists, so updateViewState can read getData before any load
     * has finished.
     */
    private LiveSearchHistoryAdapter historyAdapter = new LiveSearchHistoryAdapter(new ArrayList<>());
    private LiveSearchHotAdapter hotAdapter = new LiveSearchHotAdapter(new ArrayList<>());

    private PlaceholderView placeholderView;
    private EditText searchInput;
    private ImageView clearButton;
    private TextView cancelButton;
    private LinearLayout historyLayout;
    private LinearLayout clearHistoryLayout;
    private TextView hotLabel;


    @Override
    protected void bindEvent() {
        // Retry repeats the initial load: loading page first, then both requests, whose observers
        // settle the final page state.
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageLoading();
                viewModel.getHistory();
                viewModel.getHot();
            }
        });

        searchInput.requestFocus();

        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(@Nullable Editable editable) {
                super.afterTextChanged(editable);
                clearButton.setVisibility(TextUtils.isEmpty(searchInput.getText()) ? View.GONE : View.VISIBLE);
            }
        });

        searchInput.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));

        searchInput.setFilters(new InputFilter[]{new MyEditTextLengthFilter(10)});


        // Unlike on the results screen, clearing here only empties the input and keeps this screen
        // open.
        clearButton.setOnClickListener(v -> searchInput.setText(""));

        cancelButton.setOnClickListener(v -> onCancelClick(v));

        clearHistoryLayout.setOnClickListener(v -> onClearHistoryClick(v));

        historyAdapter.setOnItemClickListener(((adapter, view, position) -> onHistoryItemClick(adapter, view, position)));

        hotAdapter.setOnItemClickListener(((adapter, view, position) -> onHotItemClick(adapter, view, position)));

        // Observers are tied to this activity's lifecycle; each delivered result updates its
        // adapter and recomputes the page state.
        viewModel.historyData.observe(this, result -> onHistoryLoaded(result));

        viewModel.hotData.observe(this, result -> onHotLoaded(result));

    }

    /**
     * Consumes the search action; an empty trimmed keyword opens nothing because doSearch ignores
     * it.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            try {
                String keyword = searchInput.getText().toString().trim();
                doSearch(keyword);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    private void onCancelClick(View v) {
        finish();
    }

    /**
     * Only delegates to the view model; nothing on screen is changed here directly.
     */
    private void onClearHistoryClick(View v) {
        viewModel.clearHistory();
    }

    /**
     * Searches with the tapped entry's content; if the position is out of range, the exception is
     * printed and nothing opens.
     */
    private void onHistoryItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            final LiveSearchPopular item = historyAdapter.getData().get(position);
            doSearch(item.getContent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onHotItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            final LiveSearchPopular item = hotAdapter.getData().get(position);
            doSearch(item.getContent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A successful non-null list replaces the history even when it is empty, so an emptied history
     * hides its section, while a failed result keeps the old list. The error message passed on is
     * empty, so the hot reply supplies the message for any error page.
     */
    private void onHistoryLoaded(LiveDataResult result) {
        if (result != null && result.isSuccess()) {
            List<LiveSearchPopular> data = (List<LiveSearchPopular>) result.getData();
            if (data != null) {
                historyAdapter.setNewData(data);
            }
        }
        updateViewState("");
    }

    /**
     * Hot words are replaced only by a successful non-empty list, so an empty reply keeps the
     * previous ones. A missing or blank message falls back to a fixed network error text for
     * updateViewState.
     */
    private void onHotLoaded(LiveDataResult result) {
        if (result != null && result.isSuccess()) {
            List<LiveSearchPopular> data = (List<LiveSearchPopular>) result.getData();
            if (data != null && !data.isEmpty()) {
                hotAdapter.setNewData(data);
            }
        }
        String msg = result != null ? result.getMessage() : "";
        updateViewState(TextUtils.isEmpty(msg) ? "网络异常" : msg);
    }

    /**
     * Starts this screen only from a Fragment owner, building the intent with its host activity; a
     * null owner or any other kind does nothing, and no result is requested.
     */
    public static void start(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner == null) {
            return;
        }
        if (lifecycleOwner instanceof Fragment) {
            Fragment fragment = (Fragment) lifecycleOwner;
            FragmentActivity activity = fragment.getActivity();
            Intent intent = new Intent(activity, ParentalControlActivity.class);
            fragment.startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the result screen was cancelled: close this screen as well
        if (this.requestCode == requestCode && RESULT_OK == resultCode) {
            finish();
        } else {
            // Any other outcome, such as the results screen closing through its clear action,
            // empties the input and fetches history again.
            searchInput.setText("");
            viewModel.getHistory();
        }
    }

    /**
     * Empty or null keywords are ignored; any other keyword opens the results screen for a result
     * under requestCode.
     */
    private void doSearch(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            LivePlaybackActivity.start(this, keyword, this.requestCode);
        }
    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * Each section shows only while its adapter holds items. With neither, an available network
     * gives the empty page and no network gives the error page with errorMsg; with either, the
     * loading cover is hidden. Example: no history and four hot words hides the history block and
     * shows the hot label.
     */
    public void updateViewState(String errorMsg) {
        boolean hasHistory = historyAdapter.getData() != null && !historyAdapter.getData().isEmpty();
        boolean hasHot = hotAdapter.getData() != null && !hotAdapter.getData().isEmpty();

        historyLayout.setVisibility(hasHistory ? View.VISIBLE : View.GONE);
        hotLabel.setVisibility(hasHot ? View.VISIBLE : View.GONE);

        if (!hasHistory && !hasHot) {
            if (NetWorkUtils.isNetworkAvailable(AppContext.getAppContext())) {
                showPageEmpty("");
            } else {
                showPageError(errorMsg);
            }
        } else {
            hidePageLoading();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.o9p;
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(LiveSearchVM.class);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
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

        placeholderView = (PlaceholderView) findView(R.id.hM);
        searchInput = (EditText) findView(R.id.oUf);
        clearButton = (ImageView) findView(R.id.oUb);
        cancelButton = (TextView) findView(R.id.t0);
        historyLayout = (LinearLayout) findView(R.id.oIo);
        clearHistoryLayout = (LinearLayout) findView(R.id.oI4);
        hotLabel = (TextView) findView(R.id.oI9);
        RecyclerView historyList = (RecyclerView) findView(R.id.oIp);
        RecyclerView hotList = (RecyclerView) findView(R.id.oIt);

        // History entries flow and wrap in rows, while hot entries sit in a grid of two columns.
        historyList.setLayoutManager(new FlexboxLayoutManager(mContext));
        historyList.setAdapter(historyAdapter);

        hotList.setLayoutManager(new GridLayoutManager(mContext, 2));
        hotList.setAdapter(hotAdapter);
    }

    @Override
    protected void initData() {
        // Both loads start together; whichever observer fires last leaves the final page state,
        // since each one recomputes it from both adapters.
        showPageLoading();
        viewModel.getHistory();
        viewModel.getHot();
    }

}
