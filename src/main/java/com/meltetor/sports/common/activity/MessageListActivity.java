/*
 * Asks the user to confirm opening an anchor's live room. On confirm it posts LiveParams with the
 * anchor id to LiveEventBus. start puts the anchor id and name into extras, and getIntentData
 * reads them back. The prompt is raised when the window first gains focus, and only when both
 * values are non-empty. Dismissing the prompt finishes the activity.
 */
package com.meltetor.sports.common.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.common.base.BaseDialogFragment;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.dialog.PromptDialog;
import com.meltetor.sports.launcher.entity.LiveParams;

public class MessageListActivity extends BaseRefreshActivity {

    private String anchorId;
    private String anchorName;
    private boolean promptShown = false;

    /**
     * Posts to the KEY_START_LIVE_DETAILACTIVITY_ channel with LiveParams as the type. Only
     * observers registered on that key and type receive it.
     */
    private static void startLiveDetail(String anchorId) {
        LiveParams liveParams = new LiveParams();
        liveParams.setAnchorId(anchorId);
        liveParams.setFlag(131072);
        LiveEventBus.get("KEY_START_LIVE_DETAILACTIVITY_", LiveParams.class).post(liveParams);
    }

    private void showPrompt(String id, String name) {
        // The text is built by joining string z1, the anchor name and string zf.
        String content = mContext.getString(R.string.z1) + name + mContext.getString(R.string.zf);

        BaseDialogFragment promptDialog = new PromptDialog().setContent(content)
                .setOnConfirmListener(() -> startLiveDetail(id));
        // The activity finishes whenever the prompt is dismissed, so it closes on any path that
        // ends the dialog.
        promptDialog.setOnDismissListener(this::finish);
        promptDialog.showDialog(getSupportFragmentManager());
    }

    public static void start(Activity activity, String anchorId, String anchorName) {
        Intent intent = new Intent(activity, MessageListActivity.class);
        intent.putExtra("EXTRA_ANCHOR_ID", anchorId);
        intent.putExtra("EXTRA_ANCHOR_NAME", anchorName);
        activity.startActivity(intent);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        // A null intent leaves both fields null, so no prompt is ever shown.
        if (intent == null) return;
        anchorId = intent.getStringExtra("EXTRA_ANCHOR_ID");
        anchorName = intent.getStringExtra("EXTRA_ANCHOR_NAME");
    }

    @Override
    public int getLayoutId() {
        return R.layout.oym;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Show the prompt only once, after the window first gains focus
        if (!promptShown && hasFocus) {
            promptShown = true;
            // promptShown is already true here, so if either value is empty no prompt appears on
            // later focus changes either, and the activity stays open.
            if (!TextUtils.isEmpty(anchorId) && !TextUtils.isEmpty(anchorName)) {
                showPrompt(anchorId, anchorName);
            }
        }
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void initData() {

    }
}
