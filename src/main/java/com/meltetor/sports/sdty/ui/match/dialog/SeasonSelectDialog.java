/*
 * Shows a bottom dialog with a single wheel picker over a list of MatchLibSeason, and hands the
 * season under the wheel to an OnSeasonSelectListener when confirm is tapped. Callers supply the
 * seasons, an optional preselected season and the listener through chained setters. initView binds
 * the views, and initData fills and styles the picker and scrolls it to the preselected season.
 * Cancel and confirm both close the dialog.
 */
package com.meltetor.sports.sdty.ui.match.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltetor.sports.baselib.api.data.MatchLibSeason;
import com.meltetor.sports.common.base.BaseDialogFragment;
import com.meltetor.sports.common.widget.picker.OptionPickerView;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.skin.SkinUpdateManager;

import java.util.List;

/** 赛季选择 */
public class SeasonSelectDialog extends BaseDialogFragment {

    private List<MatchLibSeason> seasons;
    /**
     * Used only to find the starting position; moving the wheel does not change it.
     */
    private MatchLibSeason selectedSeason;
    private OnSeasonSelectListener listener;

    private OptionPickerView<MatchLibSeason> seasonPicker;
    private TextView cancelButton;
    private TextView confirmButton;

    /**
     * Returns early while seasons is unset, which leaves the picker empty.
     */
    private void setupPicker() {
        if (seasons == null) return;

        seasonPicker.setData(seasons);
        seasonPicker.setTextSize(16, true);
        seasonPicker.setAutoFitTextSize(true);
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            seasonPicker.setSelectedItemTextColorRes(R.color.color_ccffffff);
            seasonPicker.setNormalItemTextColorRes(R.color.color_66ffffff);
        } else {
            seasonPicker.setSelectedItemTextColorRes(R.color.color_505B71);
            seasonPicker.setNormalItemTextColorRes(R.color.color_9BA7BD);
        }
        seasonPicker.setTextBoundaryMargin(16, true);
        seasonPicker.setVisibleItems(7);
        seasonPicker.setShowDivider(true);
        seasonPicker.setDividerColorRes(com.meltetor.sports.sdty.R.color.color_skin_match_line_top);
        seasonPicker.setDividerHeight(1);
        seasonPicker.getOptionsWv1().setCyclic(false);

        // Without a preselected season the picker stays at its default position.
        if (selectedSeason == null) return;

        // Matches by season id rather than by object, so a season from a different list that has
        // the same id is still found; TextUtils.equals also counts two null ids as equal. The
        // first match wins, and no match leaves the default position.
        for (int i = 0; i < seasons.size(); i++) {
            if (TextUtils.equals(seasons.get(i).getSeasonId(), selectedSeason.getSeasonId())) {
                seasonPicker.setOpt1SelectedPosition(i);
                break;
            }
        }
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * The listener gets the object at the picker's current position, not selectedSeason; the
     * dialog closes even when no listener is set.
     */
    private void onConfirmClick(View v) {
        VibratorManager.instance.vibrate();
        if (listener != null) {
            MatchLibSeason season = seasonPicker.getOpt1SelectedData();
            listener.onSeasonSelected(season);
        }
        dismiss();
    }

    @Override
    protected void initListener() {
        cancelButton.setOnClickListener(this::onCancelClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    public SeasonSelectDialog setOnSeasonSelectListener(OnSeasonSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public SeasonSelectDialog setSeasons(List<MatchLibSeason> seasons) {
        this.seasons = seasons;
        return this;
    }

    public SeasonSelectDialog setSelectedSeason(MatchLibSeason season) {
        this.selectedSeason = season;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return com.meltetor.sports.sdty.R.layout.oci;
    }

    @Override
    protected void initData() {
        setupPicker();
    }

    @Override
    protected void initView() {
        seasonPicker = (OptionPickerView) findView(com.meltetor.sports.sdty.R.id.eFt);
        cancelButton = (TextView) findView(com.meltetor.sports.sdty.R.id.eF4);
        confirmButton = (TextView) findView(com.meltetor.sports.sdty.R.id.eFp);
        setShowBottom(true);
        setOutCancel(true);
    }

    public interface OnSeasonSelectListener {
        void onSeasonSelected(MatchLibSeason season);
    }
}
