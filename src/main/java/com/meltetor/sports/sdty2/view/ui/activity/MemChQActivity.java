/*
 * Screen for filling in, reviewing and resubmitting an identity form: name, ID number, an ID
 * photo, up to nine extra images, bank details, and a phone number confirmed by an SMS code. On
 * load it asks the view model for the saved form of type 2. A null result prefills the phone from
 * the logged-in user, while a saved form switches to a status panel whose button can reopen the
 * form filled with the saved data. Extra images live in imageBeans, which ends in an empty "add"
 * cell while fewer than nine images are held. Submitting validates the fields, sends local files
 * plus the remote image URLs to the view model, and shows the pending status on success.
 */
package com.meltetor.sports.sdty2.view.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.meltetor.sports.baselib.data.UserAreaNo;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.RegexUtils;
import com.meltetor.sports.baselib.widget.CommonEditText;
import com.meltetor.sports.baselib.widget.countryCodePicker.CountryCodePickerPopWin;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.glide.utils.ImageUtils;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.FormatUtil;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.common.utils.StringUtils;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.gee.Gee4Utils;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.auth.adapter.AuthImgAdapter;
import com.meltetor.sports.sdty1.ui.auth.data.AuthImgBean;
import com.meltetor.sports.sdty1.ui.auth.data.PhoneCodeGetEvent;
import com.meltetor.sports.sdty1.ui.auth.data.SpecialAuthSubmitBean;
import com.meltetor.sports.sdty1.ui.auth.data.SpecialReviewBean;
import com.meltetor.sports.sdty1.ui.auth.utils.DigitUtil;
import com.meltetor.sports.sdty1.ui.auth.utils.SpecialAuthUtils;
import com.meltetor.sports.sdty1.ui.auth.widget.SpecialSamplePhotoDialog;
import com.meltetor.sports.sdty1.widget.GridSpacingItemDecoration;
import com.meltetor.sports.sdty2.model.entity.MaterialMatchSelectParams;
import com.meltetor.sports.sdty2.model.vm.MaterialAuthVM;
import com.meltetor.sports.wrap.AlbumVideoCall;
import com.meltetor.sports.wrap.AlbumVideoWrap;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers the activity under this route path, so it can be opened by path as well as through
 * start.
 */
@Route(path = "/INFORMATION/MemChQActivity")
public class MemChQActivity extends BaseRefreshActivity {
    // 权限数组
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private MaterialAuthVM authViewModel;
    private TextView titleText;
    private ImageView videoHelpIcon;
    private TextView videoHelpText;
    private RecyclerView imageRecycler;
    private TextView phoneErrorText;
    private String phoneNumber;
    /**
     * Picker items returned with the latest multi-image selection, used to match a removed cell
     * back to its picker item by content URI.
     */
    private List<Item> selectedItems = new ArrayList<>();

    /**
     * Dialing codes without "+", compared as strings in applyPhoneLengthFilter; codeCn is also the
     * default for countryCode.
     */
    private final String codeCn = "86";
    private final String codePh = "63";
    private final String codeKh = "855";
    private final String codeMy = "60";
    private final String codeHk = "852";

    private CommonEditText nameEdit;
    private CommonEditText idCardEdit;
    private CommonEditText bankCardEdit;
    private CommonEditText bankNameEdit;
    private CommonEditText extraEdit;
    private ImageView idPhotoView;

    private TextView countryNameView;
    private TextView countryCodeView;
    private CommonEditText phoneEdit;
    private CommonEditText codeEdit;
    private TextView sendCodeView;
    private TextView codeHintView;
    private Button submitButton;

    /**
     * imageBeans is the adapter's backing list; it holds at most nine images, plus one trailing
     * empty bean ("" path, null URI) that acts as the add button whenever fewer than nine are
     * held.
     */
    private AuthImgAdapter imageAdapter = new AuthImgAdapter();
    private List<AuthImgBean> imageBeans = new ArrayList<>();
    /**
     * ID photo holder: a local pick sets only its path, while saved data sets only its URI;
     * submitForm needs one of the two.
     */
    private AuthImgBean idPhotoBean = new AuthImgBean("", null);
    private CountryCodePickerPopWin countryPicker = null;
    private SpecialAuthUtils authUtils = SpecialAuthUtils.Companion.create();


