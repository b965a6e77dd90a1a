/*
 * Lets the signed-in user change their nickname, starting from the UserInfo handed over by
 * start(). On open, initData shows the current name and runs a silent status check. If the server
 * reports that the nickname has not been updated and sends a prompt text, the input and confirm
 * button are hidden and only that prompt is shown. On confirm, processClick validates the text
 * locally, then either updates at once or first repeats the status check, which calls
 * updateNickname when nothing blocks it. A successful update saves the name in the stored user
 * info, posts it on the event bus and closes the screen.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.base.utils.TextTinter;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.CommonEditText;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.FormatUtil;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.common.widget.SuperTextView;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.UpdateUserInfo;
import com.meltetor.sports.user.data.UserNameAlterData;
import com.meltetor.sports.user.service.UserHttpApi;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class EditNicknameActivity extends SystemBarActivity {
    private Button confirmButton;
    private CommonEditText nicknameInput;
    private View hintLayout;
    private TextView promptText;
    private CommonTitleBar titleBar;
    private SuperTextView nicknameItem;
    private UserHttpApi userApi = new UserHttpApi();
    /**
     * Text read from the input at the last confirm press; updateNickname is called with it and
     * onNicknameUpdated stores it, so it must be set before either runs.
     */
    private String nickname = "";
    /**
     * Name shown when the screen opened, or after a successful update; stays empty if no UserInfo
     * extra was passed, so the same-name check then never matches a name of 2 or more characters.
     */
    private String originalNickname = "";
    //首次检测的标识
    private boolean firstCheck = true;

    /**
     * The UserInfo travels as a Parcelable extra under "info", which initData reads back; without
     * it the screen still opens but shows no current name.
     */
    public static void start(Activity context, UserInfo info) {
        Intent intent = new Intent(context, EditNicknameActivity.class);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    @Override
    protected void bindEvent() {
        confirmButton.setOnClickListener(this);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View titleBar, int action, String extra) {
                // Only action 2 closes the screen; every other title-bar action is ignored.
                switch (action) {
                    case 2:
                        finish();
                        break;

                }
            }
        });
        // The watcher both toggles the confirm button and trims input past the length limit.
        nicknameInput.addTextChangedListener(lengthLimitWatcher);
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ly7;
    }

    @Override
    protected void initData() {
        UserInfo info = getIntent().getParcelableExtra("info");
        if (null != info) {
            try {
                String nickname = info.getNickName();
                originalNickname = nickname;
                nicknameItem.setRightString(nickname);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Passing false means a success without a blocking prompt does nothing, and because
        // firstCheck is still true a failure here shows no error.
        checkNicknameStatus(false);
    }

    @Override
    protected void initView() {
        confirmButton = findViewById(R.id.xYv);
        nicknameInput = findViewById(R.id.xYx);
        hintLayout = findViewById(R.id.xYj);
        promptText = findViewById(R.id.xYp);
        nicknameItem = findViewById(R.id.xY8);
        // Long current names stay on one line and are cut with an ellipsis at the end.
        nicknameItem.getRightTextView().setSingleLine(true);
        nicknameItem.getRightTextView().setEllipsize(TextUtils.TruncateAt.END);
        titleBar = findViewById(R.id.hF);
    }

    @Override
    protected void processClick(View view) {
        if (view.getId() == R.id.xYv) {
            VibratorManager.INSTANCE.vibrate();
            nickname = nicknameInput.getText().toString();
            // Format is checked before length, so text that fails isValidName gets the format
            // message even when its length is also out of range.
            if (!FormatUtil.isValidName(nickname)) {
                showPrompt(getString(R.string.wo));
                return;
            }

            int nicknameLength = FormatUtil.getCharLength(nickname);
            // Accepted lengths run from 2 to 24 inclusive, as counted by FormatUtil.getCharLength,
            // the same measure the input watcher caps at 24; a length of 1 or 25 falls through to
            // the toast below.
            if (nicknameLength <= 24 && nicknameLength >= 2) {
                //请期望的昵称跟原始的一样--不调接口
                if (originalNickname.equals(nickname)) {
                    showPrompt(AppUtils.getStringById(R.string.ju));
                    return;
                }

                //如果已经弹出--直接修改
                if (promptShown) {
                    updateNickname(nickname);
                } else {
                    // With true, the status check itself calls updateNickname when the server
                    // returns no blocking prompt.
                    checkNicknameStatus(true);
                }

            } else {
                showToastMsgShort(getString(R.string.w7));
            }
        }
    }

    /**
     * Set once the server's blocking prompt is on screen and cleared when a status check fails;
     * processClick reads it to skip the extra status request.
     */
    private boolean promptShown = false;

    /**
     * 检测状态
     * ：如果有提示信息
     */
    private void checkNicknameStatus(boolean updateAfterCheck) {
        // A prompt counts as blocking only when data is non-null, isUpdatedNickname() is false and
        // the prompt text is non-empty; the editing controls are then removed with GONE and the
        // prompt is shown in their place.
        userApi.getNicknameAlterInfo(new LifecycleCallback<UserNameAlterData>(EditNicknameActivity.this) {
            @Override
            public void onSuccess(UserNameAlterData data) {
                // Also cleared on success, so a failure on any later check is reported.
                firstCheck = false;
                if (null != data && !data.isUpdatedNickname() && !TextUtils.isEmpty(data.getUpdateNicknamePrompt())) {
                    confirmButton.setVisibility(View.GONE);
                    hintLayout.setVisibility(View.GONE);
                    nicknameInput.setVisibility(View.GONE);
                    showPrompt(data.getUpdateNicknamePrompt());
                    promptShown = true;
                } else if (updateAfterCheck) {
                    // Only the confirm path passes true, so the update uses the nickname field
                    // that processClick has just read.
                    updateNickname(nickname);
                }
            }

            @Override
            public void onFailed(int error, String msg) {
                promptShown = false;
                // The server text, or the generic message when it gave none, appears only when the
                // screen is not closing and this is not the first check.
                if (!isFinishing() && !firstCheck) {
                    String msg2 = TextUtils.isEmpty(msg) ? AppUtils.getStringById(R.string.pf) : msg;
                    // The asterisk is put in front of server errors here and in updateNickname;
                    // unless the text has a full-width colon or ends in a date, showPrompt paints
                    // it with the color_ff5d5d resource.
                    showPrompt("*" + msg2);
                }
                firstCheck = false;
            }
        });
    }

    /**
     * Colours the prompt in two tones or one. With a full-width colon, the text up to and
     * including the first colon uses color_a5a5a5 and the rest uses color_6969f1. Otherwise, text
     * longer than 10 characters whose last 10 characters parse strictly as yyyy/MM/dd gets the
     * same two colours for prefix and date. Anything else, including text of 10 characters or
     * fewer, is painted wholly with color_ff5d5d.
     */
    private void showPrompt(String prompt) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String dateRegex = "：";
        if (prompt.contains(dateRegex)) {
            // The +1 keeps the colon in the first part; for "A：B" index is 2, giving "A：" and "B".
            int index = prompt.indexOf(dateRegex) + 1;
            builder.append(TextTinter.tint(prompt.substring(0, index), ContextCompat.getColor(mContext, R.color.color_a5a5a5)));
            builder.append(TextTinter.tint(prompt.substring(index), ContextCompat.getColor(mContext, R.color.color_6969f1)));
        } else if (prompt.length() > 10) {
            String temp = prompt.substring(prompt.length() - 10);
            DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            try {
                // Strict parsing rejects impossible values such as month 13, which then fall to
                // the single-colour branch in the catch.
                sdf.setLenient(false);
                sdf.parse(temp);
                builder.append(TextTinter.tint(prompt.substring(0, prompt.length() - 10), ContextCompat.getColor(mContext, R.color.color_a5a5a5)));
                builder.append(TextTinter.tint(temp, ContextCompat.getColor(mContext, R.color.color_6969f1)));
            } catch (Exception e) {
                builder.append(TextTinter.tint(prompt, ContextCompat.getColor(mContext, R.color.color_ff5d5d)));
                e.printStackTrace();
            }
        } else {
            builder.append(TextTinter.tint(prompt, ContextCompat.getColor(mContext, R.color.color_ff5d5d)));
        }
        promptText.setText(builder);
    }

    /**
     * 限制输入昵称字符
     * ：原理--当字节超过长度时，删除当前输入的字符
     */
    private TextWatcher lengthLimitWatcher = new TextWatcher() {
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
            // Any edit clears the previous prompt, enables the confirm button only for non-empty
            // text and dims it to half opacity otherwise.
            promptText.setText("");
            confirmButton.setEnabled(!TextUtils.isEmpty(s));
            if (TextUtils.isEmpty(s)) {
                confirmButton.setAlpha(0.5f);
            } else {
                confirmButton.setAlpha(1f);
            }
            selectionStart = nicknameInput.getSelectionStart();
            selectionEnd = nicknameInput.getSelectionEnd();
            // The watcher is detached while it deletes, because each s.delete would otherwise call
            // afterTextChanged again from inside this loop.
            nicknameInput.removeTextChangedListener(EditNicknameActivity.this.lengthLimitWatcher);
            while (FormatUtil.getCharLength(s.toString()) > 24) {
                // Both cursor ends move one place left after each pass, so the next pass deletes
                // the character before the previous one.
                s.delete(selectionStart - 1, selectionEnd);
                selectionStart--;
                selectionEnd--;
            }
            nicknameInput.addTextChangedListener(EditNicknameActivity.this.lengthLimitWatcher);
        }
    };


    /**
     * 更新昵称
     */
    public void updateNickname(String nickname) {
        // Shows a loading dialog, sends only the nickName key and hides the dialog in either
        // callback unless the screen is finishing.
        showDialogLoading(AppUtils.getStringById(R.string.j7));
        Map<String, String> map = new HashMap<>();
        map.put("nickName", nickname);
        userApi.updateUserInfo(map, new LifecycleCallback<String>(EditNicknameActivity.this) {
            @Override
            public void onFailed(int error, String msg) {
                // Uses the generic string when the server gives no text; unlike a failed status
                // check, this failure is shown even when it is the first request.
                if (TextUtils.isEmpty(msg)) {
                    msg = AppUtils.getStringById(R.string.pf);
                }
                if (!isFinishing()) {
                    hideDialogLoading();
                    showPrompt("*" + msg);
                }

            }

            @Override
            public void onSuccess(String data) {
                if (!isFinishing()) {
                    hideDialogLoading();
                    onNicknameUpdated();
                }

            }
        });
    }

    /**
     * 昵称更新完成
     */
    public void onNicknameUpdated() {
        // Keeps the original name, the saved login user info and KEY_UpdateUserInfo listeners in
        // step with the new name before closing; the event carries type 1 with the name as its
        // fourth argument and empty strings elsewhere.
        showToastMsgShort(getString(R.string.wt));
        originalNickname = nickname;
        UserInfo info = LoginManager.getUserInfo();
        if (info != null) {
            info.setNickName(nickname);
            LoginManager.saveUserInfo(info);
        }
        LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(1, "", "", nickname, "", ""));
        finish();
    }


}
