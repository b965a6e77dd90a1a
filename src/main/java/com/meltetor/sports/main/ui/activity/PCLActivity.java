/*
 * Runs a post composer with a text box, an emoji panel and a grid of picked or captured media.
 * Most of the work is shared with AnchorPublishVM, which owns the grid adapter, permission checks,
 * the capture file, draft media and the publish call. initVM must bind the view model before
 * initView reads its adapter. A saved draft is restored from SpUtil in initData. A global-layout
 * listener, attached in onResume and detached in onPause and onDestroy, tracks the soft keyboard
 * to size and show the emoji panel. Activity and permission results are sent back into the view
 * model, and the submit button is re-evaluated afterwards.
 */
package com.meltetor.sports.main.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.meltetor.sports.baselib.data.EmojiDataProvider;
import com.meltetor.sports.baselib.data.live.data.entity.CommunityImageVideoItem;
import com.meltetor.sports.baselib.utils.SoftInputUtils;
import com.meltetor.sports.baselib.utils.utils.softkey.KPSwitchFSPanelLinearLayout;
import com.meltetor.sports.baselib.utils.utils.softkey.KeyboardUtil;
import com.meltetor.sports.baselib.utils.utils.softkey.StatusBarHeightUtil;
import com.meltetor.sports.baselib.widget.chat.EmojiLayout;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.utils.OnMultiClickListener;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.utils.UriUtils;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.ui.adapter.AnchorPublishAdapter;
import com.meltetor.sports.main.vm.AnchorPublishVM;
import com.meltetor.sports.main.widget.GridSpacingItemDecoration;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Route(path = "/LIVE/PCLActivity")
public class PCLActivity extends BaseRefreshActivity {

    private ConstraintLayout rootLayout;
    private View toolbarDivider;
    private TextView wordCountView;
    private EditText contentEditText;
    private RecyclerView imageRecycler;
    private AnchorPublishAdapter imageAdapter;
    private ImageView emojiToggle, pickImageButton, cameraButton;
    private TextView submitButton;
    private long circleId;
    /**
     * Laid-out height of the emoji layout, recorded once after its first layout. It is used as the
     * panel height while the keyboard is hidden.
     */
    private int keyboardHeight;
    private List<String> emojiList = EmojiDataProvider.providerEmoji();
    private AnchorPublishVM publishViewModel;
    private KPSwitchFSPanelLinearLayout panelLayout;
    private EmojiLayout emojiLayout;
    private View contentView;
    /**
     * Last keyboard state seen by the layout listener. The emoji toggle and
     * releaseKeyboardListener read it to decide whether to hide the keyboard.
     */
    private boolean keyboardVisible;
    private KeyboardOnGlobalChangeListener keyboardListener;

    private boolean fromDraft = false;

