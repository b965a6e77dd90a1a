/*
 * Shows the saved badges as one draggable icon in a system overlay window and opens
 * MyBadgesActivity when it is tapped. attach must run first: it sets up windowManager,
 * layoutParams and floatView, which hide, show and refreshIcons use. It also copies the manager's
 * map into badges and registers a bus observer that recopies and redraws after each save or
 * remove. refreshIcons builds the icon bitmap from the list and shows the view, or hides it when
 * the list is empty.
 */
package com.meltetor.sports.common.manager.levitation.suspension;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.Utils;
import com.meltetor.sports.common.dialog.CommonTipDialog;
import com.meltetor.sports.common.manager.levitation.FloatWindowManager;
import com.meltetor.sports.common.utils.HeaderDrawingUtils;
import com.meltetor.sports.utils.DpUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SuspensionWindow {

    /**
     * Set once a move passes the 3px threshold and read by handleClick; it is reset only on the
     * next ACTION_DOWN.
     */
    private boolean moved;

    private static volatile SuspensionWindow instance;

    private float downX;
    private float downY;

    /**
     * The icon's left edge sits this far from the screen's right edge: on a 1080px wide screen at
     * 3x density, x is 1080 - 198 = 882.
     */
    int xOffset = DpUtil.dpToPx(AppUtils.getAppContext(), 66.0F);
    int defaultY = DpUtil.dpToPx(AppUtils.getAppContext(), 62.0F);
    /**
     * attach overwrites this with 230dp before layoutParams are first built, so defaultY is only
     * the starting value.
     */
    int yPosition = defaultY;
    int startX = 0;
    int startY = 0;
    private WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    View floatView;

    /**
     * Copy of the manager's values; refreshIcons swaps type 4 entries for shortened copies.
     */
    List<SuspensionData> badges = new LinkedList<>();
    private boolean attached = false;
    /**
     * Guards the forever observer in loadData so it is added only once.
     */
    private boolean observing = false;

    int pendingCount = 0;


    private SuspensionWindow() {
    }

    public static boolean canShow(Context activity) {
        return FloatWindowManager.getInstance().hasPermission(activity);
    }

    /**
     * Shows the permission dialog on every call and returns the permission state checked before
     * it. Confirming hands off to FloatWindowManager, and either button dismisses the dialog.
     */
    public static boolean requestPermission(final Activity activity) {
        boolean pass = canShow(activity);
        CommonTipDialog tipDialog = new CommonTipDialog(activity, "你的手机还没有授予悬浮窗权限，请开启后再试",
                new CommonTipDialog.OnCloseListener() {
                    @Override
                    public void onClose(Dialog dialog, boolean confirmed) {
                        if (confirmed) {
                            FloatWindowManager.getInstance().requestPermission(activity);
                        }
                        dialog.dismiss();
                    }
                });
        tipDialog.setTitle("");
        tipDialog.setCancelable(false);
        tipDialog.setNegativeText("暂不开启");
        tipDialog.setPositiveText("现在去开启");
        tipDialog.show();
        return pass;
    }

    /**
     * Double-checked locking; the volatile field keeps another thread from seeing a partly built
     * instance.
     */
    public static SuspensionWindow getInstance() {
        if (instance == null) {
            synchronized (SuspensionWindow.class) {
                if (instance == null) {
                    instance = new SuspensionWindow();
                }
            }
        }
        return instance;
    }

    // Drags the window vertically; a drag suppresses the following click.
    private boolean handleTouch(View v, MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        // getX and getY are offsets inside the view, while the raw values are screen positions, so
        // y - downY keeps the finger at the same spot on the icon: touching 20px below its top at
        // raw y 600 sets the window y to 580. Only y changes; x stays at the right edge.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                layoutParams.alpha = 1f;
                windowManager.updateViewLayout(floatView, layoutParams);
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = event.getY();
                float dy = Math.abs(downY - moveY);

                if (dy > 3) {
                    moved = true;
                    layoutParams.y = (int) (y - downY);
                    windowManager.updateViewLayout(floatView, layoutParams);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downX = downY = 0;
                break;
        }
        // Returning false lets the click listener still run after ACTION_UP, where handleClick
        // checks moved.
        return false;
    }

    private void handleClick(View v) {
        if (!moved) {
            openBadgeList();
        }
    }

    private static void onLayoutChanged(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // All-zero bounds mean the view has not been laid out yet.
        if (left == 0 && right == 0 && top == 0 && bottom == 0) {
            return;
        }
        Resources resources = AppUtils.getAppContext().getResources();
        Configuration configuration = resources.getConfiguration();
        int rotation = configuration.orientation;
    }

    public void openBadgeList() {
        Intent intent = new Intent(AppUtils.getAppContext(), MyBadgesActivity.class);
        // Starting an activity from the application context, not from an Activity, requires a new
        // task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.getAppContext().startActivity(intent);
        // The icon hides while the list screen is open; MyBadgesActivity.onDestroy shows it again.
        hide();
    }

    public void hide() {
        // Before attach, floatView and windowManager are null; the resulting exception is printed
        // and ignored.
        try {

            floatView.setVisibility(View.GONE);
            windowManager.updateViewLayout(floatView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideIfPermitted(Context context) {
        if (canShow(context)) hide();
    }

    /**
     * Can be called again: the old view is removed and a fresh one is inflated. windowManager and
     * layoutParams are built only once, so the dragged y position survives re-attaching.
     */
    public void attach(Context context) {
        loadData();
        if (windowManager == null) {
            windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        int width = point.x;

        yPosition = DpUtil.dpToPx(230.0F);

        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.packageName = context.getPackageName();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Not focusable, so key input stays with the app beneath; not touch modal, so touches
            // outside the icon pass through.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;

            // From Android O, app overlays must use TYPE_APPLICATION_OVERLAY; older releases use a
            // system window type.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            layoutParams.x = width - xOffset;
            layoutParams.y = yPosition;
        }
        // Removing the previous view first avoids adding a second icon to the window manager.
        if (attached && floatView != null) {
            try {
                windowManager.removeView(floatView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            attached = false;
        }
        floatView = View.inflate(AppUtils.getAppContext(), R.layout.ook, null);
        floatView.setOnTouchListener((v, event) -> handleTouch(v, event));
        floatView.setOnClickListener(v -> handleClick(v));
        floatView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        });

        try {
            windowManager.addView(floatView, layoutParams);
            // attached becomes true only after addView succeeds. If adding fails, for example
            // without overlay permission, the exception is printed and no icon is drawn.
            attached = true;
            refreshIcons(floatView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills badges from the manager straight away, before any event arrives.
     */
    void loadData() {
        badges.clear();
        for (Map.Entry<String, SuspensionData> entry : SuspensionManager.getInstance().getDataMap().entrySet()) {
            badges.add(entry.getValue());
        }
        // Registered forever, once. Each manager change reloads the list and redraws the icon.
        if (observing) return;
        observing = true;
        LiveEventBus.get("key_suspension_window_data", Boolean.class).observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean tag) {
                badges.clear();
                for (Map.Entry<String, SuspensionData> entry : SuspensionManager.getInstance().getDataMap().entrySet()) {
                    badges.add(entry.getValue());
                }
                if (floatView != null) {
                    refreshIcons(floatView);
                }
            }
        });
    }

    /**
     * When the list has entries, shows the view and starts building a 50 by 50 bitmap from them;
     * when it is empty, hides the view. The bitmap arrives through a callback and is set on the
     * main thread, and a null bitmap leaves the old image in place.
     */
    void refreshIcons(View container) {
        final ImageView icon = container.findViewById(R.id.o9w);
        for (int ii = 0; ii < badges.size(); ii++) {
            SuspensionData item = badges.get(ii);
            // These objects are the ones held in SuspensionManager's map, so the text is shortened
            // on a copy that only the icon uses; the list screen and the saved data keep it whole.
            if (item.getType() == 4 && !TextUtils.isEmpty(item.getText().trim())) {
                badges.set(ii, new SuspensionData(item.id, item.getIconUrl(), item.getText().trim().substring(0, 1), item.getType(), item.sortTime));
            }
        }
        if (badges.size() > 0) {
            show();
            HeaderDrawingUtils.createBadgeBitmaps(badges, 50, 50, new Utils.Callback<Bitmap>() {
                @Override
                public void onCall(Bitmap bitmap) {
                    if (bitmap != null) {
                        Utils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                if (icon != null)
                                    icon.setImageBitmap(bitmap);
                            }
                        });
                    }
                }
            });
        } else {
            hide();
        }
    }

    public boolean isAttached() {
        return attached;
    }

    public void show() {
        // An empty list gives nothing to show, and the list screen takes priority over the icon.
        if (badges == null || badges.size() == 0) return;
        if (MyBadgesActivity.visible) return;

        // Exceptions, such as a call before attach, are only logged.
        try {
            if (View.GONE == floatView.getVisibility()) {
                floatView.setVisibility(View.VISIBLE);
            }
            windowManager.updateViewLayout(floatView, layoutParams);
        } catch (Exception e) {
            Log.d("SuspensionWindow", e.toString());
        }
    }

    public void showIfPermitted(Context context) {
        if (canShow(context)) show();
    }

    // The names other callers use for the calls above.

    /** True when the overlay permission is held; otherwise asks for it and returns false. */
    public static boolean checkPermission(Activity activity) {
        if (canShow(activity)) {
            return true;
        }
        requestPermission(activity);
        return false;
    }

    /**
     * showList and showCleanup both just open the list screen.
     */
    public void showList() {
        openBadgeList();
    }

    public void showCleanup() {
        openBadgeList();
    }

    /**
     * These context overloads act only when the overlay permission is held.
     */
    public void show(Context context) {
        showIfPermitted(context);
    }

    public void hide(Context context) {
        hideIfPermitted(context);
    }
}
