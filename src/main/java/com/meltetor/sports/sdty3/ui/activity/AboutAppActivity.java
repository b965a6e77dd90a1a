/*
 * A settings screen for esports match notifications. It loads switch states, per-game selection
 * counts and reminder text from MatchNoticeManager into its views, and writes each checkbox change
 * straight back. It opens dialogs for per-game push and detail options, match reminders, push
 * types and layout mode, then refreshes the matching label when each dialog closes or reports
 * back. bindEventListeners relies on initView having found the views and built the eight per-game
 * dialogs. The layout-mode label also follows events posted on the LiveEventBus key it observes.
 */
package com.meltetor.sports.sdty3.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bfw.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.config.match.MatchESportConfig;
import com.meltetor.sports.manager.MatchNoticeManager;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.base.BaseESportsActivity;
import com.meltetor.sports.sdty3.widget.ScoreESportSetPushDialog;
import com.meltetor.sports.sdty3.widget.ScoreESportSetTypeSettingDialog;
import com.meltetor.sports.sdty3.widget.ScoreEsportPushDialog;
import com.meltetor.sports.sdty3.widget.ScoreEsportSetMatchRemainDialog;

public class AboutAppActivity extends BaseESportsActivity {
    private CommonTitleBar titleBar;
    private TextView dotaTextView, lolTextView, csTextView, kogTextView, modeTextView;
    private RelativeLayout dotaLayout, lolLayout, csLayout, kogLayout;
    private TextView matchRemainTextView, dotaDetailTextView, lolDetailTextView, csDetailTextView, kogDetailTextView, pushTextView;
    private CheckBox startNoticeCheckBox, endNoticeCheckBox, scoreNoticeCheckBox;
    private ScoreESportSetPushDialog dotaPushDialog, lolPushDialog, csPushDialog, kogPushDialog;
    private ScoreESportSetPushDialog dotaDetailPushDialog, lolDetailPushDialog, csDetailPushDialog, kogDetailPushDialog;
    private ScoreEsportPushDialog pushDialog;
    private ScoreEsportSetMatchRemainDialog matchRemainDialog;

