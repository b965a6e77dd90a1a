/*
 * Shows a static explanation page for one of two alert options, chosen by the intent's "type"
 * extra. Type 1 fills in the in-app event alert title, notice and image, and the image depends on
 * "sportType". Any other type fills in the push notification text and image. It also sizes a top
 * spacer to the status bar and hides another view; initData and bindEvent do nothing.
 */
package com.meltetor.sports.sdty3.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.statusbar.StatusBarUtils;
import com.meltetor.sports.sdty3.R;

import pl.droidsonroids.gif.GifImageView;

public class MyFeedbackListActivity extends SystemBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.onw;
    }

    @Override
    protected void initView() {
        View statusTop = findViewById(R.id.o7q);
        getView(R.id.oVu).setVisibility(View.GONE);
        // The spacer gets the status bar height before it is shown, so the content below starts
        // under the status bar rather than behind it.
        statusTop.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
        statusTop.setVisibility(View.VISIBLE);
        GifImageView ivIntroArticle = (GifImageView) getView(R.id.hJ4);
        TextView notice = (TextView) getView(R.id.hJo);

        // Without the extras, type defaults to 1 and sportType to -1, so a bare launch shows the
        // event alert page with the image used for every sportType other than 2.
        int type = getIntent().getIntExtra("type", 1);
        int sportType = getIntent().getIntExtra("sportType", -1);

        if (type == 1) {
            TextView tvTitle = (TextView) getView(R.id.o75);
            tvTitle.setText("进球提示");

            notice.setText("开启APP内事件提示，您将会在对应位置收到以下提示，不再错过比赛精彩瞬间。");
            if (sportType == 2){
                ivIntroArticle.setImageDrawable(SkinCompatResources.getDrawable(this, R.drawable.liw));
            }else {
                ivIntroArticle.setImageDrawable(SkinCompatResources.getDrawable(this, R.drawable.lis));
            }

        }else {
            TextView tvTitle = (TextView) getView(R.id.o75);
            tvTitle.setText("比赛推送");
            notice.setText("开启推送之后，我们将根据设置，第一时间为您呈现所关注比赛进程，您可在手机通知栏及时查阅。");
            ivIntroArticle.setBackgroundResource(R.drawable.lim);
        }



        getView(R.id.oVu).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

    }

}