    private List<File> idFiles = new ArrayList<>();
    private List<File> imageFiles = new ArrayList<>();
    /**
     * "save" for a first submission; showReviewStatus switches it to "update" for reviewed forms,
     * and then the saved form's id is sent along.
     */
    private String submitType = "save";
    private TextView nameErrorView;
    private TextView samplePhotoView;
    private TextView idPhotoHint;
    private TextView statusText;
    private TextView statusHint;
    private Button statusButton;
    private ImageView statusIcon;
    private RelativeLayout statusLayout;
    private SpecialReviewBean reviewBean;
    private CommonTitleBar titleBar;
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;


    private void showSamplePhotoDialog() {
        SpecialSamplePhotoDialog samplePhotoDialog = new SpecialSamplePhotoDialog(this);
        samplePhotoDialog.show();
    }

    /**
     * Shows the form for a user with no saved data. It looks up the login area code in the
     * picker's list, so countryPicker must already be built. The phone field and country labels
     * are set only when a matching entry is found; otherwise they keep their current values.
     */
    private void fillUserInfo() {
        refreshLayout.setVisibility(View.VISIBLE);
        statusLayout.setVisibility(View.GONE);
        UserInfo userInfo = LoginManager.getUserInfo();
        if (null != userInfo) {
            countryCode = LoginManager.getAreaCode();
            List<UserAreaNo> stateCodes = countryPicker.getAreaList();
            int position = -1;
            for (int i = 0; i < stateCodes.size(); i++) {
                UserAreaNo areacode = stateCodes.get(i);
                if (countryCode.equals(String.valueOf(areacode.getStateCode()))) {
                    position = i;
                    break;
                }
            }
            if (position > -1) {
                UserAreaNo currentCode = stateCodes.get(position);
                String name = currentCode.getZhName();
                int code = currentCode.getStateCode();
                //显示的是掩码手机号（脱敏）
                originalPhone = userInfo.getMobile();
                phoneEdit.setText(DigitUtil.maskPhone(originalPhone));

                countryNameView.setText(name);
                countryCodeView.setText("+" + code);
                applyPhoneLengthFilter("" + code);
            }
        }
    }

    /**
     * 检测摄像头和存储读取权限
     */
    List<String> missingPermissions = new ArrayList<>();

    private final int REQUEST_CODE = 1002;

