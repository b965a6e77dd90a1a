/*
 * A bottom-anchored, full-width dialog with one wheel of CompanyWheel options. Callers chain
 * setCompanies, setSelectedCompany and setListener before it shows. initData then fills and styles
 * the wheel once and scrolls it to the entry whose book id matches the selected company. Cancel
 * just dismisses, while confirm first hands the wheel's current item to the listener.
 */
package com.meltetor.sports.sdty.ui.match.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltetor.sports.common.base.BaseDialogFragment;
import com.meltetor.sports.common.widget.picker.OptionPickerView;
import com.meltetor.sports.sdty.data.CompanyWheel;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.skin.SkinUpdateManager;

import java.util.List;

public class IndexCompanySelectDialog extends BaseDialogFragment {

    private TextView cancelView, confirmView;

    private OptionPickerView<CompanyWheel> picker;

    /**
     * Read only in updatePicker when initData runs, so changing these later does not reach the
     * wheel.
     */
    private List<CompanyWheel> companies;
    private CompanyWheel selectedCompany;
    private OnCompanySelectListener listener;

    // NOTE: life cycle

    @Override
    protected int getLayoutId() {
        return com.meltetor.sports.sdty.R.layout.oc5;
    }

    @Override
    protected void initView() {
        picker = (OptionPickerView) findView(com.meltetor.sports.sdty.R.id.eFt);
        cancelView = (TextView) findView(com.meltetor.sports.sdty.R.id.eF4);
        confirmView = (TextView) findView(com.meltetor.sports.sdty.R.id.eFp);

        setGravityBottom(true);
        setFullWidth(true);
    }

    @Override
    protected void initData() {
        updatePicker();
    }

    @Override
    protected void bindEvent() {
        cancelView.setOnClickListener(this::onCancelClick);
        confirmView.setOnClickListener(this::onConfirmClick);
    }

    // NOTE: Getter & Setter

    public IndexCompanySelectDialog setCompanies(List<CompanyWheel> companies) {
        this.companies = companies;
        return this;
    }

    public IndexCompanySelectDialog setListener(OnCompanySelectListener listener) {
        this.listener = listener;
        return this;
    }

    public IndexCompanySelectDialog setSelectedCompany(CompanyWheel selectedCompany) {
        this.selectedCompany = selectedCompany;
        return this;
    }

    // NOTE: Listener

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        // With no listener the wheel is not read, and confirm behaves like cancel.
        if (listener != null) {
            CompanyWheel company = picker.getOpt1SelectedData();
            listener.onCompanySelected(company);
        }
        dismiss();
    }

    // NOTE: Private Method

    private void updatePicker() {
        // Without companies the wheel gets no data and no styling at all.
        if (companies == null) {
            return;
        }

        picker.setData(companies);
        picker.setTextSize(16.0F, true);
        picker.setAutoFitTextSize(true);
        // Selected and normal text colours come in separate pairs for the dark and light skins.
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            picker.setSelectedItemTextColorRes(R.color.color_ccffffff);
            picker.setNormalItemTextColorRes(R.color.color_66ffffff);
        } else {
            picker.setSelectedItemTextColorRes(R.color.color_505B71);
            picker.setNormalItemTextColorRes(R.color.color_9BA7BD);
        }
        picker.setLineSpacing(16.0F, true);
        picker.setVisibleItems(7);
        picker.setShowDivider(true);
        picker.setDividerColorRes(com.meltetor.sports.sdty.R.color.color_skin_match_line_top);
        picker.setDividerHeight(1.0F);
        picker.getOptionsWv1().setCyclic(false);

        // A null selection leaves the wheel at its own default position.
        if (selectedCompany == null) {
            return;
        }
        for (int i = 0; i < companies.size(); i++) {
            // Matches by book id rather than by object identity, so a different instance of the
            // same company still works; TextUtils.equals treats two nulls as equal, and the first
            // match wins.
            if (TextUtils.equals(companies.get(i).getBookId(), selectedCompany.getBookId())) {
                picker.setOpt1SelectedPosition(i);
                break;
            }
        }
    }

    public interface OnCompanySelectListener {
        void onCompanySelected(CompanyWheel company);
    }
}