    /**
     * Focus is taken at once, but the keyboard is requested 200 ms later on a one-shot Timer. The
     * timer cancels itself on its first run and skips the request if the activity is already
     * finishing.
     */
    private void focusAndShowKeyboard() {
        contentEditText.setFocusable(true);
        contentEditText.requestFocus();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (PCLActivity.this.isFinishing()) return;
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(contentEditText, 0);
            }
        }, 200);
    }

    private void bindAddImageListener() {
        publishViewModel.setAddImageListener(this::hideAddPanel);
    }

    private void hideAddPanel(View v) {
        if (panelLayout.getVisibility() == View.VISIBLE) {
            panelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false so the EditText still receives the touch for focus and cursor placement after
     * the panel is shown.
     */
    private boolean showPanelOnTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (panelLayout.getVisibility() == View.GONE) {
                panelLayout.setVisibility(View.VISIBLE);
            }
        }
        return false;
    }

    /**
     * Also returns false, so the grid keeps handling its own touches after the panel is hidden.
     */
    private boolean hidePanelOnTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (panelLayout.getVisibility() == View.VISIBLE) {
                panelLayout.setVisibility(View.GONE);
            }
        }
        return false;
    }

    private void onCloseClick(View view) {
        if (publishViewModel.hasContent(this)) {
            publishViewModel.showExitDialog(PCLActivity.this);
        } else {
            finish();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void bindEvent() {
        // Whenever the media state changes, submit is enabled if media exists or the text has any
        // characters, whitespace included.
        publishViewModel.hasMedia.observe(this, (isEnable) -> {
            submitButton.setEnabled(isEnable || getContentText().length() > 0);
        });
        bindAddImageListener();
        contentEditText.setOnTouchListener(this::showPanelOnTouch);
        imageRecycler.setOnTouchListener(this::hidePanelOnTouch);
        findViewById(R.id.lH).setOnClickListener(this::onCloseClick);

        submitButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Text over 5000 characters is refused with a toast before publish is called. For
                // example, 5001 characters never reaches the view model.
                if (contentEditText.getText().length() > 5000) {
                    showToastMsgShort("字数超5000，请调整后重试");
                    return;
                }
                publishViewModel.publish(circleId, fromDraft, getContentText(), contentEditText);
            }
        });

        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows how far the text is over the limit. For example, 5003
                // characters displays "-3". INVISIBLE rather than GONE keeps its layout space when
                // the text is within the limit.
                if (s.length() > 5000) {
                    wordCountView.setVisibility(View.VISIBLE);
                    wordCountView.setText("" + (5000 - s.length()));
                } else {
                    wordCountView.setVisibility(View.INVISIBLE);
                }

                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        emojiLayout.bindEditText(contentEditText);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * Enables the camera and picker from the first grid item's type. Type 1002 disables both. Type
     * 1001 disables the camera, and the picker stays enabled below 9 items. At exactly 9 items the
     * picker is enabled only if the last item is type 1003, and above 9 it is disabled. Any other
     * type, a null first item or an empty list enables both.
     */
    public void updateMediaButtons() {
        try {
            if (imageAdapter.getData() == null || imageAdapter.getData().isEmpty()) {
                cameraButton.setEnabled(true);
                pickImageButton.setEnabled(true);
            } else {
                CommunityImageVideoItem item = imageAdapter.getItem(0);
                if (item != null) {
                    if (item.getItemType() == 1002) {
                        cameraButton.setEnabled(false);
                        pickImageButton.setEnabled(false);
                    } else if (item.getItemType() == 1001) {
                        cameraButton.setEnabled(false);

                        if (imageAdapter.getData().size() < 9) {
                            pickImageButton.setEnabled(true);
                        } else if (imageAdapter.getData().size() == 9) {
                            if (imageAdapter.getItem(imageAdapter.getData().size() - 1).getItemType() == 1003) {
                                pickImageButton.setEnabled(true);
                            } else {
                                pickImageButton.setEnabled(false);
                            }
                        } else {
                            pickImageButton.setEnabled(false);
                        }

                    } else {
                        cameraButton.setEnabled(true);
                        pickImageButton.setEnabled(true);
                    }
                } else {
                    cameraButton.setEnabled(true);
                    pickImageButton.setEnabled(true);
                }
            }

            updateButtonAlpha(cameraButton);
            updateButtonAlpha(pickImageButton);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateSubmitState() {
        try {
            // Submit needs trimmed text or content reported by the view model, and in every case
            // canPublish must also be true. Any exception leaves the button's state unchanged.
            submitButton.setEnabled((contentEditText.getText().toString().trim().length() > 0 || publishViewModel.hasContent(this)) && publishViewModel.canPublish());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.o9v;
    }

    /**
     * Acts only when keyboard visibility differs from keyboardVisible, so repeated layout passes
     * do nothing. The emoji toggle is marked selected while the keyboard is hidden.
     */
    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            boolean visible = publishViewModel.isKeyboardShown(contentView);
            if (visible != keyboardVisible) {
                emojiToggle.setSelected(!visible);
                if (visible) {
                    if (emojiLayout.getVisibility() == View.VISIBLE) {
                        emojiLayout.setVisibility(View.GONE);
                    }
                    keyboardVisible = true;
                } else {
                    keyboardVisible = false;
                }

                // With the keyboard up, the panel height is refreshed and the emoji layout is
                // sized to the measured keyboard height. Otherwise it uses the recorded
                // keyboardHeight. In both cases it ends VISIBLE, so the space under the text box
                // keeps the same height.
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) emojiLayout.getLayoutParams();
                if (visible) {
                    KeyboardUtil.refreshPanelHeight(PCLActivity.this, panelLayout);
                    layoutParams.height = KeyboardUtil.getKeyboardHeight(PCLActivity.this);
                } else {
                    layoutParams.height = keyboardHeight;
                }
                emojiLayout.setLayoutParams(layoutParams);
                emojiLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public String getContentText() {
        return contentEditText.getText().toString();
    }

    public void hideEmojiPanel() {
        panelLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // circleId stays -1 when the extra is absent, and it is passed unchanged to publish.
            circleId = getIntent().getLongExtra("circleId", -1);
        }

        publishViewModel.prepare();

        // Draft text is restored with the cursor at its end. Draft media is a JSON array of path
        // strings, and together with the stored video flag it is handed to the view model only
        // when non-empty.
        if (SpUtil.getBoolean("anchordraftBoxHasData")) {
            String contentText = SpUtil.getString("anchorInputTextContent", "");
            if (!TextUtils.isEmpty(contentText)) {
                contentEditText.setText(contentText);
                contentEditText.setSelection(contentText.length());
            }

            boolean isVideo = SpUtil.getBoolean("AnchorisVideo");
            String imgsStr = SpUtil.getString("anchorImageVideoItemsJson", "");
            if (!TextUtils.isEmpty(imgsStr)) {
                List<String> imgArray = new Gson().fromJson(imgsStr, new TypeToken<List<String>>() {
                }.getType());
                if (null != imgArray && !imgArray.isEmpty()) {
                    publishViewModel.restoreDraftMedia(imgArray, isVideo, this);
                }
            }
        }

        // Created here so it exists before onResume attaches it to the content view.
        keyboardListener = new KeyboardOnGlobalChangeListener();
        updateSubmitState();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(getStatusBarColor()).navigationBarColor(R.color.white).init();
    }

    @Override
    public void initVM() {
        publishViewModel = getViewModel(AnchorPublishVM.class);
        // The view model needs this activity bound before initView asks it for the grid adapter.
        publishViewModel.bindActivity(this);
    }

    @Override
    protected void initView() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("event_start_capture_video");
        // From API 33 a receiver for a custom action must declare whether it is exported, so it is
        // registered as not exported there. It is unregistered in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(captureReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(captureReceiver, intentFilter);

        View statusBar = obtainView(R.id.o7q);
        StatusBarHeightUtil.applyStatusBarHeight(statusBar, getStatusHeight());

        rootLayout = findViewById(R.id.oQn);
        rootLayout.setOnClickListener(this);

        toolbarDivider = findViewById(R.id.o70);
        wordCountView = findViewById(R.id.oQb);
        contentEditText = findViewById(R.id.oQf);

        imageRecycler = findViewById(R.id.oQw);
        // Three columns with a spacing of 6 and no outer edge spacing.
        imageRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        imageRecycler.addItemDecoration(new GridSpacingItemDecoration(3, 6, false));
        imageAdapter = publishViewModel.getAdapter();
        imageRecycler.setAdapter(imageAdapter);

        // The root content view is the view whose layout changes the view model checks to detect
        // the keyboard.
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);

        emojiToggle = findViewById(R.id.oFu);
        pickImageButton = findViewById(R.id.oQ);
        cameraButton = findViewById(R.id.oQq);

        emojiToggle.setOnClickListener(this);
        pickImageButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        panelLayout = findViewById(R.id.oQ0);

        emojiLayout = findViewById(R.id.oQi);
        // Posting defers the read until after layout, because getHeight returns 0 before the view
        // has been measured.
        emojiLayout.post(() -> {
            recordKeyboardHeight();
        });

        TextView titleText = findViewById(R.id.l2);
        titleText.setText("发布动态");

        submitButton = findViewById(R.id.l);

        SoftInputUtils.attach(emojiToggle);

        // Called last because it needs contentEditText to be found first.
        focusAndShowKeyboard();
    }

    private void recordKeyboardHeight() {
        keyboardHeight = emojiLayout.getHeight();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs after every result, including cancelled ones, so focus and the panel come back 500
        // ms after returning from the picker or camera.
        focusEditTextDelayed(contentEditText);

        if (resultCode == Activity.RESULT_OK) {
            // Code 18 resolves the returned URI to a file path. Code 291 uses the view model's own
            // capture file rather than the intent. Code 4660 reads the picker's items and paths,
            // and the result counts as video if any item is a video.
            if (requestCode == 18) {
                if (data != null) {
                    Uri uri = data.getData();
                    String realFile = UriUtils.getPath(mContext, uri);
                    publishViewModel.addSelectedFile(realFile);
                }
            } else if (requestCode == 291) {
                File mPath = publishViewModel.getCaptureFile();
                String realpath = mPath.getAbsolutePath();
                publishViewModel.addCapturedImage(realpath, this);
            } else if (requestCode == 4660) {
                if (data != null) {
                    List<Item> list = Matisse.obtainItemResult(data);
                    List<String> paths = Matisse.obtainPathResult(data);
                    boolean isVideo = false;
                    for (Item item : list) {
                        if (item.isVideo()) {
                            isVideo = true;
                            break;
                        }
                    }
                    boolean enable = paths.size() > 0 || getContentText().length() > 0 ? true : false;
                    // This is a provisional state: updateSubmitState at the end of the method runs
                    // afterwards and decides the final enabled state.
                    submitButton.setEnabled(enable);
                    publishViewModel.onMediaSelected(list, paths, isVideo);
                }
            }
        }

        updateSubmitState();
    }

    @Override
    public void onBackPressed() {
        // The panel is hidden before the exit dialog or the default back handling runs.
        hideEmojiPanel();
        if (publishViewModel.hasContent(PCLActivity.this)) {
            publishViewModel.showExitDialog(PCLActivity.this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view model is released, the keyboard listener is removed and the broadcast receiver
        // is unregistered, matching the registration made in initView.
        if (publishViewModel != null) {
            publishViewModel.release();
        }
        releaseKeyboardListener();
        unregisterReceiver(captureReceiver);
    }

    /**
     * Forwards the capture-video broadcast to the view model, which starts the capture.
     */
    private BroadcastReceiver captureReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            publishViewModel.onStartCaptureVideo();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaching here pairs with the attach in onResume, so the listener is never registered
        // twice. Any visible keyboard is closed as well.
        releaseKeyboardListener();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array is ignored. Otherwise a single denied permission blocks the view
        // model callback and shows the toast. For example, with two permissions of which one is
        // denied, nothing proceeds.
        if (grantResults.length > 0) {
            boolean isPermissionDenied = false;
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    isPermissionDenied = true;
                }
            }

            if (requestCode == 8738) {
                if (!isPermissionDenied) {
                    publishViewModel.onPickPermissionGranted();
                }
            } else if (requestCode == 4369) {
                if (!isPermissionDenied) {
                    publishViewModel.onCapturePermissionGranted();
                }
            }

            if (isPermissionDenied) {
                showToastMsgShort("未成功授权");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    protected boolean isTouchHideSoftInput() {
        return true;
    }

    @Override
    protected void processClick(View v) {
        // The emoji toggle hides the keyboard if it is showing and forces it open otherwise. It
        // then flips its selected state and makes the panel visible in both cases.
        if (v.getId() == R.id.oFu) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (keyboardVisible) {
                imm.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
            } else {
                imm.showSoftInput(contentEditText, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
            emojiToggle.setSelected(!emojiToggle.isSelected());
            panelLayout.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.oQ) {
            // The picker and the camera each go through the view model's permission check with
            // their own request code.
            publishViewModel.checkPermission(8738);
        } else if (v.getId() == R.id.oQq) {
            publishViewModel.checkPermission(273);
        }
    }

    private void showPanelAndFocus(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is toggled with HIDE_NOT_ALWAYS after focus is requested, and the panel is
        // made visible so the emoji area appears with it.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        panelLayout.setVisibility(View.VISIBLE);
    }

    private void focusEditTextDelayed(EditText editText) {
        editText.postDelayed(() -> {
            showPanelAndFocus(editText);
        }, 500);
    }

    /**
     * Null-checked because the listener is only created in initData. The keyboard is closed only
     * if the listener last saw it as visible.
     */
    private void releaseKeyboardListener() {
        if (keyboardListener != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }

        if (keyboardVisible) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
        }
    }

    private void updateButtonAlpha(ImageView img) {
        if (img.isEnabled()) {
            img.setImageAlpha(255);
        } else {
            // Disabled buttons are drawn at 76 of 255 alpha, about 30 percent opacity, and enabled
            // buttons at full opacity.
            img.setImageAlpha(76);
        }
    }
}
