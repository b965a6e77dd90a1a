package com.meltetor.sports.sdty1.ui.auth.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.meltetor.sports.sdty1.R;

/**
 * Shows the sample of an acceptable ID photo; a tap closes it.
 */
public class SpecialSamplePhotoDialog extends Dialog {
    public SpecialSamplePhotoDialog(Context context) {
        super(context);
        ImageView sample = new ImageView(context);
        sample.setImageResource(R.drawable.sdty1_sample_photo);
        sample.setAdjustViewBounds(true);
        sample.setOnClickListener(v -> dismiss());
        setContentView(sample);
    }
}
