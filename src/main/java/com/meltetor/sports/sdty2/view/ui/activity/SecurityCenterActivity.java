/*
 * A result screen that closes itself after 3 seconds unless a button tap has already taken over.
 * start passes an order id and a "from" flag. initVM obtains PublishMtlSuccessVM, and initView,
 * which uses it and so must run after initVM, reads the id and flag, adjusts the header and starts
 * the timer. The view model's ifNotSendFinish flag is the state shared between the buttons and the
 * timer: two buttons set it, and once it is set the timer posts nothing and does not finish.
 */
package com.meltetor.sports.sdty2.view.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.MaterialDetailParams;
import com.meltetor.sports.sdty1.ui.home.listener.OnMultiClickListener;
import com.meltetor.sports.sdty1.ui.home.utils.StatusBarHeightUtil;
import com.meltetor.sports.sdty2.model.entity.FinishMatchEvent;
import com.meltetor.sports.sdty2.model.entity.MaterialMatchSelectParams;
import com.meltetor.sports.sdty2.model.vm.PublishMtlSuccessVM;
import com.meltetor.sports.sdty2.util.EventUtil;

import java.util.Timer;
import java.util.TimerTask;

public class SecurityCenterActivity extends SystemBarActivity {
    /**
     * The id comes from the view model's getMtlId(Intent) and is handed to MyProfileActivity.
     */
    private String mtlId;
    //判断是从哪里进入本界面的
    private boolean isFrom = false;
    private PublishMtlSuccessVM publishViewModel;

    /**
     * This button always posts a finish event and closes the screen. It does not set
     * ifNotSendFinish.
     */
    private void bindFinishClick()
    {
        findChildView(R.id.fHg).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v)
            {
                FinishMatchEvent finishMatchEvent = new FinishMatchEvent();
                finishMatchEvent.setFinishMatch(true);
                EventUtil.postFinishMatchEvent(finishMatchEvent);

                finish();
            }
        });
    }

    // 3 秒后若未被其他操作接管则自动关闭
    private void scheduleAutoFinish()
    {
        try {
            // Each call creates its own Timer. run() cancels it first, so the task fires once and
            // the timer does not run again.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();

                    // For example, if eV5 is tapped at 1s the flag is true, so at 3s no event is
                    // posted and nothing finishes. With no tap, the event is posted and the screen
                    // closes.
                    if (!publishViewModel.isIfNotSendFinish()) {
                        FinishMatchEvent finishMatchEvent = new FinishMatchEvent();
                        finishMatchEvent.setFinishMatch(true);

                        EventUtil.postFinishMatchEvent(finishMatchEvent);
                        finish();
                    }

                }
            }, 3000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isPublish is stored under "from" and read back into isFrom. The order id goes under
     * "MTL_ID".
     */
    public static void start(Context context,String mtlOrderId,boolean isPublish)
    {
        Intent intent =new Intent(context,SecurityCenterActivity.class);
        intent.putExtra("MTL_ID",mtlOrderId);
        intent.putExtra("from",isPublish);
        context.startActivity(intent);
    }

    private void bindPublishClicks()
    {
        findChildView(R.id.eVi).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                // Only when opened with from=true does this open AppVersionActivity with publish
                // params. In every case it sets the flag and closes.
                if (isFrom) {
                    MaterialMatchSelectParams params = new MaterialMatchSelectParams();
                    params.setPublish(true);
                    AppVersionActivity.start(SecurityCenterActivity.this,params);
                }

                publishViewModel.setIfNotSendFinish(true);

                finish();
            }
        });

        // Sets the flag first so the timer stays idle, then opens MyProfileActivity and posts the
        // finish event. This button does not finish the screen itself.
        findChildView(R.id.eV5).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                publishViewModel.setIfNotSendFinish(true);

                MyProfileActivity.start2(SecurityCenterActivity.this,new MaterialDetailParams(mtlId));

                FinishMatchEvent finishMatchEvent = new FinishMatchEvent();
                finishMatchEvent.setFinishMatch(true);
                EventUtil.postFinishMatchEvent(finishMatchEvent);
            }
        });
    }

    private void bindAllClicks()
    {
        bindFinishClick();
        bindPublishClicks();
    }

    @Override
    protected void bindEvent() {
        bindAllClicks();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ow9;
    }

    @Override
    public void initVM() {
        publishViewModel = getViewModel(PublishMtlSuccessVM.class);
    }

    @Override
    protected void initView() {

        mtlId = publishViewModel.getMtlId(getIntent());

        Intent intent = getIntent();
        if (intent != null) {
            // A missing Intent or extra leaves isFrom false.
            isFrom = intent.getBooleanExtra("from", false);
        }

        findChildView(R.id.fHt).setVisibility(View.VISIBLE);

        StatusBarHeightUtil.setStatusBarHeight(findChildView(R.id.fH7), getStatusHeight());

        findChildView(R.id.fHp).setVisibility(View.GONE);

        ((TextView) findChildView(R.id.l2)).setText(getResources().getString(R.string.g9));

        // The timer starts at the end of setup, so the 3 seconds count from here.
        scheduleAutoFinish();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected boolean isTouchHideSoftInput() {
        return false;
    }

}
