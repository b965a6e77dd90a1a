/*
 * Drives the account settings screen: it binds the settings rows to click and check listeners,
 * fills them from stored preferences and singletons, and starts work such as cache clearing,
 * update checks and logout. The cache size is computed on an RxJava IO thread and shown on the
 * main thread. That same pass stores the Glide cache directory in a field, and clearing the cache
 * later uses that field. The overlay-permission hint is re-checked on resume by a short Handler
 * polling loop. Async subscriptions are held in one CompositeDisposable, which onDestroy disposes
 * together with the pending Handler callbacks.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import capture.utils.SchedulersUtils;

import com.bfw.tydomain.provider.TYDomainProviderSDK;
import com.bfw.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.entity.LogoutEvent;
import com.meltetor.sports.baselib.repository.FollowedRepository;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.FileUtils;
import com.meltetor.sports.baselib.utils.NotificationSwitchUtil;
import com.meltetor.sports.baselib.utils.StorageUtil;
import com.meltetor.sports.baselib.web.WebActivity;
import com.meltetor.sports.common.api.H5UrlConstant;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.baseapp.AccountConstants;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.dialog.CommonDialog;
import com.meltetor.sports.common.glide.utils.ImageUtils;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.manager.levitation.FloatWindowManager;
import com.meltetor.sports.common.update.UpdateManager;
import com.meltetor.sports.common.utils.AndroidSpUtils;
import com.meltetor.sports.common.utils.OnMultiClickListener;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.config.BaseConfig;
import com.meltetor.sports.config.ConfigId;
import com.meltetor.sports.hook.HookUtil;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.rxjava.RxJavaUtils;
import com.meltetor.sports.rxjava.task.RxAsyncTask;
import com.meltetor.sports.skin.SkinInfo;
import com.meltetor.sports.skin.SkinUpdateManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.service.UserHttpApi;
import com.meltetor.sports.user.ui.login.CompMatchHonorActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 账户安全界面
 */
public class AccountSecurityActivity extends SystemBarActivity {

    private CommonTitleBar titleBar;
    private View clearCacheItem;
    private View liveScheduleItem;
    private View accInItem;
    private TextView cacheSizeText;
    private View updateProgress;
    private CheckBox personalizedCheckBox;
    private CheckBox privacyCheckBox;
    private CheckBox touchSoundCheckBox;
    private CheckBox touchShockCheckBox;

    private FrameLayout skinContainer;
    private TextView skinNameText;
    private CheckBox skinSwitchCheckBox;


    private CheckBox floatWindowCheckBox;
    private TextView floatWindowText;
    private LinearLayout floatWindowLayout;

    /**
     * Issues the server logout request; see requestLogout for how its result is treated.
     */
    private UserHttpApi userApi = new UserHttpApi();
    /**
     * Holds the cache-size and logout subscriptions so that onDestroy can dispose both and keep
     * their callbacks from touching views after the screen is gone.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Counts the runs of refreshRunnable. It is never reset, so only the first polling round after
     * creation runs several times; later rounds run once and stop.
     */
    private int tickCount = 0;
    /**
     * Set to null in onDestroy; refreshRunnable and onResume check for null so that nothing is
     * reposted after destruction.
     */
    private Handler handler = new Handler();
    /**
     * Re-checks the overlay permission, then reposts itself every 500 ms while tickCount is below
     * 4. Starting from 0, it runs with tickCount 0, 1, 2, 3 and 4, which is five runs, and stops
     * after the fifth, leaving tickCount at 5.
     */
    private Runnable refreshRunnable = new Runnable() {
        public void run() {
            refreshFloatWindowState();
            if (handler != null && tickCount < 4) {
                handler.postDelayed(this, 500);
            }

            tickCount++;
        }
    };

    /**
     * Set on the IO thread by buildCacheSizeObservable. It stays null until that pass has run, and
     * clearCache then skips deleting the Glide directory.
     */
    private File glideCacheFile = null;
    /**
     * Last computed cache size in bytes. showClearCacheDialog treats 0 or less as nothing to
     * clear, and clearCache resets it to 0.
     */
    private long cacheSize = 0;

