/*
 * Lets the user pick a new avatar from a server-supplied list. The current avatar is shown large
 * and marked in the list when its URL matches an entry. Tapping an item moves the mark, shows that
 * image large and enables submit. Submitting sends the chosen URL as headImg; on success it
 * updates the cached user info, broadcasts the change and closes the screen. selectedImg always
 * holds the URL last passed to loadAvatar, so the preview and the submit both use it.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.common.widget.STCircleImageView;
import com.meltetor.sports.skin.SkinUpdateManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.UpdateUserInfo;
import com.meltetor.sports.user.data.UserIconData;
import com.meltetor.sports.user.service.UserHttpApi;
import com.meltetor.sports.user.ui.account.adapter.UserIconListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择头像
 */
public class URegActivity extends SystemBarActivity {

    private CommonTitleBar titleBar;
    private TextView submitView;
    private STCircleImageView avatarImage;

    private UserHttpApi userApi = new UserHttpApi();
    /**
     * Starts empty; the list request fills it with iconList.
     */
    private UserIconListAdapter iconAdapter = new UserIconListAdapter(new ArrayList<>());

    /**
     * Index into iconList of the marked item; -1 means none is marked.
     */
    private int selectedIndex = -1;
    private String selectedImg;
    private String currentImg;
    /**
     * Handed to the adapter, so the item click changes the marks in this same list before
     * redrawing.
     */
    private List<UserIconData> iconList = new ArrayList<>();

    /**
     * Used only for the profile update; the list is loaded through userApi.
     */
    private UserHttpApi avatarApi = new UserHttpApi();

    public static void start(Activity context) {
        Intent intent = new Intent(context, URegActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lu7;
    }

    @Override
    protected void initData() {
        UserInfo info = LoginManager.getUserInfo();
        if (info != null) {
            currentImg = info.getImg();
            // Shows the current avatar and sets selectedImg, so the preview works before any item
            // is tapped.
            loadAvatar(currentImg);
        }

        userApi.requestAvatarList(new LifecycleCallback<List<String>>(this) {
            @Override
            public void onSuccess(List<String> data) {
                iconList.clear();
                // With data [a, b, c] and currentImg b, only b is marked and selectedIndex becomes
                // 1; if currentImg matches none, selectedIndex stays -1.
                for (int i = 0; i < data.size(); i++) {
                    String imageUrl = data.get(i);
                    UserIconData bean = new UserIconData();
                    if (!TextUtils.isEmpty(currentImg) && currentImg.equals(imageUrl)) {
                        bean.setClick(true);
                        selectedIndex = i;
                    } else {
                        bean.setClick(false);
                    }
                    bean.setStrImage(imageUrl);
                    iconList.add(bean);
                }
                iconAdapter.setNewData(iconList);
            }

            @Override
            public void onFailed(int code, String msg) {
                // A missing server message is replaced by the pf string.
                String msgs = TextUtils.isEmpty(msg) ? AppUtils.getStringById(R.string.pf) : msg;
                if (!isFinishing()) {
                    showToastMsgShort(msgs);
                }
            }
        });
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.hF);
        // Only in dark mode is the back icon replaced; otherwise the layout's icon stays.
        if (SkinUpdateManager.getInstance().isDarkMode()) {
            titleBar.setLeftImageResource(getResources().getDrawable(R.drawable.ocl));
        }

        avatarImage = findViewById(R.id.x8o);
        // This local list view shadows the iconList field only inside initView.
        RecyclerView iconList = findViewById(R.id.x8t);
        iconList.setAdapter(iconAdapter);
        submitView = findViewById(R.id.x89);
    }

    @Override
    protected void bindEvent() {
        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A preview opens only when there is a context and an image URL to show.
                if (URegActivity.this.mContext != null && !TextUtils.isEmpty(selectedImg)) {
                    List<String> imgList = new ArrayList<>();
                    imgList.add(selectedImg);
                    previewImages(URegActivity.this.mContext, imgList, 0);
                }
            }
        });

        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    finish();
                }
            }
        });

        iconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The first item tap enables the submit view.
                if (!submitView.isEnabled()) {
                    submitView.setEnabled(true);
                }

                // The old mark is cleared only while its index is still within the adapter's data.
                if (selectedIndex != -1 && adapter.getData().size() > selectedIndex) {
                    iconList.get(selectedIndex).setClick(false);
                }
                selectedIndex = position;
                iconList.get(selectedIndex).setClick(true);
                // A full refresh redraws both the old and the new marked items.
                adapter.notifyDataSetChanged();
                // Updates selectedImg, so submit sends the URL just tapped.
                loadAvatar(iconList.get(selectedIndex).getStrImage());
            }
        });

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no URL loaded, the tap does nothing.
                if (!TextUtils.isEmpty(selectedImg)) {
                    uploadAvatar(selectedImg);
                }
            }
        });
    }

    @Override
    protected void initImmersionBar() {
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    protected void processClick(View v) {
    }

    private void loadAvatar(String imgUrl) {
        selectedImg = imgUrl;
        // The image is requested at dp_98 in both width and height.
        ImgLoadUtil.loadImage(mContext, imgUrl, avatarImage,
                (int) AppUtils.getDimension2(R.dimen.dp_98), (int) AppUtils.getDimension2(R.dimen.dp_98));
    }

    /**
     * 提交头像修改
     */
    private void uploadAvatar(final String imageUrl) {
        HashMap<String, String> params = new HashMap<>();
        // The server receives the chosen URL under the headImg key.
        params.put("headImg", imageUrl);
        avatarApi.updateUserInfo(params, new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                // The success steps run only while the screen is not finishing: it updates the
                // cached avatar, shows a toast, posts a type 4 update with the URL, posts the
                // avatar event, and finishes.
                if (!isFinishing()) {
                    hideDialogLoading();
                    UserInfo info = LoginManager.getUserInfo();
                    if (info != null) {
                        info.setImg(imageUrl);
                        LoginManager.saveUserInfo(info);
                    }
                    showToastMsgShort(getString(R.string.wt));
                    LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(4, "", "", "",
                            imageUrl, ""));
                    LiveEventBus.get("KEY_UserUpdateAvatar").post(imageUrl);

                    finish();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // A missing server message is replaced by the pf string.
                String message = TextUtils.isEmpty(msg) ? AppUtils.getStringById(R.string.pf) : msg;
                if (!isFinishing()) {
                    hideDialogLoading();
                    showToastMsgShort(message);
                }
            }
        });
    }

    /**
     * 图片预览
     */
    private void previewImages(Context context, List<String> img, int position) {
        // Navigates by route path, passing the URL list, start index 0 from the caller, and
        // HIDDEN_SHARE set to true.
        ARouter.getInstance()
                .build("/INFORMATION/SubmitFeedbackActivity")
                .withStringArrayList("IMG_ARRAY", (ArrayList) img)
                .withInt("IMG_INDEX", position)
                .withBoolean("HIDDEN_SHARE", true)
                .navigation(context);
    }
}
