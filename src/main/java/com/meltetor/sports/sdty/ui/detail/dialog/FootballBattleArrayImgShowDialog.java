/*
 * Shows a bitmap passed to the constructor in a dialog with a transparent window background and
 * the dialog_bottom window animations. The dialog closes on a touch outside it or on a click on
 * the container around the eY view. The bitmap is put into the gTn image view during onCreate.
 */
package com.meltetor.sports.sdty.ui.detail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.meltetor.sports.sdty.R;

public class FootballBattleArrayImgShowDialog extends Dialog {

    private Bitmap bitmap;

    private void showBitmap() {
        ImageView iv = findViewById(R.id.gTn);
        iv.setImageBitmap(bitmap);
    }

    private void dismissOnClick(View view){
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ok2);
        // Window setup, showing the bitmap and the click listener are wrapped so that any
        // exception is printed rather than thrown out of onCreate.
        try {
            setCanceledOnTouchOutside(true);
            Window window = getWindow();
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setWindowAnimations(R.style.dialog_bottom);
            showBitmap();
            ((View) findViewById(R.id.eY).getParent()).setOnClickListener(this::dismissOnClick);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FootballBattleArrayImgShowDialog(@NonNull Context context, Bitmap bitmap) {
        super(context, R.style.common_dialog);
        this.bitmap = bitmap;
    }

}
