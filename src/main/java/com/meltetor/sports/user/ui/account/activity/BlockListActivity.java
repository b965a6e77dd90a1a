/*
 * Lets the user edit a personal description, limited to 100 characters, and save it to the server.
 * start passes the current UserInfo, which initData uses to prefill the field and to remember the
 * saved text. A text watcher cuts input back to 100 characters, clears the error line, updates the
 * counter and enables the save button only when text is present. Pressing save runs processClick.
 * It rejects blank, over-long or unchanged text, and otherwise submitDescription sends the text
 * through UserHttpApi. On success the cached UserInfo is updated, an update event is posted and
 * the screen finishes.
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
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.UpdateUserInfo;
import com.meltetor.sports.user.service.UserHttpApi;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class BlockListActivity extends SystemBarActivity {
    /**
     * Matches a single character in the U+4E00 to U+9FA5 ideograph range.
     */
    static Pattern chinesePattern = Pattern.compile("[\\u4e00-\\u9fa5]");
    private Button saveButton;
    private CommonTitleBar titleBar;
    private EditText inputEdit;
    private TextView countView;
    private TextView errorView;
    private UserHttpApi userHttpApi = new UserHttpApi();
    /**
     * Text taken from the field on the last save press; becomes savedDesc once the server accepts
     * it.
     */
    private String currentDesc = "";
    /**
     * Last text known to be stored; may be null after initData until processClick turns null or
     * empty into "".
     */
    private String savedDesc = "";

    /**
     * Counts UTF-16 chars, returning 0 before initView assigns the field or when it has no text.
     */
    private long getInputLength() {
        if (inputEdit != null && inputEdit.getText() != null) {
            return inputEdit.getText().length();
        }

        return 0;
    }

    private void updateCountText() {
        // 最大支持 100 个字
        countView.setText(getInputLength() + "/100");
    }

    public static void start(Activity activity, UserInfo userInfo) {
        Intent intent = new Intent(activity, BlockListActivity.class);
        intent.putExtra("info", userInfo);
        activity.startActivity(intent);
    }

    /**
     * The server receives a one-entry map keyed personalDesc. Both callbacks skip all UI work once
     * the activity is finishing.
     */
    public void submitDescription(String desc) {
        showDialogLoading("保存中…");
        Map<String, String> map = new HashMap<>();
        map.put("personalDesc", desc);

        userHttpApi.updateUserInfo(map, new LifecycleCallback<String>(this) {
            @Override
            public void onFailed(int code, String s) {
                if (isFinishing()) {
                    return;
                }
                hideDialogLoading();
                showErrorHint(s);
            }

            @Override
            public void onSuccess(String s) {
                if (isFinishing()) {
                    return;
                }
                hideDialogLoading();
                onSaveSuccess();
            }
        });
    }

    public void showErrorHint(String msg) {
        errorView.setText("*" + msg);
    }

    /**
     * savedDesc is updated before the cache write so the stored UserInfo and the event both carry
     * the newly accepted text.
     */
    public void onSaveSuccess() {
        showToastMsgShort(getString(R.string.wt));
        savedDesc = currentDesc;
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            userInfo.setPersonalDesc(savedDesc);
            LoginManager.saveUserInfo(userInfo);
        }

        // The event carries 7 and the new description, with the other four string fields empty.
        LiveEventBus.get("KEY_UpdateUserInfo").post(
                new UpdateUserInfo(7, "", "", "", "", currentDesc));

        finish();
    }

    @Override
    protected void bindEvent() {
        // Passing this routes save clicks to processClick.
        saveButton.setOnClickListener(this);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int actionType, String actionPram) {
                switch (actionType) {
                    case 2:
                        finish();
                        break;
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
        return R.layout.lyu;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra gives null, which leaves the field empty and savedDesc as "".
        UserInfo userInfo = intent.getParcelableExtra("info");
        if (userInfo != null) {
            String desc = userInfo.getPersonalDesc();
            if (!TextUtils.isEmpty(desc)) {
                inputEdit.setText(desc);
                // Puts the cursor at the end of the prefilled text.
                inputEdit.setSelection(inputEdit.getText().length());
            }

            savedDesc = desc;
        }

        countView.setText((getInputLength()) + "/100");

    }

    @Override
    protected void initView() {
        saveButton = findViewById(R.id.xYv);
        inputEdit = findViewById(R.id.xYo);
        countView = findViewById(R.id.y);
        errorView = findViewById(R.id.xYp);
        titleBar = findViewById(R.id.hF);

        inputEdit.addTextChangedListener(textWatcher);

    }

    @Override
    protected void processClick(View view) {
        int id = view.getId();
        if (id == R.id.xYv) {
            VibratorManager.INSTANCE.vibrate();

            currentDesc = inputEdit.getText().toString();
            currentDesc = DefaultV.orEmpty(currentDesc);

            // Whitespace-only input such as "   " trims to length 0 and is refused.
            if (currentDesc.trim().length() == 0) {
                showErrorHint("简介不能为空");
                return;
            }

            if (currentDesc.length() > 100) {
                showErrorHint("简介不能超过100字");
                return;
            }
            // Ensures savedDesc is non-null before equals is called on it below.
            if (TextUtils.isEmpty(savedDesc)) {
                savedDesc = "";
            }

            // Saving text identical to the stored value, for example pressing save right after
            // opening, shows a hint instead of a request.
            if (savedDesc.equals(currentDesc)) {
                showErrorHint("请修改个人简介，再保存");
                return;
            }

            submitDescription(currentDesc);
        }
    }

    /**
     * Assigned in a field initializer but only runs after initView attaches it, when errorView,
     * saveButton and inputEdit exist.
     */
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
            //重置
            errorView.setText("");


            //保存按钮
            saveButton.setEnabled(!TextUtils.isEmpty(s));
            // Dims the disabled save button to half opacity and restores it once text is present.
            if (TextUtils.isEmpty(s)) {
                saveButton.setAlpha(.5f);
            } else {
                saveButton.setAlpha(1f);
            }

            //计算字数
            selectionStart = inputEdit.getSelectionStart();
            selectionEnd = inputEdit.getSelectionEnd();
            // Detached during trimming so the deletes below do not call this watcher again.
            inputEdit.removeTextChangedListener(this);
            // Deletes one char before the cursor per pass until 100 remain. Typing at the end of
            // 100 chars gives length 101 with cursor 101, so delete(100, 101) removes the new
            // char. Pasting 5 chars at index 50 into 98 chars leaves the cursor at 55 and removes
            // the chars at 54, 53 and 52.
            while (s.length() > 100) {
                s.delete(selectionStart - 1, selectionEnd);
                selectionStart--;
                selectionEnd--;
            }
            inputEdit.addTextChangedListener(this);

            //显示字数
            updateCountText();

        }
    };
}
