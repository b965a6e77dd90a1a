package com.meltetor.sports.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.dialog.LoadingNewDialog;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;

/**
 * Base of the app's fragments. onViewCreated runs initViewData: getIntentData, afterIntentData, initVM, initView,
 * bindEvent and observeEvent; initData runs then, or on the first resume when enableLazyData is true. It also shows the page
 * states of the placeholder, a loading dialog and toasts.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, PageStateHost {

    protected View rootView;
    protected android.content.Context mContext;
    private boolean lazyLoadFinish;
    private boolean skipNextResumeLoad;
    private LoadingNewDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void initData() {
    }

    protected void bindEvent() {
    }

    protected void initVM() {
    }

    protected void getIntentData() {
    }

    /** Runs right after getIntentData, before initVM: what needs the page's arguments first (a list's adapter). */
    protected void afterIntentData() {
    }

    protected void observeEvent() {
    }

    /** Sets the page up: intent data, ViewModel, views, listeners, observers, then (unless lazy) the data. */
    protected void initViewData() {
        getIntentData();
        afterIntentData();
        initVM();
        initView();
        bindEvent();
        observeEvent();
        if (!enableLazyData()) {
            initData();
        }
    }

    /** When true, initData waits until the fragment is first resumed (shown). */
    protected boolean enableLazyData() {
        return false;
    }

    public View viewBindRootView() {
        return null;
    }

    public PlaceholderView getPlaceholderView() {
        return null;
    }

    protected SmartRefreshLayout getRefreshLayout() {
        return null;
    }

    @Override
    public void onAttach(@NonNull android.content.Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = viewBindRootView();
        if (rootView == null && getLayoutId() != 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lazyLoadFinish = false;
        initViewData();
        if (!enableLazyData()) {
            lazyLoadFinish = true;
            skipNextResumeLoad = true;
        }
        if (!disableDispatchEvent()) {
            registerNetworkReceiver();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        active = true;
        if (enableLazyData() && !lazyLoadFinish && rootView != null) {
            lazyLoadFinish = true;
            onLazyLoadBefore();
            initData();
            onLazyLoadAfter();
        } else if (skipNextResumeLoad) {
            skipNextResumeLoad = false;
        } else if (lazyLoadFinish) {
            loadOnResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        active = false;
    }

    @Override
    public void onDestroyView() {
        hideDialogLoading();
        unregister(screenReceiver);
        screenReceiver = null;
        unregister(networkReceiver);
        networkReceiver = null;
        super.onDestroyView();
    }

    /** Whether the page is showing (between onResume and onPause). */
    protected boolean active;
    private android.content.BroadcastReceiver screenReceiver;
    private android.content.BroadcastReceiver networkReceiver;

    /** Runs just before a lazy page loads its data for the first time. */
    protected void onLazyLoadBefore() {
    }

    /** Runs just after a lazy page loaded its data for the first time. */
    protected void onLazyLoadAfter() {
    }

    /** Runs on each later return to the page (after its data was loaded once). */
    protected void loadOnResume() {
    }

    /** Whether this page stays out of the network change events (onNetworkChanger). */
    protected boolean disableDispatchEvent() {
        return false;
    }

    /** The network came (true) or went (false). */
    public void onNetworkChanger(boolean netWorkHave) {
    }

    /** The screen was turned on. */
    public void onScreenOn() {
    }

    /** The user unlocked the device. */
    public void userPresent() {
    }

    /** Listens for screen-on and unlock while the page's view lives (onScreenOn, userPresent). */
    protected void addScreenStatusReceiver() {
        if (screenReceiver != null || getContext() == null) return;
        screenReceiver = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, android.content.Intent intent) {
                if (android.content.Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    onScreenOn();
                } else if (android.content.Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    userPresent();
                }
            }
        };
        android.content.IntentFilter filter = new android.content.IntentFilter();
        filter.addAction(android.content.Intent.ACTION_SCREEN_ON);
        filter.addAction(android.content.Intent.ACTION_USER_PRESENT);
        getContext().registerReceiver(screenReceiver, filter);
    }

    @SuppressWarnings("deprecation")
    private void registerNetworkReceiver() {
        if (networkReceiver != null || getContext() == null) return;
        networkReceiver = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, android.content.Intent intent) {
                if (isInitialStickyBroadcast()) return;
                onNetworkChanger(NetWorkUtils.isNetworkConnected(context));
            }
        };
        getContext().registerReceiver(networkReceiver,
                new android.content.IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void unregister(android.content.BroadcastReceiver receiver) {
        if (receiver != null && getContext() != null) {
            getContext().unregisterReceiver(receiver);
        }
    }

    public boolean isLazyLoadFinish() {
        return lazyLoadFinish;
    }

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    protected void processClick(View v) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    /** Looks a view up in this fragment's root view. */
    public <T extends View> T findViewById(int id) {
        return findView(id);
    }

    public <T extends ViewModel> T getViewModel(Class<T> cls) {
        return new ViewModelProvider(this).get(cls);
    }

    public <T extends ViewModel> T getViewModelWithActivity(Class<T> cls, FragmentActivity activity) {
        return new ViewModelProvider(activity).get(cls);
    }

    public int getStatusHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /** Whether the fragment is attached to a live activity, so its views may still be changed. */
    public boolean isActive() {
        return isAdded() && !isDetached() && getActivity() != null && !getActivity().isFinishing();
    }

    public void setVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void setGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void hidePage() {
        hidePageLoading();
    }

    public WeakReference<LoadingNewDialog> getLoadingDialog() {
        return loadingDialog == null ? null : new WeakReference<>(loadingDialog);
    }

    protected void showDialogLoading() {
        showDialogLoading("");
    }

    public void showDialogLoading(String msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingNewDialog(getActivity());
        }
        loadingDialog.setMessage(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideDialogLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToastMsgShort(String msg) {
        if (getContext() != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToastMsgLong(String msg) {
        if (getContext() != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
        }
    }

    public void showToast(String msg) {
        showToastMsgShort(msg);
    }
}
