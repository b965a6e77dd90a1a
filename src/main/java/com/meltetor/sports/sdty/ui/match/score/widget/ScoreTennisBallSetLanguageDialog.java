/*
 * Offers the same three language choices as the football language dialog, using the same layout
 * and option ids, but for tennis. initViews checks the option matching the integer stored under
 * t_language_tenis, which defaults to 1. onClick passes 1, 2 or 3 to
 * MatchHelper.setTennisLanguage, then shows a toast and closes.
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
import com.meltetor.sports.baselib.widget.CheckableTextView;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.utils.MatchHelper;

public class ScoreTennisBallSetLanguageDialog extends Dialog implements View.OnClickListener {
	public ScoreTennisBallSetLanguageDialog(@NonNull Context context) {
		super(context, R.style.common_dialog);
	}

	private void initViews() {
		CheckableTextView simpleView = this.findViewById(R.id.g92);
		CheckableTextView traditionView = this.findViewById(R.id.g9);
		CheckableTextView englishView = this.findViewById(R.id.g9q);

		simpleView.setOnClickListener(this);
		traditionView.setOnClickListener(this);
		englishView.setOnClickListener(this);

		// Stored values outside 1 to 3 leave all options unchecked. The numbers must match those
		// passed to setTennisLanguage in onClick.
		int language = SpUtil.getInt("t_language_tenis", 1);
		switch (language) {
			case 1:
				simpleView.setChecked(true);
				break;
			case 2:
				traditionView.setChecked(true);
				break;
			case 3:
				englishView.setChecked(true);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.g92 == id) {
			MatchHelper.setTennisLanguage(1);
		} else if (R.id.g9 == id) {
			MatchHelper.setTennisLanguage(2);
		} else if (R.id.g9q == id) {
			MatchHelper.setTennisLanguage(3);
		} else {
			MatchHelper.setTennisLanguage(1);
		}
		ToastUtils.showShort(R.string.yl);
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.okb);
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
