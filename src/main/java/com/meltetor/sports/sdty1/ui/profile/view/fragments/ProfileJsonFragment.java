/*
 * Base class for profile tabs that fetch one address and list the answer as plain text rows.
 * initView finds the row container, and initData shows a loading state and sends a GET with the
 * subclass's getUrl and getParams. On success, showRows parses the JSON and adds one TextView per
 * entry through addRow; on failure, the page error shows the message. Subclasses override showRows
 * to add their own rows after calling super, and addRow needs initView to have run first.
 */
package com.meltetor.sports.sdty1.ui.profile.view.fragments;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.profile.http.ProfileHttp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * A profile page that loads one table of a team or player and lists it row by row, each row as
 * "name: value" pairs.
 */
public abstract class ProfileJsonFragment extends BaseFragment {
    /**
     * One client per fragment, used by every request it makes.
     */
    protected final ProfileHttp http = new ProfileHttp();
    protected LinearLayout container;

    protected abstract String getUrl();

    protected abstract Map<String, String> getParams();

    @Override
    protected int getLayoutId() {
        return R.layout.sdty1_fragment_rows;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return findView(R.id.sdty1_placeholder);
    }

    @Override
    protected void initView() {
        container = findView(R.id.sdty1_rows);
    }

    @Override
    protected void initData() {
        showPageLoading();
        http.getRequest(getUrl(), getParams(), String.class, new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String json) {
                hidePageLoading();
                showRows(json);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                showPageError(errorMsg);
            }
        });
    }

    /** Lists the "data" of the answer (or the answer itself): one line per object. */
    protected void showRows(String json) {
        // Clearing first makes a reload replace the rows instead of adding to them.
        container.removeAllViews();
        try {
            // nextValue accepts an object, an array or a bare value, so an answer of any shape
            // gets through.
            Object data = json == null ? null : new org.json.JSONTokener(json).nextValue();
            // An envelope such as {"code":0,"data":[...]} is unwrapped to its data, while an
            // object without "data" is shown whole.
            if (data instanceof JSONObject && ((JSONObject) data).has("data")) {
                data = ((JSONObject) data).get("data");
            }
            if (data instanceof JSONArray) {
                JSONArray array = (JSONArray) data;
                for (int i = 0; i < array.length(); i++) {
                    // Each element becomes one row; for example, [{"a":1},{"a":2}] gives the two
                    // rows "a: 1" and "a: 2".
                    addRow(describe(array.opt(i)));
                }
            } else if (data != null) {
                addRow(describe(data));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty array, a null answer or a failed parse leaves no rows, and that shows the empty
        // state.
        if (container.getChildCount() == 0) {
            showPageEmpty();
        }
    }

    private static String describe(Object value) {
        // Anything that is not an object, including a nested array or JSONObject.NULL, is printed
        // with its own toString.
        if (!(value instanceof JSONObject)) {
            return String.valueOf(value);
        }
        StringBuilder builder = new StringBuilder();
        JSONObject object = (JSONObject) value;
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Pairs are joined by two spaces in the order keys() returns them; for example,
            // {"goals":3,"assists":1} can read "goals: 3  assists: 1".
            if (builder.length() > 0) builder.append("  ");
            builder.append(key).append(": ").append(object.opt(key));
        }
        return builder.toString();
    }

    protected void addRow(String text) {
        TextView row = new TextView(getContext());
        // Converts 10 dp to pixels by the screen density, e.g. 30 px at density 3.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextColor(Color.parseColor("#333333"));
        row.setText(text);
        container.addView(row);
    }
}
