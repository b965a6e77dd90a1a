/*
 * Shows a full-screen translucent overlay with one line of guide text picked by the "type" extra,
 * and closes it on a tap. start forwards any bundle as extras, so callers pass "type" there.
 */
package com.meltetor.sports.sdty1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One-time guide over the match database: type 2 explains the followed-leagues tab, type 3 the
 * edit mode. A tap anywhere closes it.
 */
public class MatFActivity extends Activity {

    public static void start(Bundle bundle, Context context) {
        Intent intent = new Intent(context, MatFActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A context that is not an Activity has no task to start into, so the new-task flag is
        // added there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing type reads as 2, and any value other than 3 shows the followed-leagues text.
        int type = getIntent().getIntExtra("type", 2);
        TextView guide = new TextView(this);
        guide.setBackgroundColor(Color.parseColor("#B3000000"));
        guide.setTextColor(Color.WHITE);
        guide.setTextSize(16);
        guide.setGravity(Gravity.CENTER);
        guide.setText(type == 3 ? R.string.sdty1_guide_edit : R.string.sdty1_guide_followed);
        guide.setOnClickListener(v -> finish());
        setContentView(guide);
    }
}
