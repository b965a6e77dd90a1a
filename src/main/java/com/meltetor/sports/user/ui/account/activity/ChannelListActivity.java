/*
 * Information page whose title and description are chosen by the int extra "type": 0 shows one
 * pair of strings and any other value shows the other pair. start() builds the intent, initView
 * finds the views, initData reads the extra and fills the text, and bindEvent wires the title
 * bar's back action.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.user.R;

public class ChannelListActivity extends SystemBarActivity {

    /**
     * 说明文字
     */
    private TextView descText;
    /**
     * 页面类型，决定标题与说明文字
     */
    private int channelType;
    private CommonTitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.ly3;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.hF);
        descText = (TextView)findViewById(R.id.oJx);
    }

    @Override
    protected void initData() {
        // A missing extra defaults to 0, which selects the first pair of strings.
        channelType = getIntent().getIntExtra("type", 0);

        TextView textView = titleBar.getCenterTextView();
        if(channelType == 0){
            if(textView != null) {
                // Setting the title is wrapped so a resource error only prints a stack trace,
                // while the description is still set.
                try {
                    textView.setText(getResources().getString(R.string.dh));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            descText.setText(getResources().getString(R.string.user_login_pass_server_content));
        }else{
            if(textView != null) {
                try {
                    textView.setText(getResources().getString(R.string.d2));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            descText.setText(getResources().getString(R.string.user_login_pass_scree_content));
        }
    }

    @Override
    protected void processClick(View v) {

    }
    private void onTitleAction(View view, int action, String extra) {
        // Only action 2 closes the page; every other title bar action is ignored.
        if (action == 2) {
            // 点击了返回
            finish();
        }
    }

    @Override
    protected void bindEvent() {
        titleBar.setListener(this::onTitleAction);
    }

    /**
     * 打开页面，type 决定页面标题与说明文字
     * @param thisObj
     * @param type
     */
    public static void start(Context thisObj, int type){
        // The type is the only extra the page reads back in initData.
        Intent intent = new Intent();
        intent.setClass(thisObj, ChannelListActivity.class);
        intent.putExtra("type", type);
        thisObj.startActivity(intent);
    }
}
