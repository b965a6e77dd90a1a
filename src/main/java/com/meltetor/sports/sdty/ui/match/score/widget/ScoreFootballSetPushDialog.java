/*
 * Shows seven match-event push toggles for football in a bottom sheet, with a running "n/7" count
 * of how many are on. initViews binds the checkboxes, sets their titles and calls
 * loadPushSettings, which sets each box from its boolean preference and recomputes the count. Each
 * tap toggles a box, and onPushChanged records its new state in pushSettings under the same
 * preference key and adjusts the count. The dialog writes no preferences; callers read the
 * recorded changes through getPushSettings.
 */
package com.meltetor.sports.sdty.ui.match.score.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;

import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.data.SettingData;
import com.meltetor.sports.baselib.widget.CheckableTextViewCheckbox;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty.R;

public class ScoreFootballSetPushDialog extends Dialog implements View.OnClickListener {

	private CheckableTextViewCheckbox lineupCheckbox;
	private CheckableTextViewCheckbox startCheckbox;
	private CheckableTextViewCheckbox finishCheckbox;
	private CheckableTextViewCheckbox goalCheckbox;
	private CheckableTextViewCheckbox redCardCheckbox;
	private CheckableTextViewCheckbox yellowCardCheckbox;
	private CheckableTextViewCheckbox cornerCheckbox;
	private TextView countText;
	private Context context;
	/**
	 * Number of boxes currently on. loadPushSettings resets it from preferences, and onPushChanged
	 * moves it by one per tap.
	 */
	private int checkedCount = 0;
	/**
	 * Holds only changes made since the dialog opened. Loading from preferences adds no entries,
	 * and toggling one box twice leaves a single entry holding its latest state.
	 */
	private SimpleArrayMap<String, SettingData> pushSettings = new SimpleArrayMap<>();

	public ScoreFootballSetPushDialog(@NonNull Context context) {
		super(context, R.style.common_dialog);
		this.context = context;
	}

	private void initViews() {
		countText = findViewById(R.id.hT5);
		lineupCheckbox = findViewById(R.id.gTo);
		startCheckbox = findViewById(R.id.h8y);
		finishCheckbox = findViewById(R.id.h8u);
		goalCheckbox = findViewById(R.id.gT9);
		redCardCheckbox = findViewById(R.id.gTt);
		yellowCardCheckbox = findViewById(R.id.gT8);
		cornerCheckbox = findViewById(R.id.gTx);

		lineupCheckbox.setTitle("\u9996\u53d1\u9635\u5bb9");
		startCheckbox.setTitle("\u6bd4\u8d5b\u5f00\u59cb");
		startCheckbox.setSubTitle("\u8d5b\u524d5\u5206\u949f");
		finishCheckbox.setTitle("\u6bd4\u8d5b\u7ed3\u675f");
		goalCheckbox.setTitle("\u8fdb\u7403");
		redCardCheckbox.setTitle("\u7ea2\u724c");
		yellowCardCheckbox.setTitle("\u9ec4\u724c");
		cornerCheckbox.setTitle("\u89d2\u7403");

		// Loading runs before the click listeners are attached and sets the boxes directly. The
		// initial state therefore never passes through onPushChanged, and pushSettings starts
		// empty.
		loadPushSettings();

		lineupCheckbox.setOnClickListener(this::onClick);
		startCheckbox.setOnClickListener(this::onClick);
		finishCheckbox.setOnClickListener(this::onClick);
		goalCheckbox.setOnClickListener(this::onClick);
		redCardCheckbox.setOnClickListener(this::onClick);
		yellowCardCheckbox.setOnClickListener(this::onClick);
		cornerCheckbox.setOnClickListener(this::onClick);
	}

