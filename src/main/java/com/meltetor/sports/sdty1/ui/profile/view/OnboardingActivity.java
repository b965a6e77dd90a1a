/*
 * Shows a player page. launch starts it with a player id. initView reads that id, creates the
 * ProfileHttp client and labels the summary row. requestData then fetches the Player. A successful
 * non-null reply is stored in player, fills the body stats, photo and name, and then calls
 * setupPages. createFragments reads player, so it relies on that reply having arrived.
 */
package com.meltetor.sports.sdty1.ui.profile.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.widget.MultTextView;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.personal.view.InfoDynamicFragment;
import com.meltetor.sports.sdty1.ui.profile.data.Player;
import com.meltetor.sports.sdty1.ui.profile.http.ProfileHttp;
import com.meltetor.sports.sdty1.ui.profile.view.fragments.DataFragment;
import com.meltetor.sports.sdty1.ui.profile.view.fragments.PlayerDatumFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选手界面
 */
public class OnboardingActivity extends ProfileBaseActivity {
    private ProfileHttp http;
    private String playerId;
    private MultTextView summaryView;
    private MultTextView bodyStatsView;
    private ImageView photoView;
    private TextView nameView;
    private Player player;

    /**
     * Returns without starting anything when playerId is null or empty.
     */
    public static void launch(Context context, String playerId, String playerName) {
        if (TextUtils.isEmpty(playerId)) {
            return;
        }
        Intent i = new Intent(context, OnboardingActivity.class);
        i.putExtra("playerId", playerId);
        context.startActivity(i);
    }

    @Override
    protected List<BaseFragment> createFragments() {
        List<BaseFragment> fragments = new ArrayList<>();
        // player is null until onSuccess assigns it, so this must only run after a successful
        // reply; the same object is passed on to PlayerDatumFragment.
        fragments.add(InfoDynamicFragment.newInstance(player.getCnAlias()));
        fragments.add(DataFragment.newInstance(playerId));
        fragments.add(PlayerDatumFragment.newInstance(player));
        return fragments;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ow4;
    }

    @Override
    protected String[] getTabTitles() {
        return new String[]{
                AppUtils.getStringById(R.string.vm),
                AppUtils.getStringById(R.string.vh),
                AppUtils.getStringById(R.string.v2),
        };
    }

    @Override
    protected void requestData() {
        showDialogLoading();
        //请求选手基本信息
        Map<String, String> params = new HashMap<>();
        // The only query parameter is the id read in initView, so initView must have run before
        // this request.
        params.put("playerId", playerId);
        http.getRequest(ProfileHttp.k, params, Player.class, new LifecycleCallback<Player>(this) {
            @Override
            public void onSuccess(Player data) {
                hideDialogLoading();
                // A null body shows the empty page and leaves player null, so setupPages is never
                // reached.
                if (data == null) {
                    showPageEmpty(AppUtils.getStringById(R.string.gy));
                    return;
                }
                player = data;
                // Units are appended to the raw values: height 185 and weight 78 give "185cm" and
                // "78kg".
                bodyStatsView.setTexts(data.getHeight() + "cm", data.getWeight() + "kg", data.getNationality());
                ImgLoadUtil.loadPicture(getBaseContext(), data.getPicUrl(), photoView);
                nameView.setText(data.getCnName());
                // Called last, after player is assigned, because createFragments reads it.
                setupPages();
            }

            @Override
            public void onFailed(int code, String msg) {
                hideDialogLoading();
                // On failure the error page is shown; player stays unset and no pages are set up.
                showPageError(AppUtils.getStringById(R.string.gr));
            }
        });

    }

    @Override
    protected void initView() {
        super.initView();
        Intent i = getIntent();
        playerId = i.getStringExtra("playerId");
        http = new ProfileHttp();
        summaryView = findViewById(R.id.eVv);
        bodyStatsView = findViewById(R.id.eV9);
        photoView = findViewById(R.id.eVo);
        nameView = findViewById(R.id.eV4);
        // These labels do not depend on the reply, so they are set once here.
        summaryView.setTexts(
                AppUtils.getStringById(R.string.v_),
                AppUtils.getStringById(R.string.vq),
                AppUtils.getStringById(R.string.v0)
        );
    }

}
