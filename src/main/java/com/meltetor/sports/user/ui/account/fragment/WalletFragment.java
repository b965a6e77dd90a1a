/*
 * Fills the wealth-level page in three steps: the avatar of the logged-in user, three fixed
 * level-up tips, and the level text and icon fetched from the server. initView must run before
 * initData, because initData writes into the views and the adapter that initView creates. The
 * server call returns asynchronously; until it succeeds, the level views show whatever the layout
 * defines.
 */
package com.meltetor.sports.user.ui.account.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.UserWealth;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.UserWealthItem;
import com.meltetor.sports.user.service.UserHttpApi;
import com.meltetor.sports.user.ui.account.adapter.WalletDescAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wealth level page: avatar, the wealth level and its icon from the server, and the ways to level
 * up. Non-anchors see it as the only tab.
 */
public class WalletFragment extends BaseFragment {
    private final UserHttpApi userApi = new UserHttpApi();
    private ImageView avatarView, levelIcon;
    private TextView levelText;
    private WalletDescAdapter walletAdapter;

    public static Fragment newInstance(boolean notAnchor) {
        Fragment fragment = new WalletFragment();
        Bundle args = new Bundle();
        args.putBoolean("notAnchor", notAnchor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_wallet;
    }

    @Override
    protected void initView() {
        avatarView = findView(R.id.user_wallet_avatar);
        levelIcon = findView(R.id.user_wallet_level_icon);
        levelText = findView(R.id.user_wallet_level);
        RecyclerView recyclerView = findView(R.id.user_wallet_items);
        // Three columns, so the three tips built in initData fit in a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        walletAdapter = new WalletDescAdapter(new ArrayList<UserWealthItem>());
        recyclerView.setAdapter(walletAdapter);
    }

    @Override
    protected void initData() {
        UserInfo userInfo = LoginManager.getUserInfo();
        // With no logged-in user, the avatar keeps its layout image.
        if (userInfo != null) {
            ImgLoadUtil.loadWithDefaultPlaceholder(mContext, userInfo.getImg(), avatarView);
        }
        // The tips are built here on the device, not loaded from the server.
        List<UserWealthItem> items = new ArrayList<>();
        items.add(new UserWealthItem("送出礼物", "多多送礼 快快升级", R.drawable.lb_));
        items.add(new UserWealthItem("观看直播", "常看直播 增加经验", R.drawable.lbs));
        items.add(new UserWealthItem("贵族用户", "开通贵族 升级提速", R.drawable.ltq));
        walletAdapter.setNewData(items);

        // The callback is constructed with this fragment.
        userApi.getUserWealth(new LifecycleCallback<UserWealth>(this) {
            @Override
            public void onSuccess(UserWealth wealth) {
                // A null answer leaves the level views untouched.
                if (wealth == null) {
                    return;
                }
                // A level of 5 is shown as "V5".
                levelText.setText("V" + wealth.getWealthLevel());
                ImgLoadUtil.load(mContext, wealth.getWealthLevelImg(), levelIcon);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // On failure only a toast with the server's message appears; the level views are
                // not changed.
                showToastMsgShort(errorMsg);
            }
        });
    }
}
