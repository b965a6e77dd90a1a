/*
 * Bottom sheet with five position labels and two other controls. Each click is mapped to an index
 * from 0 to 5, passed to IndexSelectListener, and then the sheet dismisses; tF only dismisses.
 * useNumberLabels picks numbered labels or lane-role labels. The constructor wires every click
 * through contentView, which onContentViewCreated stores.
 */
package com.meltetor.sports.sdty3.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meltetor.sports.common.widget.xpopup.BottomPopupView;
import com.meltetor.sports.sdty3.R;

public class PlayerPostionSelectBottomDialog extends BottomPopupView implements View.OnClickListener {
    /**
     * Read by initViews during construction, so it is assigned before initViews is called.
     */
    private boolean useNumberLabels;
    private IndexSelectListener listener;
    private View contentView;

    public PlayerPostionSelectBottomDialog(@NonNull Context context, boolean useNumberLabels) {
        super(context);
        this.useNumberLabels = useNumberLabels;
        // contentView is only assigned in onContentViewCreated(), so this call relies on it having run inside
        // super(context). The field has no initializer, so that assignment is not overwritten
        // afterwards.
        initViews(contentView);
    }

    /**
     * m9 and tF get click handling with no text set. The five label views get text from one of two
     * label sets, chosen by useNumberLabels.
     */
    private void initViews(@NonNull View view) {
        view.findViewById(R.id.m9).setOnClickListener(this);
        TextView tvItem = view.findViewById(R.id.h8w);
        tvItem.setText(useNumberLabels ? "一号位" : "上单");
        tvItem.setOnClickListener(this);
        tvItem = view.findViewById(R.id.h8m);
        tvItem.setText(useNumberLabels ? "二号位" : "打野");
        tvItem.setOnClickListener(this);
        tvItem = view.findViewById(R.id.h8h);
        tvItem.setText(useNumberLabels ? "三号位" : "中单");
        tvItem.setOnClickListener(this);
        tvItem = view.findViewById(R.id.h82);
        tvItem.setText(useNumberLabels ? "四号位" : "ADC");
        tvItem.setOnClickListener(this);
        tvItem = view.findViewById(R.id.h8);
        tvItem.setText(useNumberLabels ? "五号位" : "辅助");
        tvItem.setOnClickListener(this);
        view.findViewById(R.id.tF).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tF) {
            dismiss();
            return;
        }
        // m9 maps to 0 and the five labels to 1 to 5 in layout order, so tapping h8h gives 3. Any
        // other id gives -1.
        int index;
        if (v.getId() == R.id.m9) {
            index = 0;
        } else if (v.getId() == R.id.h8w) {
            index = 1;
        } else if (v.getId() == R.id.h8m) {
            index = 2;
        } else if (v.getId() == R.id.h8h) {
            index = 3;
        } else if (v.getId() == R.id.h82) {
            index = 4;
        } else if (v.getId() == R.id.h8) {
            index = 5;
        } else {
            index = -1;
        }
        // listener is called without a null check, so setListener must run before the first
        // selection.
        listener.onIndexSelected(index);
        dismiss();
    }

    public void setListener(IndexSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.onp, container, false);
    }

    @Override
    protected void onContentViewCreated(@NonNull View view) {
        super.onContentViewCreated(view);
        this.contentView = view;
    }

    public interface IndexSelectListener {
        void onIndexSelected(int idx);
    }
}
