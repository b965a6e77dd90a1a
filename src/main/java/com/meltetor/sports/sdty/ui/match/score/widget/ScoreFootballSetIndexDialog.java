/*
 * Lets the user choose one of three football index types from a bottom sheet; they are stored as
 * the strings "1", "2" or "3" under f_index_type. initViews labels the three options from
 * StringChartEncrypt constants, wires them to onClick and checks the one matching the stored type,
 * which defaults to "1". A tap maps the view to its type. saveIndexType then persists it, mirrors
 * it into Constants.ScoreSetConstant and announces it on key_setting_event_football, followed by a
 * toast and dismissal.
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
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.event.MatchSettingEvent;
import com.meltetor.sports.sdty.utils.Constants;

public class ScoreFootballSetIndexDialog extends Dialog implements View.OnClickListener {
	private CheckableTextView indexOneView;
	private CheckableTextView indexTwoView;
	private CheckableTextView indexThreeView;
	private Context context;

	public ScoreFootballSetIndexDialog(@NonNull Context context) {
		super(context, R.style.common_dialog);
		this.context = context;
	}

	private void initViews() {
		indexOneView = findViewById(R.id.g9w);
		indexOneView.setText(StringChartEncrypt.chartString026);
		indexTwoView = findViewById(R.id.g9m);
		indexTwoView.setText(StringChartEncrypt.chartString045);
		indexThreeView = findViewById(R.id.e1u);
		indexThreeView.setText(StringChartEncrypt.chartString027);
		indexTwoView.setOnClickListener(this::onClick);
		indexOneView.setOnClickListener(this::onClick);
		indexThreeView.setOnClickListener(this::onClick);

		// Any stored string other than "1", "2" or "3" leaves all three options unchecked.
		String indexType = SpUtil.getString("f_index_type", "1");
		switch (indexType) {
			case "1":
				indexOneView.setChecked(true);
				break;
			case "2":
				indexTwoView.setChecked(true);
				break;
			case "3":
				indexThreeView.setChecked(true);
				break;
		}
	}

	/**
	 * The in-memory constant is set before the event is posted, so a subscriber that reads
	 * Constants.ScoreSetConstant when the event arrives sees the new type. The event names the key
	 * f_index_type, not the chosen value.
	 */
	public void saveIndexType(String type) {
		SpUtil.putString("f_index_type", type);
		Constants.ScoreSetConstant.INSTANCE.setIndexType(type);
		LiveEventBus.get("key_setting_event_football").post(new MatchSettingEvent("f_index_type", 1));
	}

	@Override
	public void onClick(View v) {
		String type;
		int id = v.getId();
		if (R.id.g9w == id) {
			type = "1";
		} else if (R.id.g9m == id) {
			type = "2";
		} else if (R.id.e1u == id) {
			type = "3";
		} else {
			type = "1";
		}
		saveIndexType(type);
		ToastUtils.showShort(R.string.yl);
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.okf);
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
