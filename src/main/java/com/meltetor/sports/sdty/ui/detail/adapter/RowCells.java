/*
 * Turns a value into up to five strings and writes them into the five cell views of a row; the
 * adapters here share it to fill their rows.
 */
package com.meltetor.sports.sdty.ui.detail.adapter;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltetor.sports.sdty.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Shows a server bean as a row of up to five cells: its plain values, in the order sent. */
public final class RowCells {

    public static final int[] IDS = {R.id.sdty_cell0, R.id.sdty_cell1, R.id.sdty_cell2, R.id.sdty_cell3, R.id.sdty_cell4};
    private static final Gson GSON = new Gson();

    private RowCells() {
    }

    public static String[] of(Object bean) {
        if (bean == null) {
            return new String[0];
        }
        if (bean instanceof String[]) {
            // A ready array is returned as it is, not copied.
            return (String[]) bean;
        }
        List<String> values = new ArrayList<>();
        JsonElement tree = GSON.toJsonTree(bean);
        if (tree.isJsonObject()) {
            // Only plain values become cells, and nested objects and arrays are skipped, e.g.
            // {name:"A", score:3, list:[1]} gives ["A", "3"].
            for (Map.Entry<String, JsonElement> e : ((JsonObject) tree).entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    values.add(e.getValue().getAsString());
                }
            }
        } else if (tree.isJsonPrimitive()) {
            values.add(tree.getAsString());
        }
        return values.toArray(new String[0]);
    }

    public static void bind(View row, Object bean) {
        String[] cells = of(bean);
        for (int i = 0; i < IDS.length; i++) {
            TextView tv = row.findViewById(IDS[i]);
            if (tv != null) {
                // Cells beyond five are dropped and missing ones are blanked, so a recycled row
                // keeps no old text.
                tv.setText(i < cells.length ? cells[i] : "");
            }
        }
    }
}
