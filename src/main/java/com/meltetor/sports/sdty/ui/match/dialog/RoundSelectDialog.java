/*
 * Shows a bottom dialog with up to three linked wheel pickers (group, round, bo) built from a list
 * of RoundInfo, and reports the chosen positions as three indices to an OnRoundSelectListener.
 * Callers pass the data, optional starting indices and the listener through chained setters before
 * showing it. initView works out how many levels the data really has and hides the pickers it does
 * not need, and initData fills the visible ones. The groupIndex, roundIndex and boIndex fields are
 * shared state: each picker's callback updates its own index and resets and rebuilds the pickers
 * below it, and confirm reads all three.
 */
package com.meltetor.sports.sdty.ui.match.dialog;

import android.view.View;
import android.widget.TextView;

import com.meltetor.sports.baselib.api.data.RoundInfo;
import com.meltetor.sports.baselib.api.data.RoundItem;
import com.meltetor.sports.common.base.BaseDialogFragment;
import com.meltetor.sports.common.widget.picker.OptionPickerView;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.skin.SkinUpdateManager;

import java.util.LinkedList;
import java.util.List;

/**
 * 届次选择器
 */
public class RoundSelectDialog extends BaseDialogFragment {

    private OnRoundSelectListener listener;
    private List<RoundInfo> roundInfos;
    /**
     * Number of picker levels the data supports, from 1 to 3, set by initView; getOptions uses it
     * to decide whether rounds and bo lists exist. It stays 0 for an empty list.
     */
    private int levelCount;

    private TextView cancelButton;
    private TextView confirmButton;
    private OptionPickerView<String> groupPicker;
    private OptionPickerView<String> roundPicker;
    private OptionPickerView<String> boPicker;

    /**
     * Current positions in the three pickers: seeded by setSelection, changed by the selection
     * callbacks and sent out on confirm.
     */
    private int groupIndex = 0;
    private int roundIndex = 0;
    private int boIndex = 0;

    /**
     * Fills one picker with labels, styles it for the current skin and scrolls it to
     * selectedIndex; it does nothing while roundInfos is unset.
     */
    private void setupPicker(OptionPickerView<String> picker, List<String> data, int selectedIndex) {
        if (roundInfos == null) return;

        picker.setData(data);
        picker.setTextSize(16, true);
        picker.setAutoFitTextSize(true);
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            picker.setSelectedItemTextColorRes(R.color.color_e6ffffff);
            picker.setNormalItemTextColorRes(R.color.white_99);
            picker.setDividerColorRes(R.color.color_skin_match_line_top);
        } else {
            picker.setSelectedItemTextColorRes(R.color.color_2c2a29);
            picker.setNormalItemTextColorRes(R.color.grey_4a);
            picker.setDividerColorRes(R.color.color_skin_match_line_top);
        }
        picker.setTextBoundaryMargin(16, true);
        picker.setVisibleItems(7);
        picker.setShowDivider(true);
        picker.setDividerHeight(1);
        picker.getOptionsWv1().setCyclic(false);
        picker.getOptionsWv1().setCyclic(false);
        picker.setLineSpacing(20, true);

