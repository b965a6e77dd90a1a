/*
 * Edits an anchor notice of at most 50 characters. The text watcher enables or dims the submit
 * button depending on whether the text is empty, trims input past 50 characters and refreshes the
 * counter. processClick checks the text for blankness, a 2 to 50 length range and a change from
 * the original passed in the intent, and only then calls saveDesc. On success the new text is
 * posted on the KEY_ANCHOR_NOTICE bus and the screen closes; on failure a hint dialog shows the
 * server error.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.service.UserHttpApi;
import com.meltetor.sports.user.utils.UserLoginUtils;

import java.util.regex.Pattern;

public class PerHomeActivity extends SystemBarActivity {
    /**
     * Matches one character in the range U+4E00 to U+9FA5.
     */
    static Pattern chinesePattern = Pattern.compile("[\\u4e00-\\u9fa5]");

    private Button submitButton;
    private EditText descInput;
    private TextView countView;
    private CommonTitleBar titleBar;
    private UserHttpApi userHttpApi = new UserHttpApi();
    /**
     * desc holds the last text submitted; originalDesc holds the intent's notice and is used to
     * reject a save that changes nothing.
     */
    private String desc = "";
    private String originalDesc = "";


    private TextWatcher textWatcher = new TextWatcher() {
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text disables the button and draws it at half opacity; any text enables it at
            // full opacity.
            boolean enableSubmit = !TextUtils.isEmpty(s);
            submitButton.setEnabled(enableSubmit);
            if (TextUtils.isEmpty(s)) {
                //不可点击
                submitButton.setAlpha(0.5f);
            } else {
                submitButton.setAlpha(1f);
            }

            // The watcher is removed while trimming so that its own deletes do not call this
            // method again. Each pass deletes the character before the caret and moves the caret
            // back one; a caret at 0 switches to deleting from the end. Example: with 52
            // characters and the caret at 10, it deletes index 9 and then index 8, leaving 50
            // characters and the caret at 8.
            selectionStart = descInput.getSelectionStart();
            selectionEnd = descInput.getSelectionEnd();
            descInput.removeTextChangedListener(textWatcher);
            while (s.length() > 50) {
                try {
                    if (selectionStart <= 0) {
                        selectionStart = s.length();
                        selectionEnd = s.length();
                    }
                    s.delete(selectionStart - 1, selectionEnd);
                    selectionStart--;
                    selectionEnd--;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            descInput.addTextChangedListener(textWatcher);
            updateCount();
        }
    };


    private void updateCount() {
        // The expression comes down to the input length, so 37 characters shows "37/50".
        long len = 50 - (50 - getInputLength());
        countView.setText(len + "/50");
    }


    /**
     * Both extras are read back in initData: "info" as a Parcelable and "AnchorDesc" as the notice
     * to prefill.
     */
    public static void start(Activity activity, UserInfo info, String desc) {
        Intent homeIntent = new Intent(activity, PerHomeActivity.class);
        homeIntent.putExtra("info", info);
        homeIntent.putExtra("AnchorDesc", desc);
        activity.startActivity(homeIntent);
    }


    private long getInputLength() {
        String sText = descInput.getText().toString();
        return sText.length();
    }


    /**
     * Each callback returns early when the activity is finishing, before the loading dialog is
     * hidden.
     */
    public void saveDesc(final String desc) {
        showDialogLoading("保存中…");
        userHttpApi.saveAnchorNotice(desc,
                new LifecycleCallback<String>(this) {
                    @Override
                    public void onFailed(int code, String error) {
                        if (isFinishing()) {
                            return;
                        }
                        hideDialogLoading();
                        showError(error);
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (isFinishing()) {
                            return;
                        }
                        hideDialogLoading();
                        // The saved text is posted before the screen finishes, so bus observers
                        // receive it.
                        LiveEventBus.get("KEY_ANCHOR_NOTICE")
                                .post(desc);
                        onSaveSuccess();
                    }
                });
    }

    public void showError(String msg) {
        UserLoginUtils.Companion.getInstance().showHintDialog(getLayouInflater(), msg, R.mipmap.oyt);
    }

    public void onSaveSuccess() {
        showToastMsgShort(getString(R.string.w8));
        finish();
    }

    @Override
    protected void bindEvent() {
        submitButton.setOnClickListener(this);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View tarBar, int where, String action) {
                if (where == 2) {
                    finish();
                }
            }
        });

    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lyp;
    }

    @Override
    protected void initData() {
        UserInfo userInfo = getIntent().getParcelableExtra("info");
        String AnchorDesc = getIntent().getStringExtra("AnchorDesc");

        // An existing notice is prefilled with the caret at its end and becomes the baseline for
        // the unchanged check; without one, only a hint is shown.
        if (!TextUtils.isEmpty(AnchorDesc)) {
            descInput.setText(AnchorDesc);
            originalDesc = AnchorDesc;
            descInput.setSelection(descInput.getText().length());
        } else {
            descInput.setHint("请填写公告信息");
        }

        countView.setText(getInputLength() + "/50");
    }

    @Override
    protected void initView() {
        submitButton = (Button) findViewById(R.id.xYv);
        descInput = (EditText) findViewById(R.id.xYo);
        countView = (TextView) findViewById(R.id.y);
        titleBar = (CommonTitleBar) findViewById(R.id.hF);
        descInput.addTextChangedListener(textWatcher);
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.xYv) {
            VibratorManager.instance.vibrate();
            //保存
            desc = descInput.getText().toString();
            if (desc == null) {
                desc = "";
            }

            int length = desc.length();

            // Checks run in this order: blank (empty or whitespace only), then length outside 2 to
            // 50, then unchanged. For example, "  " gets the first toast and "a" gets the second.
            if (length == 0 || desc.trim().length() == 0) {
                showToastMsgShort(getString(R.string.wg));
            } else if (length > 50 || length < 2) {
                showToastMsgShort(getString(R.string.wv));
            } else {
                // Keeps originalDesc non-null for the equals comparison below.
                if (TextUtils.isEmpty(originalDesc)) {
                    originalDesc = "";
                }
                if (originalDesc.equals(desc)) {
                    showToastMsgShort("请修改公告信息，再保存");
                } else {
                    saveDesc(desc);
                }
            }
        }
    }

}
