/*
 * Shows the title, creation time and content of a SystemMessagerBean passed as a Parcelable extra
 * under the key "info". initView finds the three text views and the title bar, initData fills them
 * from the extra, and title bar action 2 closes the screen. This class has no start helper, so
 * callers must put the bean under exactly "info".
 */
package com.meltetor.sports.user.ui.account.activity;

import android.view.View;
import android.widget.TextView;

import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.SystemMessagerBean;

public class MyPostsActivity extends SystemBarActivity {
    private CommonTitleBar titleBar;
    private TextView titleText, createTimeText, contentText;
    private SystemMessagerBean info;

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
    public int getLayoutId() {
        return R.layout.activity_my_posts;
    }

    @Override
    protected void initData() {
        // If the extra is missing, info is null and all three text views keep their layout values.
        info = getIntent().getParcelableExtra("info");
        if (info != null) {
            titleText.setText(info.getTitle());
            createTimeText.setText(info.getCreateTs());
            contentText.setText(info.getContent());

        }
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.common_titlebar);
        titleText = findViewById(R.id.title);
        createTimeText = findViewById(R.id.create_time);
        contentText = findViewById(R.id.content);

    }

    @Override
    protected void processClick(View v) {

    }

}