    /**
     * A null activity is ignored silently, so callers can pass a possibly absent host without a
     * check.
     */
    public static void launch(Activity activity) {
        if (null == activity) return;
        activity.startActivity(new Intent(activity, AboutAppActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.ofo;
    }

    @Override
    protected void initVM() {

    }

    @Override
    protected void observeEvent() {
        // The observer is bound to this activity as lifecycle owner, so mode changes posted from
        // the type-setting dialog only update the label while the screen is alive; true picks the
        // first label, anything else the second.
        LiveEventBus.get("KEY_change_esport_Typesetting", Boolean.class).observe(this, this::updateLayoutMode);
    }

    @Override
    protected void bindEventListeners() {
        // Only action code 2 closes the screen; every other title bar action is ignored.
        titleBar.setListener((v, action, extra) -> onTitleBarAction(v, action, extra));
        startNoticeCheckBox.setOnClickListener(v -> onStartNoticeClick(v));
        endNoticeCheckBox.setOnClickListener(v -> onEndNoticeClick(v));
        scoreNoticeCheckBox.setOnClickListener(v -> onScoreNoticeClick(v));
        // Each dismiss listener re-reads its own dialog's summary text, so the label shows what
        // the user left selected; these calls would throw if initView had not created the dialogs
        // first.
        dotaPushDialog.setOnDismissListener(dialog -> onDotaPushDismiss(dialog));
        csPushDialog.setOnDismissListener(dialog -> onCsPushDismiss(dialog));
        lolPushDialog.setOnDismissListener(dialog -> onLolPushDismiss(dialog));

        kogPushDialog.setOnDismissListener(dialog -> onKogPushDismiss(dialog));
        dotaDetailPushDialog.setOnDismissListener(dialog -> onDotaDetailDismiss(dialog));
        lolDetailPushDialog.setOnDismissListener(dialog -> onLolDetailDismiss(dialog));
        csDetailPushDialog.setOnDismissListener(dialog -> onCsDetailDismiss(dialog));

        kogDetailPushDialog.setOnDismissListener(dialog -> onKogDetailDismiss(dialog));
        // The type-setting dialog has no listener here; its result comes back through the event
        // bus observed in observeEvent.
        findViewById(R.id.hQw).setOnClickListener(v -> openTypeSettingDialog(v));
        findViewById(R.id.hQ).setOnClickListener(v -> showDotaPushDialog(v));
        findViewById(R.id.hQi).setOnClickListener(v -> showLolPushDialog(v));
        findViewById(R.id.h0u).setOnClickListener(v -> showCsPushDialog(v));

        findViewById(R.id.h0g).setOnClickListener(v -> showKogPushDialog(v));
        findViewById(R.id.h0p).setOnClickListener(v -> showDotaDetailDialog(v));
        findViewById(R.id.h08).setOnClickListener(v -> showLolDetailDialog(v));
        findViewById(R.id.h0n).setOnClickListener(v -> showCsDetailDialog(v));

        findViewById(R.id.h0b).setOnClickListener(v -> showKogDetailDialog(v));
        // Unlike the per-game dialogs, the match-remain and push dialogs are built fresh on every
        // tap inside their show methods.
        findViewById(R.id.h0m).setOnClickListener(v -> showMatchRemainDialog(v));
        findViewById(R.id.h0i).setOnClickListener(v -> showPushDialog(v));
        findViewById(R.id.h0w).setOnClickListener(v -> openFeedbackListFirst(v));

        findViewById(R.id.h0q).setOnClickListener(v -> openFeedbackListSecond(v));
        findViewById(R.id.hQh).setOnClickListener(v -> openLiveCategory(v));
        // Vibration feedback is attached only to the three notice checkboxes.
        VibratorManager.INSTANCE.attachVibration(startNoticeCheckBox, endNoticeCheckBox, scoreNoticeCheckBox);
    }

    @Override
    protected void initData() {
        // Restores the saved state each time data is loaded, so the checkboxes match stored
        // preferences before the user touches them.
        startNoticeCheckBox.setChecked(MatchNoticeManager.isStartNoticeEnabled());
        endNoticeCheckBox.setChecked(MatchNoticeManager.isEndNoticeEnabled());
        scoreNoticeCheckBox.setChecked(MatchNoticeManager.isScoreNoticeEnabled());
        // Counts are shown as selected over a fixed total written into the string, for example 3
        // selected Dota items gives "3/4"; false loads the summary setting and getSelectedCount,
        // true loads the detail setting and getDetailSelectedCount.
        dotaTextView.setText(MatchNoticeManager.getDotaNoticeSetting(false).getSelectedCount() + "/4");
        lolTextView.setText(MatchNoticeManager.getLolNoticeSetting(false).getSelectedCount() + "/6");
        csTextView.setText(MatchNoticeManager.getCsNoticeSetting(false).getSelectedCount() + "/4");
        kogTextView.setText(MatchNoticeManager.getKogNoticeSetting(false).getSelectedCount() + "/6");
        dotaDetailTextView.setText(MatchNoticeManager.getDotaNoticeSetting(true).getDetailSelectedCount() + "/5");

        lolDetailTextView.setText(MatchNoticeManager.getLolNoticeSetting(true).getDetailSelectedCount() + "/7");
        csDetailTextView.setText(MatchNoticeManager.getCsNoticeSetting(true).getDetailSelectedCount() + "/5");
        kogDetailTextView.setText(MatchNoticeManager.getKogNoticeSetting(true).getDetailSelectedCount() + "/7");
        // The saved reminder setting is turned into display text by the manager, so this screen
        // never formats it itself.
        pushTextView.setText(MatchNoticeManager.getPushSelectedCount() + "/2");
        matchRemainTextView.setText(MatchNoticeManager.getMatchRemainText(MatchNoticeManager.getMatchRemainSetting()));
        // Uses the same two labels as updateLayoutMode, keyed on the stored layout flag instead of
        // an event value.
        modeTextView.setText(MatchNoticeManager.isProfessionalLayout() ? "专业竖版" : "传统横版");
    }

    @Override
    protected void initView() {
        titleBar = findView(R.id.hQb);
        dotaTextView = findView(R.id.hQq);
        lolTextView = findView(R.id.hQ5);
        csTextView = findView(R.id.h07);

        kogTextView = findView(R.id.h0o);
        modeTextView = findView(R.id.hQm);
        dotaLayout = findView(R.id.h04);
        lolLayout = findView(R.id.h0t);

        csLayout = findView(R.id.h0j);
        kogLayout = findView(R.id.h0f);
        matchRemainTextView = findView(R.id.h0h);
        dotaDetailTextView = findView(R.id.h09);
        lolDetailTextView = findView(R.id.h0x);
        csDetailTextView = findView(R.id.h01);
        kogDetailTextView = findView(R.id.h0s);
        pushTextView = findView(R.id.h05);
        startNoticeCheckBox = findView(R.id.h02);
        endNoticeCheckBox = findView(R.id.h0);
        scoreNoticeCheckBox = findView(R.id.h00);

        // One dialog per game and kind: false builds the summary dialogs, true the detail ones.
        // They are created once and reused, so selections made in one opening are still there in
        // the next.
        dotaPushDialog = new ScoreESportSetPushDialog(getContext(), MatchEnum.DOTA.code, false);
        lolPushDialog = new ScoreESportSetPushDialog(getContext(), MatchEnum.LOL.code, false);
        csPushDialog = new ScoreESportSetPushDialog(getContext(), MatchEnum.CS.code, false);
        kogPushDialog = new ScoreESportSetPushDialog(getContext(), MatchEnum.KOG.code, false);
        dotaDetailPushDialog = new ScoreESportSetPushDialog(getContext(), MatchEnum.DOTA.code, true);
        lolDetailPushDialog = new ScoreESportSetPushDialog(getContext(), MatchEnum.LOL.code, true);
        csDetailPushDialog = new ScoreESportSetPushDialog(getContext(), MatchEnum.CS.code, true);
        kogDetailPushDialog = new ScoreESportSetPushDialog(getContext(), MatchEnum.KOG.code, true);

        // Runs after the row layouts are found, since it hides them for games the config turns
        // off.
        updateGameVisibility();
    }

    private void updateLayoutMode(Boolean change) {
        if (change) {
            modeTextView.setText("专业竖版");
        } else {
            modeTextView.setText("传统横版");

        }
    }

    private void onTitleBarAction(View v, int action, String extra) {
        if (action == 2) {
            finish();
        }
    }

    /**
     * Each disabled game hides both its row layout and one extra view tied to it; enabled games
     * keep their layout visibility untouched.
     */
    private void updateGameVisibility() {
        if (!MatchESportConfig.isDotaEnabled()) {
            dotaLayout.setVisibility(View.GONE);
            findView(R.id.hQ2).setVisibility(View.GONE);
        }
        if (!MatchESportConfig.isLolEnabled()) {
            lolLayout.setVisibility(View.GONE);
            findView(R.id.hQ0).setVisibility(View.GONE);
        }
        if (!MatchESportConfig.isCsEnabled()) {
            csLayout.setVisibility(View.GONE);
            findView(R.id.h0y).setVisibility(View.GONE);
        }
        if (!MatchESportConfig.isKogEnabled()) {
            kogLayout.setVisibility(View.GONE);
            findView(R.id.h0v).setVisibility(View.GONE);
        }
    }


    private void onStartNoticeClick(View view) {
        // A CheckBox toggles itself before its click listener runs, so isChecked already holds the
        // new value that gets saved.
        MatchNoticeManager.setStartNoticeEnabled(startNoticeCheckBox.isChecked());
    }

    private void onEndNoticeClick(View view) {
        MatchNoticeManager.setEndNoticeEnabled(endNoticeCheckBox.isChecked());
    }

    private void onScoreNoticeClick(View view) {
        MatchNoticeManager.setScoreNoticeEnabled(scoreNoticeCheckBox.isChecked());
    }

    private void onDotaPushDismiss(DialogInterface dialog) {
        // Runs on any dismissal of the dialog, so the label is refreshed whether or not anything
        // changed.
        dotaTextView.setText(dotaPushDialog.getSummaryText());
    }

    private void onLolPushDismiss(DialogInterface dialog) {
        lolTextView.setText(lolPushDialog.getSummaryText());
    }

    private void onCsPushDismiss(DialogInterface dialog) {
        csTextView.setText(csPushDialog.getSummaryText());
    }

    private void onKogPushDismiss(DialogInterface dialog) {
        kogTextView.setText(kogPushDialog.getSummaryText());
    }

    private void onDotaDetailDismiss(DialogInterface dialog) {
        dotaDetailTextView.setText(dotaDetailPushDialog.getSummaryText());
    }

    private void onLolDetailDismiss(DialogInterface dialog) {
        lolDetailTextView.setText(lolDetailPushDialog.getSummaryText());
    }

    private void onCsDetailDismiss(DialogInterface dialog) {
        csDetailTextView.setText(csDetailPushDialog.getSummaryText());
    }

    private void onKogDetailDismiss(DialogInterface dialog) {
        kogDetailTextView.setText(kogDetailPushDialog.getSummaryText());
    }


    private void openTypeSettingDialog(View v) {
        // A new type-setting dialog is built on every tap and is not kept in a field.
        new ScoreESportSetTypeSettingDialog(mContext).show();
    }

    private void showDotaPushDialog(View view) {
        dotaPushDialog.show();
    }

    private void showLolPushDialog(View view) {
        lolPushDialog.show();
    }


    private void showCsPushDialog(View view) {
        csPushDialog.show();
    }

    private void showKogPushDialog(View view) {
        kogPushDialog.show();
    }

    private void showDotaDetailDialog(View view) {
        dotaDetailPushDialog.show();
    }

    private void showLolDetailDialog(View view) {
        lolDetailPushDialog.show();
    }

    private void showCsDetailDialog(View view) {
        csDetailPushDialog.show();
    }

    private void showKogDetailDialog(View view) {
        kogDetailPushDialog.show();
    }

    private void setMatchRemainText(String text) {
        // Called by the match-remain dialog's listener with the text it produces, replacing the
        // value set in initData.
        matchRemainTextView.setText(text);
    }

    private void showMatchRemainDialog(View view) {
        // The field is overwritten on each tap, so it always refers to the most recently opened
        // reminder dialog.
        matchRemainDialog = new ScoreEsportSetMatchRemainDialog(this);
        matchRemainDialog.setListener(text -> setMatchRemainText(text));
        matchRemainDialog.show();
    }

    private void onPushDialogDismiss(DialogInterface dialog) {
        // Reads from the field, which at this point refers to the dialog that was just dismissed.
        pushTextView.setText(pushDialog.getPushSummaryText());
        // The toast follows every dismissal of the push dialog.
        ToastUtils.show("设置成功");
    }

    private void showPushDialog(View view) {
        pushDialog = new ScoreEsportPushDialog(this);
        pushDialog.setOnDismissListener(dialog -> onPushDialogDismiss(dialog));
        pushDialog.show();
    }

    private void openFeedbackListFirst(View view) {
        // Both feedback entries open the same list screen and differ only in the "type" extra, 1
        // here and 2 below.
        startActivity(new Intent(mContext, MyFeedbackListActivity.class).putExtra("type", 1));
    }

    private void openFeedbackListSecond(View view) {
        startActivity(new Intent(mContext, MyFeedbackListActivity.class).putExtra("type", 2));
    }

    private void openLiveCategory(View view) {
        startActivity(new Intent(mContext, LiveCategoryActivity.class));
    }

    @Override
    protected CommonTitleBar getCommonTitleBar() {
        // Hands the base class the title bar found in initView; it is null before then.
        return titleBar;
    }
}