    /**
     * Collects the permissions not yet granted; if any are missing it asks for the whole array,
     * and the picker then opens from onRequestPermissionsResult. If none are missing it opens the
     * picker right away.
     */
    private void requestCameraPermissionsThenPick() {
        missingPermissions.clear();
        for (String permission : permissions) {
            int ck = ContextCompat.checkSelfPermission(this, permission);
            // 检查权限是否已经授权
            if (ck != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }
        if (missingPermissions.size() > 0) {
            // 请求权限
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        } else {
            pickIdPhoto();
        }
    }

    private final int WRITE_STORAGE_CODE = 1001;

    /**
     * Same pattern for the multi-image picker, with its own request code so that
     * onRequestPermissionsResult can tell the two flows apart.
     */
    private void requestStoragePermissionThenPick() {
        boolean checked = ImageUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!checked) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_STORAGE_CODE);
        } else {
            pickImages();
        }
    }

    /**
     * Sets the maximum number of characters in the phone field for a dialing code given without
     * "+". For example, "852" and "855" both get 10, "60" gets 12, and any code not listed falls
     * back to 22. Each call replaces the field's earlier filters.
     */
    private void applyPhoneLengthFilter(String code) {
        switch (code) {
            case codeCn:
                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                break;
            case codeHk://852
            case codeKh://855
                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            case codeMy:
                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                break;
            case codePh:
                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            default:
                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
                break;
        }
    }

    /**
     * Clears both loading indicators and ends any pending load-more, so it serves every response
     * path.
     */
    private void hideLoading() {
        hideDialogLoading();
        hidePageLoading();
        finishLoadingMore();
    }

    private void initCountryPicker() {
        countryPicker = new CountryCodePickerPopWin.Builder(this,
                new CountryCodePickerPopWin.OnCodePickedListener() {
                    @Override
                    public void onCodePicked(UserAreaNo currentCode) {
                        // Stored without "+" because applyPhoneLengthFilter and
                        // FormatUtil.isValidPhone compare bare digits.
                        countryCode = "" + currentCode.getStateCode();
                        applyPhoneLengthFilter(countryCode);
                        String name = currentCode.getZhName();
                        countryNameView.setText(name);
                        countryCodeView.setText("+" + countryCode);

                        // Clears the number and code, since they were entered for the previous
                        // country.
                        phoneEdit.setText("");
                        codeEdit.setText("");
                    }
                })
                .cancelColor(ContextCompat.getColor(this, R.color.grey_99))
                .confirmColor(ContextCompat.getColor(this, R.color.color_ff3683FF))
                .cancelText(getString(R.string.oa))
                .confirmText(getString(R.string.ly))
                .cancelable(false)
                .build();
    }

    /**
     * Index 2 is the only title-bar action handled; it closes the screen.
     */
    private void onTitleBarAction(View v, int index, String text) {
        if (index == 2) {
            finish();
        }
    }

    /**
     * Only the last cell can act as "add", and only while it is the empty placeholder. When nine
     * images fill the grid, the last cell has a URI, so tapping it does nothing.
     */
    private void onImageItemClick(BaseQuickAdapter ad, View view, int p) {
        //添加图片
        if (p == imageBeans.size() - 1) {
            //判断图片资源
            if (imageBeans.get(p).getUri() == null) {
                requestStoragePermissionThenPick();
            }
        }
    }

    /**
     * Removes a tapped cell and its matching picker item, found by content URI. Cells loaded from
     * saved URLs have no picker item, so for them only the cell is dropped.
     */
    private void onImageItemRemove(List list, int position) {
        Uri uri = ((AuthImgBean) list.get(position)).getUri();
        int index = -1;
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i).getContentUri().equals(uri)) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            selectedItems.remove(index);
        }
        AuthImgBean bean = (AuthImgBean) list.get(position);
        imageBeans.remove(bean);
        // 满员后删除一张时补回添加按钮
        if (imageBeans.size() == 8 && imageBeans.get(7).getUri() != null) {
            imageBeans.add(new AuthImgBean("", null));
        }
        imageAdapter.setNewData(imageBeans);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MemChQActivity.class));
    }

    /**
     * Passes the same form type, 2, that submitForm sets on the bean; the result arrives through
     * authGet in bindEvent.
     */
    private void loadAuthStatus() {
        showPageLoading();
        authViewModel.getMaterialAuth(2);
    }

    private void pickIdPhoto() {
        // Opens the picker for a single item; only the path list is used.
        AlbumVideoWrap.open(MemChQActivity.this, 1, new AlbumVideoCall() {
            @Override
            public void onResult(ArrayList<String> pathList, ArrayList<Uri> uriList, List<Item> items) {

                onIdPhotoPicked(pathList);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Returns without change on a null or empty result, or when the file at the first path does
     * not exist. Otherwise the path replaces the ID photo and its hint is hidden.
     */
    private void onIdPhotoPicked(@Nullable ArrayList<String> pathList) {
        if (pathList == null) {
            return;
        }
        if (pathList.size() == 0) {
            return;
        }
        String path = pathList.get(0);
        File imageFile = new File(path);
        if (imageFile.exists()) {
            idPhotoBean.setPath(path);
            idPhotoHint.setVisibility(View.GONE);
            ImgLoadUtil.loadWithDefaultMipmap(this, path, idPhotoView);
        }
    }

    /**
     * 添加图片
     */
    private void pickImages() {
        if (null != imageBeans) {
            boolean isContain = false;
            for (AuthImgBean bean : imageBeans) {
                if (TextUtils.isEmpty(bean.getPath()) && bean.getUri() == null) {
                    isContain = true;
                    break;
                }
            }
            if (isContain) {
                int extraCount = imageBeans.size();
            }
        }
        // Always allows up to nine picks; onImagesPicked trims the merged list back to nine.
        AlbumVideoWrap.open(MemChQActivity.this, 9, new AlbumVideoCall() {
            @Override
            public void onResult(ArrayList<String> pathList, ArrayList<Uri> uriList, List<Item> items) {
                onImagesPicked(pathList, uriList, items);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Rebuilds imageBeans from the new selection. The placeholder and earlier local picks are
     * dropped and only cells with http URIs are kept. New picks are then appended until nine cells
     * exist, followed by a placeholder if room is left. Example: three saved URLs, two old picks
     * and a placeholder, followed by seven new picks, give three plus six new cells and no
     * placeholder. selectedItems is updated before the null checks, so an empty result still
     * replaces it.
     */
    private void onImagesPicked(@Nullable ArrayList<String> pathList, @Nullable ArrayList<Uri> uriList, List<Item> items) {
        this.selectedItems = items;
        if (uriList == null || 0 == uriList.size()) {
            return;
        }
        if (pathList == null || 0 == pathList.size()) {
            return;
        }
        //清除多余资源
        if (null != imageBeans) {
            AuthImgBean bean = null;
            for (AuthImgBean data : imageBeans) {
                if (TextUtils.isEmpty(data.getPath()) && data.getUri() == null) {
                    bean = data;
                    break;
                }
            }
            if (null != bean) {
                imageBeans.remove(bean);
            }
        }
        //只保留网络图片资源
        List<AuthImgBean> oldHttpBeans = new ArrayList<>();
        if (!imageBeans.isEmpty()) {
            for (int i = 0; i < imageBeans.size(); i++) {
                AuthImgBean bean = imageBeans.get(i);
                Uri uri = bean.getUri();
                if (null != uri) {
                    String ss = uri.toString();
                    if (ss.startsWith("http")) {
                        oldHttpBeans.add(bean);
                    }
                }
            }
        }
        // Replaces the list object, so the adapter must be handed the new list through setNewData
        // below.
        imageBeans = oldHttpBeans;
        for (int i = 0; i < uriList.size(); i++) {
            if (imageBeans.size() < 9) {
                // Relies on pathList and uriList being index-aligned, with at least as many paths
                // as URIs.
                String path = pathList.get(i);
                Uri uri = uriList.get(i);
                imageBeans.add(new AuthImgBean(path, uri));
            }
        }
        if (imageBeans.size() < 9) {
            imageBeans.add(new AuthImgBean("", null));
        }
        imageAdapter.setNewData(imageBeans);
    }

    /**
     * Checks fields in screen order and stops at the first failure with a toast: name, ID number
     * and its format, ID photo, phone, code and code format. A bad code also clears the code
     * field.
     */
    private void submitForm() {
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(AppUtils.getStringById(R.string.tq));
            return;
        }

        String id = idCardEdit.getText().toString().trim();
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showToast(AppUtils.getStringById(R.string.t0));
            return;
        }
        if (!RegexUtils.isIdCard(idCardEdit.getText().toString().trim())) {
            ToastUtils.showToast(AppUtils.getStringById(R.string.ti));
            return;
        }

        if (TextUtils.isEmpty(idPhotoBean.getPath()) && idPhotoBean.getUri() == null) {
            ToastUtils.showToast(AppUtils.getStringById(R.string.t5));
            return;
        }
        // idFiles is rebuilt on each submit. The local ID photo comes first, then every extra
        // image with a local path, so its order follows the grid.
        idFiles.clear();
        String idphoto = idPhotoBean.getPath();
        if (!TextUtils.isEmpty(idphoto)) {
            idFiles.add(new File(idphoto));
        }

        StringBuilder builder = new StringBuilder();
        if (!imageBeans.isEmpty()) {
            for (int i = 0; i < imageBeans.size(); i++) {
                AuthImgBean imageBean = imageBeans.get(i);
                String path = imageBean.getPath();
                if (!TextUtils.isEmpty(path)) {
                    idFiles.add(new File(path));
                }
                if (null != imageBean.getUri()) {
                    Uri uri = imageBean.getUri();
                    String ss = uri.toString();
                    if (ss.startsWith("http")) {
                        // Remote images go in as text instead of files, each followed by a comma;
                        // for example two kept URLs give "u1,u2,".
                        builder.append(ss).append(",");
                    }
                }
            }
        }

        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(AppUtils.getStringById(R.string.tk));
            return;
        }

        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(AppUtils.getStringById(R.string.t6));
            return;
        }

        if (!FormatUtil.isValidCode(code)) {
            ToastUtils.showToast(AppUtils.getStringById(R.string.t3));
            codeEdit.setText("");
            return;
        }

        SpecialReviewBean submitBean = new SpecialReviewBean();
        // With no local ID photo, the validation above guarantees a URI, which came from the saved
        // form in fillReviewData.
        if (TextUtils.isEmpty(idphoto)) {
            submitBean.setIdUrl(idPhotoBean.getUri().toString());
        }

        submitBean.setImgUrl(builder.toString());
        if ("update".equals(submitType) && null != reviewBean) {
            submitBean.setId(reviewBean.getId());
        }

        submitBean.setSubmitType(submitType);
        submitBean.setName(nameEdit.getText().toString());
        submitBean.setIdCard(idCardEdit.getText().toString());
        submitBean.setBankCard(bankCardEdit.getText().toString().trim());
        submitBean.setBankName(bankNameEdit.getText().toString().trim());
        submitBean.setType(2);
        // Spaces are removed, and a masked value is swapped back for the stored full number.
        phone = phoneEdit.getText().toString().trim().replace(" ", "");
        if (!TextUtils.isEmpty(phone) && phone.contains("*")) {
            phone = originalPhone;
        }
        submitBean.setPhoneNum(phone);
        submitBean.setCode(codeEdit.getText().toString());
        showDialogLoading();
        authViewModel.submitAuthFormData(idFiles, submitBean);
    }

    //------------------发送验证码和倒计时开始----------------------
    private Gee4Utils geeUtils;
    /**
     * Starts as codeCn and is overwritten by the login area code or by the country picker.
     */
    private String countryCode = codeCn;
    private String originalPhone;

    /**
     * Requires a network connection and a valid number for the current country. When geeUtils
     * exists, its startVerification runs first, and its onSuccess (set up in initView) starts
     * authUtils and asks for the code. Otherwise both happen right away. phoneNumber is stored in
     * a field so that the later callback sends the same number.
     */
    private void sendPhoneCode() {
        if (!NetWorkUtils.isConnected()) {
            showToastMsgLong(AppUtils.getStringById(R.string.tm));
            return;
        }

        phoneErrorText.setText("");
        phoneNumber = phoneEdit.getText().toString().replace(" ", "");
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.contains("*")) {
            phoneNumber = originalPhone;
        }
        if (FormatUtil.isValidPhone(countryCode, phoneNumber)) {
            if (null != geeUtils) {
                geeUtils.startVerification();
            } else {
                authUtils.start(sendCodeView, phoneEdit, getResources());
                authViewModel.sendAuthCode(phoneNumber, countryCode);
            }
        } else {
            ToastUtils.showToast(AppUtils.getStringById(R.string.th));
        }
    }

    /**
     * Enabled state and text color change together, so the send view's look matches whether it can
     * be tapped.
     */
    private void setSendCodeEnabled(boolean enabled) {
        if (enabled) {
            sendCodeView.setEnabled(true);
            sendCodeView.setTextColor(ContextCompat.getColor(this, R.color.color_67B6FF));
        } else {
            sendCodeView.setEnabled(false);
            sendCodeView.setTextColor(ContextCompat.getColor(this, R.color.grey_66));
        }
    }

    /**
     * Three-column grid that starts with only the add placeholder. Adds go through
     * onImageItemClick, and removals reported by the adapter go through onImageItemRemove.
     */
    private void initImageList() {
        imageRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        imageRecycler.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dp2px(2.0f), false));
        imageRecycler.setAdapter(imageAdapter);

        imageBeans.add(new AuthImgBean("", null));
        imageAdapter.setNewData(imageBeans);
        //图片点击添加监听
        imageAdapter.setOnItemClickListener(this::onImageItemClick);
        //图片删除监听
        imageAdapter.setDataChangedListener(this::onImageItemRemove);
    }

    /**
     * Hides the form and shows the status panel. Status 0 shows a hint and no button. Statuses 1
     * and 2 switch submitType to "update" and show the button with their own label. Any other
     * value leaves the icon and text as they were.
     */
    private void showReviewStatus(int reviewStatus) {
        titleText.setText(AppUtils.getStringById(R.string.t8));
        statusLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        switch (reviewStatus) {
            case 0:
                statusIcon.setImageResource(R.drawable.odz);
                statusText.setText(AppUtils.getStringById(R.string.tj));
                statusHint.setVisibility(View.VISIBLE);
                statusButton.setVisibility(View.GONE);
                break;
            case 1:
                this.submitType = "update";
                statusIcon.setImageResource(R.drawable.lig);
                statusText.setText(AppUtils.getStringById(R.string.tn));
                statusHint.setVisibility(View.GONE);
                statusButton.setVisibility(View.VISIBLE);
                statusButton.setText(AppUtils.getStringById(R.string.tb));
                break;
            case 2:
                this.submitType = "update";
                statusIcon.setImageResource(R.drawable.oec);
                statusText.setText(AppUtils.getStringById(R.string.t1));
                statusHint.setVisibility(View.GONE);
                statusButton.setVisibility(View.VISIBLE);
                statusButton.setText(AppUtils.getStringById(R.string.ts));
                break;
        }
    }

    /**
     * Refills the form from reviewBean for resubmission. The saved ID photo URL becomes
     * idPhotoBean's URI, so submitForm can send it back as idUrl without a file.
     */
    private void fillReviewData() {
        titleText.setText(AppUtils.getStringById(R.string.tx));
        nameEdit.setText(reviewBean.getName());
        idCardEdit.setText(reviewBean.getIdCard());
        bankCardEdit.setText(reviewBean.getBankCard());
        bankNameEdit.setText(reviewBean.getBankName());

        ImgLoadUtil.loadWithDefaultMipmap(this, reviewBean.getIdUrl(), idPhotoView);
        idPhotoBean.setUri(Uri.parse(reviewBean.getIdUrl()));

        String imgUrls = reviewBean.getImgUrl();
        // Parsed only when the string contains a comma. For "a,b," Java's split drops the trailing
        // empty entry, giving two cells plus a placeholder. At most nine entries are used.
        if (!TextUtils.isEmpty(imgUrls) && imgUrls.contains(",")) {
            String[] array = imgUrls.split(",");
            int len = array.length > 9 ? 9 : array.length;
            if (len > 0) {
                imageBeans.clear();
                for (int i = 0; i < len; i++) {
                    String s = array[i];
                    AuthImgBean dataBean = new AuthImgBean("", Uri.parse(s));
                    imageBeans.add(dataBean);
                }
                if (imageBeans.size() < 9) {
                    imageBeans.add(new AuthImgBean("", null));
                }
                imageAdapter.setNewData(imageBeans);
            }
        }

        //显示国家码
        if (null != LoginManager.getUserInfo()) {
            countryCode = LoginManager.getAreaCode();
            List<UserAreaNo> stateCodes = countryPicker.getAreaList();
            int position = -1;
            for (int i = 0; i < stateCodes.size(); i++) {
                UserAreaNo areacode = stateCodes.get(i);
                if (countryCode.equals(String.valueOf(areacode.getStateCode()))) {
                    position = i;
                    break;
                }
            }
            if (position > -1) {
                UserAreaNo currentCode = stateCodes.get(position);
                String name = currentCode.getZhName();
                int code = currentCode.getStateCode();
                countryNameView.setText(name);
                countryCodeView.setText("+" + code);
                applyPhoneLengthFilter("" + code);
            }
        }
        // Shows the saved number unmasked, so originalPhone is not needed on this path.
        phoneEdit.setText(reviewBean.getPhoneNum());
    }

    @Override
    protected void onRefresh() {
        loadAuthStatus();
    }

    @Override
    protected void bindEvent() {
        videoHelpIcon.setOnClickListener(this);
        videoHelpText.setOnClickListener(this);

        countryCodeView.setOnClickListener(this);
        countryNameView.setOnClickListener(this);
        idPhotoView.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        samplePhotoView.setOnClickListener(this);
        statusButton.setOnClickListener(this);

        setSendCodeEnabled(true);
        findViewById(R.id.zIi).setOnClickListener(this);
        titleBar = findViewById(R.id.hF);
        titleText = titleBar.getCenterTextView();
        titleBar.setListener(this::onTitleBarAction);

        placeholderView.setPageErrorRetryListener(view -> {
            loadAuthStatus();
        });

        authViewModel.authGet.observe(this, new LiveDataObserver<SpecialReviewBean>() {
            @Override
            public void onSuccess(SpecialReviewBean data) {
                hideLoading();
                // No saved data means a first-time fill, so the form is shown instead of the
                // status panel.
                if (null == data) {//未填写资料
                    fillUserInfo();
                } else {
                    reviewBean = data;
                    showReviewStatus(data.getReviewStatus());
                }
            }

            @Override
            public void onError(int code, String message) {
                hideLoading();
                ToastUtils.showToast(message);
            }
        });

        authViewModel.autSubmit.observe(this, new LiveDataObserver<SpecialAuthSubmitBean>() {
            @Override
            public void onSuccess(SpecialAuthSubmitBean data) {
                hideLoading();
                // A successful submit always moves to the pending-status panel.
                showReviewStatus(0);
            }

            @Override
            public void onError(int code, String message) {
                hideLoading();
                ToastUtils.showToast(message);
            }
        });

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Checks the text before the edit, so an error label is hidden when the user
                // starts typing into an empty field.
                if (TextUtils.isEmpty(s)) {
                    nameErrorView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        idCardEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (TextUtils.isEmpty(s)) {
                    nameErrorView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        bankCardEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        bankNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (TextUtils.isEmpty(s)) {
                    phoneErrorText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (TextUtils.isEmpty(s)) {
                    phoneErrorText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        authViewModel.phoneCode.observe(this, new LiveDataObserver<PhoneCodeGetEvent>() {
            @Override
            public void onSuccess(PhoneCodeGetEvent data) {
                if (null != data) {
                    int state = data.getState();
                    if (state == 0) {
                        ToastUtils.showToast(AppUtils.getStringById(R.string.tt));
                    } else if (-1 == state) {
                        showPhoneCodeError(data.getErrMsg());
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                showPhoneCodeError(message);
            }
        });

    }

    @Override
    protected CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.osd;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * initImageList must come first, so the placeholder cell exists before any loaded data
     * replaces the list.
     */
    @Override
    protected void initData() {
        initImageList();
        loadAuthStatus();
    }

    @Override
    public void initVM() {
        authViewModel = getViewModel(MaterialAuthVM.class);
    }

    @Override
    protected void initView() {
        videoHelpIcon = findView(R.id.z0i);
        videoHelpText = findView(R.id.z05);
        nameEdit = findViewById(R.id.zIu);
        idCardEdit = findViewById(R.id.zIv);
        bankCardEdit = findViewById(R.id.zIo);
        // The hint comes from a constant string table instead of a string resource.
        bankCardEdit.setHint(StringChartEncrypt.chartString153);
        bankNameEdit = findViewById(R.id.zIp);
        extraEdit = findViewById(R.id.zI8);
        idPhotoView = findViewById(R.id.zIj);
        imageRecycler = findViewById(R.id.zIf);
        countryNameView = findViewById(R.id.hT);
        countryCodeView = findViewById(R.id.zIm);
        phoneEdit = findViewById(R.id.zIh);
        sendCodeView = findViewById(R.id.zIq);
        codeEdit = findViewById(R.id.zI);
        codeHintView = findViewById(R.id.zI1);
        submitButton = findViewById(R.id.zIi);
        nameErrorView = findViewById(R.id.zI9);
        idPhotoHint = findViewById(R.id.zIn);
        phoneErrorText = findViewById(R.id.zI0);
        samplePhotoView = findViewById(R.id.zIx);

        statusLayout = findViewById(R.id.zI5);
        statusIcon = findViewById(R.id.oQv);
        statusText = findViewById(R.id.oQg);
        statusHint = findViewById(R.id.z57);
        statusButton = findViewById(R.id.z5v);
        refreshLayout = findViewById(R.id.lVb);
        //设置加载样式
        refreshLayout.setRefreshFooter(createRefreshFooter());
        refreshLayout.setRefreshHeader(createRefreshHeader());
        setupRefresh();
        setAutoLoadMoreEnabled(true);
        setRefreshEnabled(false);

        placeholderView = findViewById(R.id.hM);

        initCountryPicker();

        // Built once. Its success callback requests the code with the phoneNumber and countryCode
        // saved by sendPhoneCode.
        if (null == geeUtils) {
            geeUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
                @Override
                public void onSuccess() {
                    authUtils.start(sendCodeView, phoneEdit, getResources());
                    authViewModel.sendAuthCode(phoneNumber, countryCode);
                }

                @Override
                public void onFailed(int code, String reason) {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // geeUtils is forwarded configuration changes, and its resources are released in
        // onDestroy.
        if (null != geeUtils) {
            geeUtils.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != geeUtils) {
            geeUtils.release();
        }
    }

    /**
     * Tells the two requests apart by code. A single denied result shows a toast; otherwise the
     * matching picker opens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WRITE_STORAGE_CODE) {
            boolean isAllGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    isAllGranted = false;
                }
            }

            if (!isAllGranted) {
                showToastMsgShort(AppUtils.getStringById(R.string.tw));
            } else {
                pickImages();
            }
        } else if (requestCode == REQUEST_CODE) {
            boolean isAllGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    isAllGranted = false;
                }
            }

            if (!isAllGranted) {
                showToastMsgShort(AppUtils.getStringById(R.string.tw));
            } else {
                pickIdPhoto();
            }
        }
    }

    /**
     * Resets the code flow after a failure: shows the given message or a default one, clears the
     * code, and re-enables sending only when a phone number is entered. It then restores the send
     * label and stops what authUtils.start began.
     */
    public void showPhoneCodeError(String msg) {
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? AppUtils.getStringById(R.string.t2) : msg);
        codeEdit.setText("");
        if (!StringUtils.isEmpty(this.phoneEdit.getText().toString().trim())) {
            setSendCodeEnabled(true);
        }
        sendCodeView.setText(AppUtils.getStringById(R.string.t_));
        authUtils.stop();
    }

    /**
     * Dispatches taps by view id. Submit and send both vibrate first. The status button uses
     * reviewBean, which is set before showReviewStatus shows that button.
     */
    @Override
    protected void processClick(View v) {
        int id = v.getId();
        if (R.id.zIi == id) {
            VibratorManager.instance.vibrate();
            submitForm();
        } else if (R.id.zIj == id) {
            requestCameraPermissionsThenPick();
        } else if (R.id.zIm == id || R.id.hT == id) {
            countryPicker.showPopWin(this);
        } else if (R.id.zIq == id) {
            VibratorManager.instance.vibrate();
            sendPhoneCode();
        } else if (R.id.zIx == id) {
            showSamplePhotoDialog();
        } else if (R.id.z5v == id) {
            // Status 1 moves on to another screen with publish set and closes this one; status 2
            // reopens the form with the saved data for editing.
            if (1 == reviewBean.getReviewStatus()) {
                MaterialMatchSelectParams params = new MaterialMatchSelectParams();
                params.setPublish(true);
                AppVersionActivity.start(this, params);
                finish();
            } else {
                statusLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                fillReviewData();
            }
        } else if (R.id.z0i == id) {
            LiveRManLiActivity.launch(this);
        } else if (R.id.z05 == id) {
            LiveRManLiActivity.launch(this);
        }
    }

    @Override
    protected RefreshHeader createRefreshHeader() {
        return super.createRefreshHeader();
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
}