        picker.setResetSelectedPosition(true);
        picker.setOpt1SelectedPosition(selectedIndex);
    }

    /**
     * Runs when the group wheel changes: the round and bo lists depend on the group, so both
     * indices go back to 0 and the lower pickers are rebuilt from the new group.
     */
    private void onGroupSelected(int optionIndex1, String data1,
                                 int optionIndex2, String data2,
                                 int optionIndex3, String data3) {
        groupIndex = optionIndex1;
        roundIndex = 0;
        boIndex = 0;
        List<String> rounds = getOptions(2);
        if (rounds != null) setupPicker(roundPicker, rounds, roundIndex);
        // An empty round list has no round 0 to read a bo list from, so the bo lookup is skipped
        // instead of indexing into it.
        List<String> bo = rounds != null && rounds.isEmpty() ? null : getOptions(3);
        if (bo != null) setupPicker(boPicker, bo, roundIndex);
    }

    /**
     * Runs when the round wheel changes: only the bo list depends on the round, so just boIndex is
     * reset and the bo picker rebuilt; a null bo list leaves that picker as it was.
     */
    private void onRoundSelected(int optionIndex1, String data1,
                                 int optionIndex2, String data2,
                                 int optionIndex3, String data3) {
        roundIndex = optionIndex1;
        boIndex = 0;
        List<String> bo = getOptions(3);
        if (bo != null) setupPicker(boPicker, bo, boIndex);
    }

    private void onBoSelected(int optionIndex1, String data1,
                              int optionIndex2, String data2,
                              int optionIndex3, String data3) {
        boIndex = optionIndex1;
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * Sends positions, not labels, so the listener has to map them back into the RoundInfo list it
     * passed in; the dialog closes whether or not a listener is set.
     */
    private void onConfirmClick(View v) {
        VibratorManager.instance.vibrate();
        if (listener != null) {
            listener.onRoundSelected(groupIndex, roundIndex, boIndex);
        }
        dismiss();
    }

    @Override
    protected void initListener() {
        cancelButton.setOnClickListener(this::onCancelClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Builds the labels for one level: 1 gives every group name, 2 the round names of the group at
     * groupIndex, and any other value the bo list of the round at roundIndex. Levels 2 and 3
     * return null when levelCount shows the data has no such level; for example, with levelCount
     * 2, getOptions(3) returns null.
     */
    List<String> getOptions(int level) {
        if (level == 1) {
            List<String> data = new LinkedList<>();
            for (int i = 0; i < roundInfos.size(); i++) {
                data.add(roundInfos.get(i).getGroupName());
            }
            return data;
        } else if (level == 2) {
            if (levelCount > 1) {
                List<RoundItem> roundInfoList = roundInfos.get(groupIndex).getRoundList();
                List<String> data = new LinkedList<>();
                for (int i = 0; i < roundInfoList.size(); i++) {
                    data.add(roundInfoList.get(i).round);
                }
                return data;
            }
        } else {
            if (levelCount > 2) {
                return roundInfos.get(groupIndex).getRoundList().get(roundIndex).boList;
            }
        }
        return null;
    }

    public int getLevelCount() {
        return levelCount;
    }

    public RoundSelectDialog setOnRoundSelectListener(OnRoundSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public RoundSelectDialog setRoundInfos(List<RoundInfo> roundInfos) {
        this.roundInfos = roundInfos;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oc0;
    }

    /**
     * Starting positions that initData applies to the pickers; they are not checked against the
     * list sizes.
     */
    public RoundSelectDialog setSelection(int group, int round, int bo) {
        this.groupIndex = group;
        this.roundIndex = round;
        this.boIndex = bo;
        return this;
    }

    @Override
    protected void initData() {
        // While levelCount is still 0, getOptions(2) and getOptions(3) return null, so the round
        // and bo pickers are filled only after initView has counted the levels.
        if (roundInfos == null) return;

        setupPicker(groupPicker, getOptions(1), groupIndex);
        List<String> rounds = getOptions(2);
        if (rounds != null) setupPicker(roundPicker, rounds, roundIndex);
        List<String> bo = rounds != null && rounds.isEmpty() ? null : getOptions(3);
        if (bo != null) setupPicker(boPicker, bo, boIndex);
    }

    @Override
    protected void initView() {
        cancelButton = (TextView) findView(R.id.qUf);
        confirmButton = (TextView) findView(R.id.qUb);
        groupPicker = (OptionPickerView) findView(R.id.qUs);
        roundPicker = (OptionPickerView) findView(R.id.qUw);
        boPicker = (OptionPickerView) findView(R.id.qUq);

        // 1: groups only, 2: groups and rounds, 3: groups, rounds and bo
        for (int i = 0; i < roundInfos.size(); i++) {
            // levelCount only grows: 1 once any group exists, 2 once any group has a round, 3 once
            // any round has a non-empty bo list. With group A (no rounds) and group B (one round
            // whose bo list has two entries), it ends at 3.
            levelCount = Math.max(levelCount, 1);
            for (int j = 0; j < roundInfos.get(i).getRoundList().size(); j++) {
                levelCount = Math.max(levelCount, 2);
                if (roundInfos.get(i).getRoundList().get(j).boList.size() > 0) {
                    levelCount = 3;
                }
            }
        }
        if (levelCount == 1) {
            roundPicker.setVisibility(View.GONE);
            boPicker.setVisibility(View.GONE);
        } else if (levelCount == 2) {
            boPicker.setVisibility(View.GONE);
            // A single group leaves nothing to choose, so its picker is hidden at levels 2 and 3;
            // at level 1 it stays visible as the only picker.
            if (roundInfos.size() == 1) {
                groupPicker.setVisibility(View.GONE);
            }
        } else if (levelCount == 3) {
            if (roundInfos.size() == 1) {
                groupPicker.setVisibility(View.GONE);
            }
        }
        groupPicker.setOnOptionsSelectedListener(this::onGroupSelected);
        roundPicker.setOnOptionsSelectedListener(this::onRoundSelected);
        boPicker.setOnOptionsSelectedListener(this::onBoSelected);

        setShowBottom(true);
        setOutCancel(true);
    }

    public interface OnRoundSelectListener {
        void onRoundSelected(int group, int round, int bo);
    }
}
