/*
 * Builds a white PopupWindow in code holding one menu entry. The entry dismisses the popup and
 * routes to the post screen with the user id. Callers drive it through show, dismiss and
 * isShowing, which all act on the same PopupWindow.
 */
package com.meltetor.sports.baselib.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

/** The publish menu under a "publish" button of a personal space: write a post. */
public class InfoPublishPopView {

    /**
     * ARouter route of the screen opened by the post entry.
     */
    public static final String PATH_PUBLISH_POST = "/INFORMATION/AccSetNActivity";

    private final Activity activity;
    private final String userId;
    private final PopupWindow popupWindow;

    public InfoPublishPopView(Activity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(item("发帖", v -> openPost()));
        // The last argument makes the popup focusable, so it takes key and touch input while
        // shown.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable together with outside touchability lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    private TextView item(String text, View.OnClickListener l) {
        TextView t = new TextView(activity);
        t.setText(text);
        t.setTextColor(0xFF333333);
        // Padding here is in raw pixels, not dp.
        t.setPadding(40, 24, 40, 24);
        t.setOnClickListener(l);
        return t;
    }

    private void openPost() {
        popupWindow.dismiss();
        // Passes the user id given at construction as the "userId" string extra.
        ARouter.getInstance().build(PATH_PUBLISH_POST).withString("userId", userId).navigation(activity);
    }

    public void show(View anchor) {
        // Guards against showing the same window twice.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchor);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }
}
