/*
 * Shows the text content of a MySystemMessageInfo passed in as a Serializable extra under "info"
 * by start. initView finds the views, initData reads the extra and fills the content text, and
 * title bar action 2 closes the screen. initData relies on initView having already run, because it
 * writes into contentText.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.MySystemMessageInfo;

public class MatchFilterESActivity extends SystemBarActivity {
    private CommonTitleBar titleBar;
    private TextView contentText;
    private MySystemMessageInfo info;

    public static void start(Activity activity, MySystemMessageInfo info) {
        Intent intent = new Intent();
        intent.setClass(activity,MatchFilterESActivity.class);
        intent.putExtra("info",info);
        activity.startActivity(intent);
    }
    @Override
    protected void bindEvent() {
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    finish();
                }
            }
        });
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        // Gives the base activity this screen's title bar, which is only set once initView has
        // run.
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_filter_es;
    }

    @Override
    protected void initData() {
        // If no "info" extra was passed, the cast yields null and the content view is left as the
        // layout defines it.
        info = (MySystemMessageInfo)getIntent().getSerializableExtra("info");
        if (info != null) {
            contentText.setText(info.getContent());
        }
    }

    @Override
    protected void initView() {
        titleBar =  findViewById(R.id.common_titlebar);
        contentText =  findViewById(R.id.content);

    }

    @Override
    protected void processClick(View v) {

    }

}
