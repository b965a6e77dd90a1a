/*
 * Lets the user pick the sound played for a football goal from seven choices, or cancel, in a
 * full-width sheet pinned to the bottom of the screen. onCreate inflates the layout and then runs
 * initViews. initViews wires every option to onClick and checks the option matching the voice type
 * stored under FOOTBALL_GET_SCORE_VOICE_TYPE, which defaults to Voice_Default. onClick stores the
 * picked type under that same key, posts a MatchSettingEvent on the key_setting_event_football
 * channel, shows a toast and closes.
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

public class ScoreFootballSetGetScoreVoiceDialog extends Dialog implements View.OnClickListener {
	public ScoreFootballSetGetScoreVoiceDialog(@NonNull Context context) {
		super(context, R.style.common_dialog);
	}

	private void initViews() {
		CheckableTextView silenceView = this.findViewById(R.id.g98);
		CheckableTextView defaultView = this.findViewById(R.id.g9x);
		CheckableTextView whistleView = this.findViewById(R.id.g9j);
		CheckableTextView tumView = this.findViewById(R.id.g9n);
		CheckableTextView broadcastView = this.findViewById(R.id.g91);
		CheckableTextView hornView = this.findViewById(R.id.g9f);
		CheckableTextView winView = this.findViewById(R.id.g9b);
		CheckableTextView cancelView = this.findViewById(R.id.g9s);

		silenceView.setOnClickListener(this);
		defaultView.setOnClickListener(this);
		whistleView.setOnClickListener(this);
		tumView.setOnClickListener(this);
		broadcastView.setOnClickListener(this);
		hornView.setOnClickListener(this);
		winView.setOnClickListener(this);
		cancelView.setOnClickListener(this);

		// A stored value that matches none of the seven cases leaves every option unchecked,
		// because the switch has no default branch.
		String id = SpUtil.getString("FOOTBALL_GET_SCORE_VOICE_TYPE", "Voice_Default");
		switch (id) {
			case "Voice_Default":
				defaultView.setChecked(true);
				break;
			case "Voice_Silence":
				silenceView.setChecked(true);
				break;
			case "Voice_Whistle":
				whistleView.setChecked(true);
				break;
			case "Voice_Tum":
				tumView.setChecked(true);
				break;
			case "Voice_Broadcast":
				broadcastView.setChecked(true);
				break;
			case "Voice_Horn":
				hornView.setChecked(true);
				break;
			case "Voice_Win":
				winView.setChecked(true);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		String type = "Voice_Default";
		// an unknown view keeps the stored voice type
		type = SpUtil.getString("FOOTBALL_GET_SCORE_VOICE_TYPE", type);
		// Each option id maps to one fixed type string. These strings must stay identical to the
		// case labels in initViews, or the stored choice would not be checked again the next time
		// the sheet opens.
		if (R.id.g98 == id) {
			type = "Voice_Silence";
		} else if (R.id.g9x == id) {
			type = "Voice_Default";
		} else if (R.id.g9j == id) {
			type = "Voice_Whistle";
		} else if (R.id.g9n == id) {
			type = "Voice_Tum";
		} else if (R.id.g91 == id) {
			type = "Voice_Broadcast";
		} else if (R.id.g9f == id) {
			type = "Voice_Horn";
		} else if (R.id.g9b == id) {
			type = "Voice_Win";
		} else if (R.id.g9s == id) {
			dismiss();
			return;
		}
		SpUtil.putString("FOOTBALL_GET_SCORE_VOICE_TYPE", type);
		// The event carries the chosen type string itself, for example Voice_Horn, rather than the
		// preference key, so subscribers receive the new value directly.
		LiveEventBus.get("key_setting_event_football").post(new MatchSettingEvent(type, 1));
		ToastUtils.showShort(R.string.yl);
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ok1);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.BOTTOM;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
		window.setBackgroundDrawableResource(R.color.transparent);
		window.setWindowAnimations(R.style.dialog_bottom);
		// initViews must follow setContentView, since its findViewById lookups need the inflated
		// layout.
		initViews();
	}
}
