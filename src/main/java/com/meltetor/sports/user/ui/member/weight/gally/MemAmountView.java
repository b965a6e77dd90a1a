/*
 * Custom ConstraintLayout that inflates its MemAmountBinding layout into itself and hands the
 * binding to callers so they can reach the child views.
 */
package com.meltetor.sports.user.ui.member.weight.gally;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meltetor.sports.user.databinding.MemAmountBinding;

public class MemAmountView extends ConstraintLayout {
    private MemAmountBinding binding;

    public MemAmountView(@NonNull Context context) {
        this(context, null);
    }

    public MemAmountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemAmountView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation uses the Activity's layout inflater, so the view only gets its content when
        // built with an Activity context; with any other context binding stays null and getBinding
        // returns null.
        if (context instanceof Activity) {
            binding = MemAmountBinding.inflate(((Activity) context).getLayoutInflater(), this, true);
        }
    }

    public MemAmountBinding getBinding() {
        return binding;
    }
}
