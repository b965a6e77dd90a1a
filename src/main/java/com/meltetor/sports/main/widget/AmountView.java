package com.meltetor.sports.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.meltetor.sports.main.databinding.AmountCardBinding;

/** An amount card (caption, amount, unit and name) whose texts the screen fills through its binding. */
public class AmountView extends FrameLayout {
    private final AmountCardBinding binding;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = AmountCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public AmountCardBinding getBinding() {
        return binding;
    }
}
