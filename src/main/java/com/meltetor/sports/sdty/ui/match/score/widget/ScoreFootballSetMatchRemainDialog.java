/*
 * Lets the user choose one of three football match reminder settings in a bottom sheet; they are
 * stored as 0, 1 or 2 under f_football_match_remind. initViews checks the option matching the
 * stored value, which defaults to 0. onClick persists the chosen value, copies it into
 * Constants.ScoreSetConstant, posts a MatchSettingEvent on key_setting_event_football, shows a
 * toast and closes.
 */
package com.meltetor.sports.sdty.ui.match.score.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bfw.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.widget.CheckableTextView;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.event.MatchSettingEvent;
import com.meltetor.sports.sdty.utils.Constants;

public class ScoreFootballSetMatchRemainDialog extends Dialog implements View.OnClickListener {
	public ScoreFootballSetMatchRemainDialog(@NonNull Context context) {
		super(context, R.style.common_dialog);
	}

	private void initViews() {
		// The view with id m9 stands for value 0, oN9 for 1 and m4 for 2, both here and in
		// onClick.
		CheckableTextView simpleView = this.findViewById(R.id.m9);
		CheckableTextView traditionView = this.findViewById(R.id.oN9);
		CheckableTextView englishView = this.findViewById(R.id.m4);

		simpleView.setOnClickListener(this);
		traditionView.setOnClickListener(this);
		englishView.setOnClickListener(this);

		int language = SpUtil.getInt("f_football_match_remind", 0);
		switch (language) {
			case 0:
				simpleView.setChecked(true);
				break;
			case 1:
				traditionView.setChecked(true);
				break;
			case 2:
				englishView.setChecked(true);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Starting at 0 means a click from any other view stores 0.
		int remainTime = 0;
		if (R.id.m9 == id) {
			remainTime = 0;
		} else if (R.id.oN9 == id) {
			remainTime = 1;
		} else if (R.id.m4 == id) {
			remainTime = 2;
		}
		SpUtil.putInt("f_football_match_remind", remainTime);
		// The constant is updated before the event is posted, so subscribers that read it on the
		// event see the new value.
		Constants.ScoreSetConstant.INSTANCE.setMatchRemind(remainTime);
		LiveEventBus.get("key_setting_event_football").post(new MatchSettingEvent("f_football_match_remind", 1));
		ToastUtils.showShort(R.string.yl);
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oks);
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
