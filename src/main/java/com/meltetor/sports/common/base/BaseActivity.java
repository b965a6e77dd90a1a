package com.meltetor.sports.common.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.baseapp.AppManager;
import com.meltetor.sports.common.dialog.LoadingNewDialog;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.sdty3.base.BaseESportsActivity;

/**
 * Base of the app's screens. onCreate runs the hooks in a fixed order: doBeforeSetcontentView, the layout
 * (getLayoutId or viewBindRootView), doAfterSetcontentView, getIntentData, initVM, initView, initViewData,
 * bindEvent, observeEvent, doBeforeAsyncLoad and initData (an e-sports screen, whose BaseESportsActivity.initViewData
 * runs its setup, gets only initViewData of these). It also shows the page states of the
 * placeholder, a loading dialog and toasts.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, PageStateHost {

    private LoadingNewDialog loadingDialog;
    protected Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getInstance().pushActivity(this);
        if (onBeforeCreate(savedInstanceState)) {
            return;
        }
        doBeforeSetcontentView();
        View root = viewBindRootView();
        if (root != null) {
            setContentView(root);
        } else if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        doAfterSetcontentView();
        getIntentData();
        initVM();
        // The e-sports base's own initViewData sets the screen up (views, data, listeners, observers): each runs once.
        boolean setUpInViewData = this instanceof BaseESportsActivity;
        if (!setUpInViewData) {
            initView();
        }
        initViewData();
        if (!setUpInViewData) {
            bindEvent();
            observeEvent();
        }
        doBeforeAsyncLoad();
        if (!setUpInViewData) {
            initData();
        }
        registerStateReceiver();
    }

    @Override
    protected void onDestroy() {
        hideDialogLoading();
        if (stateReceiver != null) {
            unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
        AppManager.getInstance().popActivity(this);
        super.onDestroy();
    }

    private android.content.BroadcastReceiver stateReceiver;

    /** Passes screen on/off, unlock and network changes to onScreenOn/onScreenOff/userPresent/onNetworkChanger. */
    @SuppressWarnings("deprecation")
    private void registerStateReceiver() {
        stateReceiver = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, android.content.Intent intent) {
                String action = intent.getAction();
                if (android.content.Intent.ACTION_SCREEN_ON.equals(action)) {
                    onScreenOn();
                } else if (android.content.Intent.ACTION_SCREEN_OFF.equals(action)) {
                    onScreenOff();
                } else if (android.content.Intent.ACTION_USER_PRESENT.equals(action)) {
                    userPresent();
                } else if (android.net.ConnectivityManager.CONNECTIVITY_ACTION.equals(action) && !isInitialStickyBroadcast()) {
                    onNetworkChanger(NetWorkUtils.isNetworkConnected(context));
                }
            }
        };
        android.content.IntentFilter filter = new android.content.IntentFilter();
        filter.addAction(android.content.Intent.ACTION_SCREEN_ON);
        filter.addAction(android.content.Intent.ACTION_SCREEN_OFF);
        filter.addAction(android.content.Intent.ACTION_USER_PRESENT);
        filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(stateReceiver, filter);
    }

    /** The network came (true) or went (false). */
    public void onNetworkChanger(boolean isAvailable) {
    }

    /** The screen was turned off. */
    public void onScreenOff() {
    }

    /** The screen was turned on. */
    public void onScreenOn() {
    }

    /** The user unlocked the device. */
    public void userPresent() {
    }

    /** Whether this screen takes part in the in-app score pushes; screens that show none return false. */
    protected boolean initScore() {
        return true;
    }

    /** Returning true stops onCreate before the layout is set. */
    protected boolean onBeforeCreate(@Nullable Bundle savedInstanceState) {
        return false;
    }

    public abstract int getLayoutId();

    /** A view-binding root; when not null it is used instead of getLayoutId. */
    public View viewBindRootView() {
        return null;
    }

    protected void doBeforeSetcontentView() {
    }

    protected void doAfterSetcontentView() {
    }

    protected void getIntentData() {
    }

    protected void initVM() {
    }

    protected abstract void initView();

    public void initViewData() {
        CommonTitleBar titleBar = getCommonTitleBar();
        if (titleBar != null && titleBar.getLeftImageButton() != null) {
            titleBar.getLeftImageButton().setOnClickListener(v -> onBackPressed());
        }
    }

    protected void bindEvent() {
    }

    protected void observeEvent() {
    }

    protected void doBeforeAsyncLoad() {
    }

    protected void initData() {
    }

    /** Whether the layout may be built off the main thread; kept for the screens that turn it off. */
    protected boolean openAsyncLoadLayout() {
        return true;
    }

    protected CommonTitleBar getCommonTitleBar() {
        return null;
    }

    public PlaceholderView getPlaceholderView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    protected void processClick(View v) {
    }

    public Context getContext() {
        return this;
    }

    public LayoutInflater getLayouInflater() {
        return getLayoutInflater();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public <T extends View> T getViewById(int id) {
        return findView(id);
    }

    public <T extends View> T bindView(int id) {
        return findView(id);
    }

    public <T extends View> T findChildView(int id) {
        return findView(id);
    }

    public <T extends View> T getView(int id) {
        return findView(id);
    }

    public <T extends View> T obtainView(int id) {
        return findView(id);
    }

    /** VISIBLE when visible, else GONE; a null view is ignored. */
    public void setVisibility(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Sets this screen as the click listener of the view with that id; returns the view. */
    public <T extends View> T bindClick(int id) {
        T view = findView(id);
        return bindClick(view);
    }

    /** The ViewModel of the given class, kept by this screen. */
    public <T extends androidx.lifecycle.ViewModel> T getViewModel(Class<T> cls) {
        return new androidx.lifecycle.ViewModelProvider(this).get(cls);
    }

    /** Sets this screen as the click listener of each view; returns the first. */
    public <T extends View> T bindClick(T view, View... more) {
        if (view != null) {
            view.setOnClickListener(this);
        }
        for (View v : more) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
        return view;
    }

    public int getStatusHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public void showPageContent() {
        hidePageLoading();
    }

    public void setPageErrorRetryListener(View.OnClickListener listener) {
        PlaceholderView placeholderView = getPlaceholderView();
        if (placeholderView != null) {
            placeholderView.setPageErrorRetryListener(listener);
        }
    }

    public void showDialogLoading() {
        showDialogLoading("");
    }

    public void showDialogLoading(String msg) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingNewDialog(this);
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
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToastMsgLong(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
    }

    /** When true, a touch outside the focused input hides the soft keyboard. */
    protected boolean isTouchHideSoftInput() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isTouchHideSoftInput()) {
            View focus = getCurrentFocus();
            if (focus instanceof EditText) {
                int[] loc = new int[2];
                focus.getLocationOnScreen(loc);
                boolean inside = ev.getRawX() >= loc[0] && ev.getRawX() <= loc[0] + focus.getWidth()
                        && ev.getRawY() >= loc[1] && ev.getRawY() <= loc[1] + focus.getHeight();
                if (!inside) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
