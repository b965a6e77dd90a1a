/*
 * Shows one help page in a ViewPager, chosen by the "type" extra that start() sets: 1 gives the
 * common-questions fragment and any other value gives the feedback fragment. getIntentData stores
 * the type, initView sets the matching title, and initData builds the adapter with one title and
 * one fragment.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.meltetor.sports.common.base.BaseFragmentAdapter;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.widget.ProblemFragment;
import com.meltetor.sports.user.widget.ReportFragment;

import java.util.ArrayList;
import java.util.List;

public class HelpFeedbackActivity extends SystemBarActivity {
    private CommonTitleBar titleBar;
    private ViewPager viewPager;
    /**
     * Also used when the extra is absent, so the screen then shows the questions page.
     */
    private int pageType = 1; // 1：常见问题  其他：意见反馈

    public static void start(FragmentActivity context, int type) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.setClass(context, HelpFeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void bindEvent() {
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View titleBar, int action, String extra) {
                // Title-bar actions 1 and 2 both close the screen.
                switch (action) {
                    case 2:
                    case 1:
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
    protected void getIntentData() {
        super.getIntentData();
        if (null != getIntent()) {
            pageType = getIntent().getIntExtra("type", 1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.luc;
    }

    @Override
    protected void initData() {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();

        // The title and fragment lists are built together and each holds exactly one entry, so the
        // pager has no other page to swipe to.
        if (1 == pageType) {
            titles.add("常见问题");
            fragments.add(new ProblemFragment());
        } else {
            titles.add("意见反馈");
            fragments.add(new ReportFragment());
        }


        BaseFragmentAdapter mAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.hF);
        // Reads pageType, so getIntentData must run before initView; otherwise the default 1 gives
        // the questions title whatever the extra says.
        titleBar.setCenterTitle(1==pageType?"常见问题":"意见反馈");
        viewPager = findViewById(R.id.xFs);
    }

    @Override
    protected void processClick(View view) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
