/*
 * Shows a scrollable list of odds companies in a bottom sheet and saves the one the user taps. The
 * caller passes the list, the index to pre-select and an optional callback. initViews hands the
 * list and index to ScoreFootballSetOddCompanyAdapter, scrolls to that row and routes taps to
 * onItemSelected. saveOddCompany reports the choice to the callback, then stores the company id
 * under f_odd_company_id, mirrors it into Constants.ScoreSetConstant and posts a MatchSettingEvent
 * on key_setting_event_football.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.common.callback.Action2;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.event.MatchSettingEvent;
import com.meltetor.sports.sdty.data.QueryOdsBookBeen;
import com.meltetor.sports.sdty.ui.match.score.adapter.ScoreFootballSetOddCompanyAdapter;
import com.meltetor.sports.sdty.utils.Constants;

import java.util.List;

public class ScoreFootballSetOddCompanyDialog extends Dialog {
	private RecyclerView recyclerView;
	private Context context;
	private List<QueryOdsBookBeen> bookList;
	private Action2<String, Integer> callback;
	private int selIndex;
	ScoreFootballSetOddCompanyAdapter adapter;

	public ScoreFootballSetOddCompanyDialog(@NonNull Context context, List<QueryOdsBookBeen> bookList, Action2<String, Integer> callback, int selIndex) {
		super(context, R.style.common_dialog);
		this.context = context;
		this.bookList = bookList;
		this.callback = callback;
		this.selIndex = selIndex;
	}

	private void initViews() {
		recyclerView = findViewById(R.id.x0);
		recyclerView.setAdapter(adapter = new ScoreFootballSetOddCompanyAdapter(bookList));
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		adapter.selIndex = selIndex;
		// Scrolling to the pre-selected row keeps it in view when the list is longer than the
		// sheet. selIndex is expected to be a position within bookList.
		recyclerView.scrollToPosition(adapter.selIndex);
		adapter.setClickListenre(this::onItemSelected);
		findViewById(R.id.gT7).setOnClickListener(this::onCancelClick);
	}

	private void onItemSelected(QueryOdsBookBeen q, Integer position) {
		// Saving happens before dismiss, so the callback and the event fire while the dialog is
		// still showing.
		saveOddCompany(q, position);
		dismiss();
	}

	private void onCancelClick(View v) {
		dismiss();
	}

	public void saveOddCompany(QueryOdsBookBeen q, int position) {
		// A null callback is allowed, and the preference, constant and event are still updated.
		// The callback gets the company name and its list position, while the preference stores
		// the numeric id.
		if (callback != null) {
			callback.call(q.getName(), position);
		}
		ToastUtils.showShort(R.string.yl);
		SpUtil.putInt("f_odd_company_id", q.getId());
		Constants.ScoreSetConstant.INSTANCE.setOddCompanyId(q.getId());
		LiveEventBus.get("key_setting_event_football").post(new MatchSettingEvent("f_odd_company_id", 1));
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Clears this dialog's reference to the caller's list once the dialog has closed.
		bookList = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.okm);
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