	// highlights the first character of the count text
	private void showCount(String str) {
		// With counts from 0 to 7 the first character is the whole number; for example, "3/7"
		// colours just "3". The colour comes from color_skin_main_secondary through
		// SkinCompatResources.
		SpannableStringBuilder builder = new SpannableStringBuilder(str);
		builder.setSpan(new ForegroundColorSpan(SkinCompatResources.getColor(context, R.color.color_skin_main_secondary)), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		countText.setText(builder);
	}

	private void onPushChanged(CheckableTextViewCheckbox checkableTv, boolean isChecked) {
		// Each box id maps to its preference key and a push type number from 1 to 7. A view
		// matching none of them leaves field null, so nothing is recorded or counted.
		String field = null;
		int pushType = 0;
		if (checkableTv.getId() == R.id.gTo) {
			field = "f_attPushLiveup";
			pushType = 1;
		} else if (checkableTv.getId() == R.id.h8y) {
			field = "f_attPushStart";
			pushType = 2;
		} else if (checkableTv.getId() == R.id.h8u) {
			field = "f_attPushFinish";
			pushType = 3;
		} else if (checkableTv.getId() == R.id.gT9) {
			field = "f_attPushScore";
			pushType = 4;
		} else if (checkableTv.getId() == R.id.gTt) {
			field = "f_attPushRedcard";
			pushType = 5;
		} else if (checkableTv.getId() == R.id.gT8) {
			field = "f_attPushYellowcard";
			pushType = 6;
		} else if (checkableTv.getId() == R.id.gTx) {
			field = "f_attPushJiaoQiu";
			pushType = 7;
		}
		if (!TextUtils.isEmpty(field)) {
			// SettingData stores the push type and 1 for on or 0 for off. For example, turning the
			// goal box on records f_attPushScore as type 4 with value 1.
			pushSettings.put(field, new SettingData(pushType, isChecked ? 1 : 0));
			// isChecked is the state after the toggle, so turning a box on adds one and turning it
			// off subtracts one.
			checkedCount += isChecked ? 1 : -1;
			showCount(checkedCount + "/7");
		}
	}

	public SimpleArrayMap<String, SettingData> getPushSettings() {
		return pushSettings;
	}

	/**
	 * Needs initViews to have bound the checkbox fields first. Every key defaults to false, so
	 * with nothing stored the count shows 0/7.
	 */
	public void loadPushSettings() {
		checkedCount = 0;
		boolean lineup = SpUtil.getBoolean("f_attPushLiveup", false);
		lineupCheckbox.setChecked(lineup);
		checkedCount += lineup ? 1 : 0;
		boolean start = SpUtil.getBoolean("f_attPushStart", false);
		startCheckbox.setChecked(start);
		checkedCount += start ? 1 : 0;
		boolean finish = SpUtil.getBoolean("f_attPushFinish", false);
		finishCheckbox.setChecked(finish);
		checkedCount += finish ? 1 : 0;
		boolean goal = SpUtil.getBoolean("f_attPushScore", false);
		goalCheckbox.setChecked(goal);
		checkedCount += goal ? 1 : 0;
		boolean redCard = SpUtil.getBoolean("f_attPushRedcard", false);
		redCardCheckbox.setChecked(redCard);
		checkedCount += redCard ? 1 : 0;
		boolean yellowCard = SpUtil.getBoolean("f_attPushYellowcard", false);
		yellowCardCheckbox.setChecked(yellowCard);
		checkedCount += yellowCard ? 1 : 0;
		boolean corner = SpUtil.getBoolean("f_attPushJiaoQiu", false);
		cornerCheckbox.setChecked(corner);
		checkedCount += corner ? 1 : 0;
		showCount(checkedCount + "/7");
	}

	/**
	 * Replaces the map that later taps write into; entries already recorded in the previous map
	 * stay in that map.
	 */
	public void setPushSettings(SimpleArrayMap<String, SettingData> pushSettings) {
		this.pushSettings = pushSettings;
	}

	@Override
	public void onClick(View v) {
		if (v instanceof CheckableTextViewCheckbox) {
			CheckableTextViewCheckbox checkableTv = (CheckableTextViewCheckbox) v;
			// The dialog toggles the box itself here, and the state after the toggle is what gets
			// recorded.
			checkableTv.toggle();
			onPushChanged(checkableTv, checkableTv.isChecked());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.okh);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.BOTTOM;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
		window.setBackgroundDrawableResource(R.color.transparent);
		window.setWindowAnimations(R.style.dialog_bottom);
		initViews();
	}
}
