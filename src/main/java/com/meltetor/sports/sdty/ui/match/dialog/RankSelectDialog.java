/*
 * A bottom-anchored, full-width dialog with two wheels of strings, each given its options and
 * current choice through the constructor. initData fills and styles both wheels and scrolls each
 * to the first entry equal to its selected string. When the first wheel changes, onChangeCallback
 * receives the new text and the second wheel, so the caller can reload it. Confirm vibrates, reads
 * both wheels and passes their items to onConfirmCallback before dismissing. The Integer returned
 * by either callback is not used.
 */
package com.meltetor.sports.sdty.ui.match.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltetor.sports.common.base.BaseDialogFragment;
import com.meltetor.sports.common.widget.picker.OptionPickerView;
import com.meltetor.sports.common.widget.picker.listener.OnOptionSelectedListener;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.skin.SkinUpdateManager;

import java.util.List;

import kotlin.jvm.functions.Function2;

public class RankSelectDialog extends BaseDialogFragment {

    private TextView cancelView, confirmView;

    private OptionPickerView<String> primaryPicker;
    private OptionPickerView<String> secondaryPicker;

    private List<String> primaryOptions;
    private List<String> secondaryOptions;
    private String primarySelected;
    private String secondarySelected;
    /**
     * Either callback may be null; each is checked before it is invoked.
     */
    private Function2<String, String, Integer> onConfirmCallback;
    private Function2<String, OptionPickerView<String>, Integer> onChangeCallback;

    public RankSelectDialog(List<String> primaryOptions, List<String> secondaryOptions, String primarySelected, String secondarySelected, Function2<String, String, Integer> onConfirmCallback, Function2<String, OptionPickerView<String>, Integer> onChangeCallback) {
        this.primaryOptions = primaryOptions;
        this.secondaryOptions = secondaryOptions;
        this.secondarySelected = secondarySelected;
        this.primarySelected = primarySelected;
        this.onConfirmCallback = onConfirmCallback;
        this.onChangeCallback = onChangeCallback;
    }

    // NOTE: life cycle

    @Override
    protected int getLayoutId() {
        return R.layout.ocq;
    }

    @Override
    protected void initView() {
        primaryPicker = (OptionPickerView) findView(R.id.qUs);
        secondaryPicker = (OptionPickerView) findView(R.id.qUw);
        cancelView = (TextView) findView(R.id.qUf);
        confirmView = (TextView) findView(R.id.qUb);

        setGravityBottom(true);
        setFullWidth(true);
    }

    @Override
    protected void initData() {
        updatePickers();
    }

    @Override
    protected void bindEvent() {
        cancelView.setOnClickListener(this::onCancelClick);
        confirmView.setOnClickListener(this::onConfirmClick);
        // Each primary selection hands the caller the chosen text together with the secondary
        // picker itself; the dialog keeps no link of its own between the two option lists, so the
        // caller must reset the second wheel's data if the two depend on each other.
        primaryPicker.setOnOptionsSelectedListener(new OnOptionSelectedListener<String>() {
            @Override
            public void onOptionsSelected(int opt1Index, @Nullable String opt1Data, int opt2Index, @Nullable String opt2Data, int opt3Index, @Nullable String opt3Data) {
                if (onChangeCallback != null){
                    onChangeCallback.invoke(opt1Data, secondaryPicker);
                }
            }
        });
    }

    // NOTE: Private Method

    private void updatePickers() {

        // Both wheels get identical styling: text size 16 with auto fit, line spacing 16, seven
        // visible rows, a divider of height 1, and no wrap-around.
        primaryPicker.setData(primaryOptions);
        primaryPicker.setTextSize(16.0F, true);
        primaryPicker.setAutoFitTextSize(true);
        // Selected and normal text colours follow the current skin, with one pair for dark and one
        // for light.
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            primaryPicker.setSelectedItemTextColorRes(R.color.color_ffffff);
            primaryPicker.setNormalItemTextColorRes(R.color.grey_99);
        } else {
            primaryPicker.setSelectedItemTextColorRes(R.color.color_222222);
            primaryPicker.setNormalItemTextColorRes(R.color.color_4a4a4a);
        }
        primaryPicker.setLineSpacing(16.0F, true);
        primaryPicker.setVisibleItems(7);
        primaryPicker.setShowDivider(true);
        primaryPicker.setDividerColorRes(R.color.color_divider);
        primaryPicker.setDividerHeight(1.0F);
        primaryPicker.getOptionsWv1().setCyclic(false);


        secondaryPicker.setData(secondaryOptions);
        secondaryPicker.setTextSize(16.0F, true);
        secondaryPicker.setAutoFitTextSize(true);
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            secondaryPicker.setSelectedItemTextColorRes(R.color.color_ffffff);
            secondaryPicker.setNormalItemTextColorRes(R.color.grey_99);
        } else {
            secondaryPicker.setSelectedItemTextColorRes(R.color.color_222222);
            secondaryPicker.setNormalItemTextColorRes(R.color.color_4a4a4a);
        }
        secondaryPicker.setLineSpacing(16.0F, true);
        secondaryPicker.setVisibleItems(7);
        secondaryPicker.setShowDivider(true);
        secondaryPicker.setDividerColorRes(R.color.color_divider);
        secondaryPicker.setDividerHeight(1.0F);
        secondaryPicker.getOptionsWv1().setCyclic(false);

        // Preselection calls equals on each option, so a null or missing selected string leaves
        // the wheel at its default position; the first equal entry wins.
        for (int i = 0; i < primaryOptions.size(); i++) {
            if (primaryOptions.get(i).equals(primarySelected)) {
                primaryPicker.setOpt1SelectedPosition(i);
                break;
            }
        }
        for (int i = 0; i < secondaryOptions.size(); i++) {
            if (secondaryOptions.get(i).equals(secondarySelected)) {
                secondaryPicker.setOpt1SelectedPosition(i);
                break;
            }
        }

    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * The vibration runs on every confirm. The wheels are read into primarySelected and
     * secondarySelected only when a confirm callback exists, and the dialog closes either way.
     */
    private void onConfirmClick(View view) {

        VibratorManager.instance.vibrate();
        if (onConfirmCallback != null) {
            primarySelected = primaryPicker.getOpt1SelectedData();
            secondarySelected = secondaryPicker.getOpt1SelectedData();
            if (onConfirmCallback != null){
                onConfirmCallback.invoke(primarySelected, secondarySelected);
            }
        }
        dismiss();
    }

}
