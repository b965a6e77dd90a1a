/*
 * Screen that loads the user's earlier author application through MaterialAuthVM, fills the form
 * and status from it, and submits a new application. initVM must run before bindEvent and
 * initData, because both use viewModel. initData requests the application of type
 * AUTH_TYPE_AUTHOR, and the authGet observer fills the fields. submit validates the form, shows a
 * loading dialog and sends a SpecialReviewBean; the autSubmit observer then hides the dialog and
 * either shows the under-review state or toasts the server's message.
 */
package com.meltetor.sports.sdty1.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bfw.util.ToastUtils;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.auth.data.SpecialAuthSubmitBean;
import com.meltetor.sports.sdty1.ui.auth.data.SpecialReviewBean;
import com.meltetor.sports.sdty1.ui.auth.utils.DigitUtil;
import com.meltetor.sports.sdty2.model.vm.MaterialAuthVM;

import java.util.ArrayList;

/**
 * Applying to be a news author: name, ID number and phone, and the state of an earlier
 * application (0 under review, 1 passed, 2 refused).
 */
@Route(path = "/INFORMATION/RegisterActivity")
public class RegisterActivity extends SystemBarActivity {
    /** Application type of a news author (material experts are 2). */
    public static final int AUTH_TYPE_AUTHOR = 1;

    private MaterialAuthVM viewModel;
    private EditText nameEdit;
    private EditText idCardEdit;
    private EditText phoneEdit;
    private TextView statusText;
    private Button submitButton;
    /**
     * Full phone number from the loaded application, kept so the masked text in phoneEdit can be
     * swapped back on submit. It is null until an application loads.
     */
    private String loadedPhone;
    /**
     * The masked text last put into phoneEdit; submit compares the field against it.
     */
    private String maskedPhone;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RegisterActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.sdty1_activity_register;
    }

    @Override
    protected void initVM() {
        viewModel = new ViewModelProvider(this).get(MaterialAuthVM.class);
    }

    @Override
    protected void initView() {
        nameEdit = findViewById(R.id.sdty1_name);
        idCardEdit = findViewById(R.id.sdty1_id_card);
        phoneEdit = findViewById(R.id.sdty1_phone);
        statusText = findViewById(R.id.sdty1_status);
        submitButton = findViewById(R.id.sdty1_submit);
        submitButton.setOnClickListener(v -> submit());
    }

    @Override
    protected void bindEvent() {
        viewModel.authGet.observe(this, result -> {
            // Only a successful answer with data fills the form. A failure or an empty answer
            // leaves the fields and the button as they are.
            if (result != null && result.isSuccess() && result.getData() != null) {
                SpecialReviewBean bean = result.getData();
                nameEdit.setText(bean.getName());
                idCardEdit.setText(bean.getIdCard());
                loadedPhone = bean.getPhoneNum();
                // For example, 13900001234 becomes 139****1234. A number shorter than eight
                // characters is shown unmasked, so maskedPhone then equals loadedPhone.
                maskedPhone = DigitUtil.maskPhone(loadedPhone);
                phoneEdit.setText(maskedPhone);
                showStatus(bean.getReviewStatus());
            }
        });
        viewModel.autSubmit.observe(this, (LiveDataResult<SpecialAuthSubmitBean> result) -> {
            // The dialog is hidden first, so it closes even when result is null. A null result
            // shows no toast.
            hideDialogLoading();
            if (result != null && result.isSuccess()) {
                // A successful submit is shown as under review, which disables the button against
                // a second submit.
                showStatus(0);
            } else if (result != null) {
                ToastUtils.showToast(result.getMessage());
            }
        });
    }

    @Override
    protected void initData() {
        viewModel.getMaterialAuth(AUTH_TYPE_AUTHOR);
    }

    /**
     * 0 and 1 disable the button, while 2 and any other value (for example -1) enable it. Unknown
     * values also clear the status text.
     */
    private void showStatus(int status) {
        switch (status) {
            case 0:
                statusText.setText(R.string.sdty1_reviewing);
                submitButton.setEnabled(false);
                break;
            case 1:
                statusText.setText(R.string.sdty1_review_passed);
                submitButton.setEnabled(false);
                break;
            case 2:
                statusText.setText(R.string.sdty1_review_refused);
                submitButton.setEnabled(true);
                break;
            default:
                statusText.setText("");
                submitButton.setEnabled(true);
                break;
        }
    }

    private void submit() {
        String name = nameEdit.getText().toString().trim();
        String idCard = idCardEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        // If the field still holds the mask, the real number is sent instead: a loaded 13900001234
        // shown as 139****1234 submits 13900001234. Any edit to the field is sent as typed.
        if (loadedPhone != null && maskedPhone != null && TextUtils.equals(phone, maskedPhone.trim())) {
            phone = loadedPhone;
        }
        // Checked after the swap, so an untouched masked field counts as filled.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard) || TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getString(R.string.sdty1_fill_all));
            return;
        }
        SpecialReviewBean bean = new SpecialReviewBean();
        bean.setName(name);
        bean.setIdCard(idCard);
        bean.setPhoneNum(phone);
        bean.setType(AUTH_TYPE_AUTHOR);
        // The dialog stays up until the autSubmit observer hides it.
        showDialogLoading();
        // An empty picture list is sent, because this form has no image fields.
        viewModel.submitAuthFormData(new ArrayList<>(), bean);
    }
}
