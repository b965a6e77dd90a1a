package com.meltetor.sports.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The task popup of the day: the check-in text over the list of the day's tasks.
 */
public class MissionActivity extends AppCompatActivity {
    public static final String EXTRA_TASKS = "tasks";
    public static final String EXTRA_CHECK_IN = "checkIn";

    public static void start(Context context, ArrayList<?> tasks, String checkIn) {
        Intent intent = new Intent(context, MissionActivity.class);
        intent.putExtra(EXTRA_TASKS, tasks);
        intent.putExtra(EXTRA_CHECK_IN, checkIn);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView checkIn = new TextView(this);
        checkIn.setPadding(32, 32, 32, 16);
        checkIn.setText(getIntent().getStringExtra(EXTRA_CHECK_IN));
        root.addView(checkIn);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, taskNames()));
        root.addView(list);
        setContentView(root);
    }

    private List<String> taskNames() {
        List<String> names = new ArrayList<>();
        Serializable extra = getIntent().getSerializableExtra(EXTRA_TASKS);
        if (extra instanceof List) {
            for (Object item : (List<?>) extra) {
                names.add(nameOf(item));
            }
        }
        return names;
    }

    /** A task's name as its bean gives it (getTaskName), else its text. */
    private static String nameOf(Object item) {
        try {
            Object name = item.getClass().getMethod("getTaskName").invoke(item);
            return String.valueOf(name);
        } catch (Exception e) {
            return String.valueOf(item);
        }
    }
}
