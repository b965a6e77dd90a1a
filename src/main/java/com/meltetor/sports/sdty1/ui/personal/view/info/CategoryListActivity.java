/*
 * Hosts InfoAuditFragment for a user id passed in the intent, with a title bar whose back action
 * closes the screen and status-bar colors matched to the night or day skin.
 */
package com.meltetor.sports.sdty1.ui.personal.view.info;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.skin.SkinUpdateManager;

@Route(path = "/INFORMATION/CategoryListActivity")
public class CategoryListActivity extends BaseRefreshActivity {
    private String userId;

    /**
     * Starts the activity with the user id under the "userId" extra that initView reads.
     */
    public static final void launch(Context context, String userId) {
        Intent intent = new Intent(context, CategoryListActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void bindEvent() {
        CommonTitleBar commonTitleBar = findViewById(R.id.hF);
        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Action 2 from the title bar closes the screen; other actions are ignored.
                if (action == 2) {
                    finish();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.osq;
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initImmersionBar() {
        // The night skin uses light status-bar icons on a dark bar; the day skin uses dark icons
        // on the base class's status-bar color with a white navigation bar.
        if (SkinUpdateManager.getInstance().isNightSkin()) {
            ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).statusBarColor(R.color.color_181920).navigationBarColor(R.color.color_181920).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                    .statusBarColor(getStatusBarColor())
                    .navigationBarColor(R.color.white)
                    .init();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        userId = getIntent().getStringExtra("userId");
        // A missing extra becomes an empty string, so the fragment always receives a non-null id.
        if (userId == null) {
            userId = "";
        }
        // When the container already holds a fragment, such as one the fragment manager restored
        // after recreation, no second copy is added.
        if (getSupportFragmentManager().findFragmentById(R.id.l72) != null) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.l72, InfoAuditFragment.newInstance(userId))
                .commit();
    }
}