    /**
     * Runs after initView, because every field used here must already be bound.
     */
    @Override
    protected void bindEvent() {
        clearCacheItem.setOnClickListener(this);
        liveScheduleItem.setOnClickListener(this);
        accInItem.setOnClickListener(this);
        findViewById(R.id.xS0).setOnClickListener(this::processClick);
        findViewById(R.id.xW4).setOnClickListener(this::processClick);
        // Only action code 2 is handled, and it closes the screen; other title bar actions are
        // ignored.
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    finish();
                }
            }
        });

        findViewById(R.id.xSq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login this opens CompMatchHonorActivity instead of the target screen.
                boolean isLogin = LoginManager.isLogin();
                if (!isLogin) {
                    Intent intent = new Intent(getContext(), CompMatchHonorActivity.class);
                    startActivity(intent);
                } else {
                    ActCenLiActivity.start(AccountSecurityActivity.this);
                }
            }
        });

        // These two switches only show the same toast string; the checked state is neither stored
        // nor sent anywhere here.
        privacyCheckBox.setOnCheckedChangeListener(AccountSecurityActivity::onPrivacyCheckChanged);
        personalizedCheckBox.setOnCheckedChangeListener(AccountSecurityActivity::onPersonalizedCheckChanged);

        floatWindowText.setOnClickListener(this::onFloatWindowClick);
        // A click listener is used instead of a checked-change listener, so restoring the saved
        // state in initView does not write the preference back. By the time onClick runs,
        // CompoundButton has already toggled the box, so isChecked reflects the new state.
        floatWindowCheckBox.setOnClickListener(this::onFloatWindowSwitchClick);

        skinSwitchCheckBox.setOnCheckedChangeListener(AccountSecurityActivity::onSkinSwitchChanged);

        View logoutView = findViewById(R.id.q54);
        logoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });
        // setOnClickListener keeps a single listener, so this one replaces the processClick
        // listener set on accInItem above and is the one that takes effect.
        accInItem.setOnClickListener(this::onAccInClick);
        HookUtil.hookClick(logoutView);
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.l71;
    }

    /**
     * Shows or hides both menu rows together, according to the remote menu flag for this config
     * id.
     */
    @Override
    protected void initData() {
        refreshFloatWindowState();

        if (!BaseConfig.isMenuEnabled(ConfigId.getConfigId380())) {
            findView(R.id.xS).setVisibility(View.GONE);
            findView(R.id.xSq).setVisibility(View.GONE);
        } else {
            findView(R.id.xS).setVisibility(View.VISIBLE);
            findView(R.id.xSq).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        titleBar = (CommonTitleBar) findViewById(R.id.hF);
        clearCacheItem = findViewById(R.id.xWt);
        cacheSizeText = (TextView) findViewById(R.id.xW8);
        liveScheduleItem = findViewById(R.id.xW9);
        updateProgress = findViewById(R.id.qIs);
        personalizedCheckBox = (CheckBox) findViewById(R.id.xWv);
        privacyCheckBox = (CheckBox) findViewById(R.id.xW7);
        // The privacy box always starts checked, whatever was chosen before; the personalized box
        // starts from the static darkStyleEnabled flag.
        personalizedCheckBox.setChecked(AccountConstants.AccountSetConstant.darkStyleEnabled);
        privacyCheckBox.setChecked(true);

        skinContainer = findView(R.id.xSm);
        skinNameText = findView(R.id.xSh);
        skinSwitchCheckBox = findView(R.id.xS2);

        floatWindowCheckBox = findView(R.id.xPu);
        floatWindowText = findView(R.id.xWu);
        floatWindowLayout = findView(R.id.xS5);

        accInItem = findView(R.id.xSw);
        // This row is hidden unconditionally here; its click handler is still bound in bindEvent.
        accInItem.setVisibility(View.GONE);

        // Defaults to enabled when the preference has never been written.
        floatWindowCheckBox.setChecked(SpUtil.getBoolean(KEY_FLOAT_WINDOW_SWITCH, true));

        touchSoundCheckBox = (CheckBox) findViewById(R.id.xSf);
        touchShockCheckBox = (CheckBox) findViewById(R.id.xSs);
        // The logout row appears only for a logged-in user, and its visibility is decided once, at
        // view creation.
        findViewById(R.id.q54).setVisibility(LoginManager.isLogin() ? View.VISIBLE : View.GONE);
        // The sound and shock switches exclude each other. Checking one unchecks the other, and
        // that fires the other's listener too. Sound is written to preferences here, while shock
        // is only passed to VibratorManager.
        touchSoundCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AndroidSpUtils.putBoolean("KEY_TOUCH_SOUND", isChecked);
            if (isChecked) {
                touchShockCheckBox.setChecked(false);
            }
        });
        touchShockCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            VibratorManager.instance.setTouchShock(isChecked);
            if (isChecked) {
                touchSoundCheckBox.setChecked(false);
            }
        });
        // The listeners are already attached, so restoring these values runs them. Shock is
        // restored before sound, so if both stored values are true, restoring sound unchecks
        // shock: sound ends up on and shock off.
        touchShockCheckBox.setChecked(AndroidSpUtils.getBoolean("KEY_TOUCH_SHOCK", false));
        touchSoundCheckBox.setChecked(AndroidSpUtils.getBoolean("KEY_TOUCH_SOUND", false));
        HookUtil.hookCheckedChange(touchSoundCheckBox);
        HookUtil.hookCheckedChange(touchShockCheckBox);


        HookUtil.hookCheckedChange(floatWindowCheckBox);
        HookUtil.hookCheckedChange(skinSwitchCheckBox);

        // Both of these run asynchronously or read singletons, so the rows show placeholder text
        // until the cache size arrives.
        loadCacheSize();
        refreshSkinInfo();
        findView(R.id.xWg).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                WebActivity.start(getContext(), H5UrlConstant.getPersonalInfoCollectionUrl(), "个人信息收集清单", true, 0);
            }
        });
        findView(R.id.xWo).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                WebActivity.start(getContext(), H5UrlConstant.getThirdPartySharingUrl(), "第三方信息共享清单", true, 0);
            }
        });
    }


    /**
     * Disposing first stops a pending cache-size or logout callback from reaching the destroyed
     * views. Nulling the handler makes any already-running refreshRunnable skip its repost.
     */
    @Override
    protected void onDestroy() {
        disposables.dispose();
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshFloatWindowState();
        // If the overlay permission is still missing, any pending poll is cancelled before a new
        // one is posted after 800 ms, so resuming repeatedly never queues two polling chains.
        if (handler != null && !FloatWindowManager.getInstance().hasOverlayPermission(this.getBaseContext())) {
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, 800);
        }
    }

    @Override
    protected void processClick(View v) {
        if (R.id.xS0 == v.getId()) {
            NotificationSwitchUtil.openNotificationSettings(this);
        } else if (R.id.xWt == v.getId()) {
            showClearCacheDialog();
        } else if (R.id.xW9 == v.getId()) {//赛程预约
            ScheduleLiveActivity.start(this);
        } else if (R.id.xW4 == v.getId()) {
            // The update button is disabled and the spinner shown until the callback answers, and
            // every path below re-enables the button. This prevents overlapping checks.
            final View view = v;
            view.setEnabled(false);
            updateProgress.setVisibility(View.VISIBLE);
            UpdateManager.getInstance().checkUpdate(0, new LifecycleCallback<Boolean>(this) {
                @Override
                public void onSuccess(Boolean appInfoModel) {
                    // A null or false result hides the spinner silently; a toast is shown only
                    // when the result is true.
                    if (appInfoModel == null || !appInfoModel) {
                        updateProgress.setVisibility(View.GONE);
                        view.setEnabled(true);
                    } else {
                        updateProgress.setVisibility(View.GONE);
                        ToastUtils.showWithDuration(getApplicationContext(), AppUtils.getStringById(R.string.j4), 0);
                        view.setEnabled(true);
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    updateProgress.setVisibility(View.GONE);
                    ToastUtils.showWithDuration(getApplicationContext(), AppUtils.getStringById(R.string.jp), 0);
                    view.setEnabled(true);
                }
            });
        }
    }

    /**
     * Local logout. Followed data is cleared only for a non-zero uid, because 0 is the value taken
     * to mean no stored user. The login state is cleared in every case, and two bus events tell
     * other screens before this one closes.
     */
    private void logout() {
        long uid = LoginManager.getUserId();
        if (uid != 0) {
            FollowedRepository.clearFollowed(uid + "");
            LoginManager.setUserInfo(null);
        }
        LoginManager.clearLogin();
        LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class).post(true);
        LiveEventBus.get("KEY_LogoutEvent").post(new LogoutEvent());
        finish();
    }

    private static final String KEY_FLOAT_WINDOW_SWITCH = "SP_FLOAT_WINDOW_SWITCH";

    /**
     * The permission hint row is visible exactly when the overlay permission is missing.
     */
    private void refreshFloatWindowState() {
        if (FloatWindowManager.getInstance().hasOverlayPermission(this.getBaseContext())) {
            floatWindowLayout.setVisibility(View.GONE);
        } else {
            floatWindowLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Deletes the cache on an RxAsyncTask worker and then updates the UI. The outer try keeps one
     * failure from crashing the task, while the inner try lets the domain SDK cache still be
     * cleared if deleting the external cache directory throws.
     */
    private void clearCache() {
        RxJavaUtils.executeAsync(new RxAsyncTask<String, Void>("") {
            @Override
            public Void doInThread(String s) {
                try {
                    if (glideCacheFile != null)
                        FileUtils.INSTANCE.deleteFile(glideCacheFile);
                    FileUtils.INSTANCE.deletePath(StorageUtil.getInstance().getCachePath());
                    try {
                        FileUtils.INSTANCE.deleteFile(getExternalCacheDir());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    TYDomainProviderSDK.clearCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }


            @Override
            public void doInUIThread(Void aVoid) {
                // The task can finish after the user has left the screen, so the views are left
                // alone once the activity is finishing or destroyed.
                if (isFinishing() || isDestroyed())
                    return;
                // Resets the displayed value and the cached number without re-measuring, which
                // keeps showClearCacheDialog consistent with the cleared state.
                cacheSizeText.setText("0.00K");
                cacheSize = 0;
                ToastUtils.show(getString(R.string.wf));
            }
        });
    }

    /**
     * 计算缓存大小
     */
    private void loadCacheSize() {
        // Measured on the IO scheduler and delivered on the main thread, where the text and
        // cacheSize field are set. The subscription sits in disposables so it is dropped on
        // destroy.
        disposables.add(buildCacheSizeObservable()
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        cacheSize = aLong;
                        cacheSizeText.setText(FileUtils.INSTANCE.formatSize(aLong));
                    }
                }));
    }

    private void refreshSkinInfo() {
        SkinInfo curSkinInfo = SkinUpdateManager.getInstance().getCurrentSkin();
        // The skin row is shown only when a current skin with a non-empty path exists; otherwise
        // it keeps the visibility set in the layout.
        if (curSkinInfo != null && !TextUtils.isEmpty(curSkinInfo.skinPath)) {
            skinContainer.setVisibility(View.VISIBLE);
            skinNameText.setText(curSkinInfo.name + "");
            // The switch listener is attached later, in bindEvent, so this restore does not apply
            // or reset a skin.
            skinSwitchCheckBox.setChecked(curSkinInfo.enabled);
        }
    }

    private static void onPrivacyCheckChanged(CompoundButton buttonView, boolean isChecked) {
        ToastUtils.show(AppUtils.getStringById(R.string.jo));
    }

    private static void onPersonalizedCheckChanged(CompoundButton buttonView, boolean isChecked) {
        ToastUtils.show(AppUtils.getStringById(R.string.jo));
    }

    private void onFloatWindowClick(View view) {
        if (!FloatWindowManager.getInstance().hasOverlayPermission(this.getBaseContext())) {
            FloatWindowManager.getInstance().requestPermission(this);
        } else {
            floatWindowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the new switch state. Turning it off also closes the floating window and clears its
     * manager, but only if the window is showing; turning it on shows nothing here.
     */
    private void onFloatWindowSwitchClick(View view) {
        SpUtil.putBoolean(KEY_FLOAT_WINDOW_SWITCH, floatWindowCheckBox.isChecked());
        if (!floatWindowCheckBox.isChecked()) {
            if (FloatWindowManager.getInstance().isShowing()) {
                FloatWindowManager.getInstance().dismissWindow();
                FloatWindowManager.getInstance().clear();
            }
        }
    }

    /**
     * Saves the enabled flag first, then either applies the current skin or restores the default,
     * following the new state.
     */
    private static void onSkinSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        SkinUpdateManager.getInstance().setSkinEnabled(isChecked);
        if (isChecked) {
            SkinUpdateManager.getInstance().applySkin(true);
        } else {
            SkinUpdateManager.getInstance().restoreDefaultSkin();
        }
    }

    private void onAccInClick(View view) {
        AccInActivity.Companion.start(this);
    }

    /**
     * Emits a single total and never completes. The total is the Glide cache directory size plus
     * the storage cache path size; the external cache directory, which clearCache also deletes, is
     * not counted.
     */
    private Observable<Long> buildCacheSizeObservable() {
        return Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                // A side effect that clearCache depends on: this is where glideCacheFile is set.
                glideCacheFile = ImageUtils.getGlideCacheDir(AccountSecurityActivity.this);
                long total = FileUtils.INSTANCE.getFileSize(glideCacheFile)
                        + FileUtils.INSTANCE.getPathSize(StorageUtil.getInstance().getCachePath());
                emitter.onNext(total);
            }
        });
    }

    /**
     * Shows the same string used after a successful clear when there is nothing to clear, and
     * otherwise asks for confirmation with the current size text appended to the message.
     */
    private void showClearCacheDialog() {
        if (cacheSize <= 0) {
            ToastUtils.show(getString(R.string.wf));
            return;
        }
        final CommonDialog commonDialog = new CommonDialog(this, getString(R.string.wn), getString(R.string.w1) + cacheSizeText.getText());
        commonDialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void sure() {
                if (commonDialog != null) {
                    commonDialog.dismiss();
                }
                clearCache();
            }

            @Override
            public void cancel() {
                if (commonDialog != null) {
                    commonDialog.dismiss();
                }
            }
        });
        commonDialog.show();
        // The confirm button text is set after show().
        commonDialog.setSureText(AppUtils.getStringById(R.string.d1));
    }

    private void showLogoutDialog() {
        final CommonDialog commonDialog = new CommonDialog(this, "", AppUtils.getStringById(R.string.p_));
        commonDialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void sure() {
                if (commonDialog != null) {
                    commonDialog.dismiss();
                    requestLogout();
                }
            }

            @Override
            public void cancel() {
                if (commonDialog != null) {
                    commonDialog.dismiss();
                }
            }
        });
        commonDialog.show();
        commonDialog.setSureText(AppUtils.getStringById(R.string.wj));
    }

    /**
     * Only the request is added to disposables, and both callbacks are empty, so the server result
     * is ignored. The local logout runs straight after the request is sent, without waiting for
     * the reply.
     */
    void requestLogout() {
        disposables.add(userApi.logout(new LifecycleCallback<UserInfo>(this) {
            @Override
            public void onSuccess(UserInfo userInfo) {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        }));
        logout();
    }
}
