/*
 * A full-screen dialog that lets the user choose a day skin, a night skin, or following the system
 * setting. onCreateView inflates the layout, binds one text and icon pair for each of the three
 * choice rows, and routes all three rows to onClick. It also wires a close view that dismisses the
 * dialog. onClick ignores repeated taps, applies the chosen skin, stores the mode in
 * SkinUpdateManager, and then calls refreshSelection. refreshSelection reads the stored mode back,
 * so the highlighted row always mirrors the manager's state rather than the last tap.
 */
package com.meltetor.sports.user.ui.account.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.github.skin.support.SkinCompatManager;
import com.meltetor.sports.skin.SkinModeType;
import com.meltetor.sports.skin.SkinUpdateManager;
import com.meltetor.sports.user.R;

public class ChangeSkinDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Time of the last accepted tap in milliseconds. Because it starts at 0, the first tap always
     * passes the 500 ms check.
     */
    long lastClickTime = 0;

    private LinearLayout containerLayout;
    private ImageView imgIconNight,imgIconDay,imgIconSystem;
    private TextView txtNight,txtDay,txtSystem;

    /**
     * Clears all six views before selecting the pair that matches the stored mode, so at most one
     * row looks selected. The views are bound in onCreateView, so this must not run before that.
     */
    private void refreshSelection() {
        SkinModeType skinModeType = SkinUpdateManager.getInstance().getSkinModeType();

        txtNight.setSelected(false);
        txtDay.setSelected(false);
        txtSystem.setSelected(false);

        imgIconNight.setSelected(false);
        imgIconDay.setSelected(false);
        imgIconSystem.setSelected(false);

        switch (skinModeType){
            case DAY:
                txtDay.setSelected(true);
                imgIconDay.setSelected(true);
                break;
            case NIGHT:
                txtNight.setSelected(true);
                imgIconNight.setSelected(true);
                break;
            case SYSTEM:
                txtSystem.setSelected(true);
                imgIconSystem.setSelected(true);
                break;
        }

    }

    @Override
    public void onClick(View view) {

        long current = System.currentTimeMillis();
        // Taps closer than 500 ms to the last accepted one change nothing. For example, with the
        // last tap at 10 000, a tap at 10 400 gives 400 and is skipped, while a tap at 10 600 is
        // accepted. refreshSelection still runs after a skipped tap.
        if (current - lastClickTime > 500) {
            lastClickTime = System.currentTimeMillis();
            int id = view.getId();
            // Each row sets its mode: x8q loads the night skin, x85 restores the default theme as
            // day, and xX7 records SYSTEM before asking SkinUpdateManager to follow the system
            // skin.
            if (id == R.id.x8q) {
                SkinUpdateManager.getInstance().loadNightSkin();
                SkinUpdateManager.getInstance().setSkinModeType(SkinModeType.NIGHT);
            } else if (id == R.id.x85) {
                SkinCompatManager.getInstance().restoreDefaultTheme();
                SkinUpdateManager.getInstance().setSkinModeType(SkinModeType.DAY);
            } else if (id == R.id.xX7) {
                SkinUpdateManager.getInstance().setSkinModeType(SkinModeType.SYSTEM);
                SkinUpdateManager.getInstance().followSystemSkin(getContext());
            }
        }
        refreshSelection();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fullscreen theme with no title bar. Together with the layout set in onStart, this
        // makes the dialog cover the whole screen.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.luo, container, false);
        containerLayout = view.findViewById(R.id.zJ);

        view.findViewById(R.id.oNq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing while allowing state loss avoids the exception a plain dismiss throws
                // after the host has saved its state.
                dismissAllowingStateLoss();
            }
        });

        LinearLayout rlButtonNight = (LinearLayout) view.findViewById(R.id.x8q);
        LinearLayout rlButtonDay = (LinearLayout) view.findViewById(R.id.x85);
        LinearLayout rlButtonSystem = (LinearLayout) view.findViewById(R.id.xX7);

        txtNight = (TextView) view.findViewById(R.id.x80);
        txtDay = (TextView) view.findViewById(R.id.xXy);
        txtSystem = (TextView) view.findViewById(R.id.xXv);

        imgIconNight = (ImageView) view.findViewById(R.id.x8i);
        imgIconDay = (ImageView) view.findViewById(R.id.xXu);
        imgIconSystem = (ImageView) view.findViewById(R.id.xXg);

        rlButtonNight.setOnClickListener(this::onClick);
        rlButtonDay.setOnClickListener(this::onClick);
        rlButtonSystem.setOnClickListener(this::onClick);

        // Shows the mode already stored before the user taps anything.
        refreshSelection();

        // Alpha 0 makes the window background fully transparent, so only the inflated layout
        // draws.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs after super.onStart, when the dialog window exists, and stretches it to
        // MATCH_PARENT in both directions.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

}
