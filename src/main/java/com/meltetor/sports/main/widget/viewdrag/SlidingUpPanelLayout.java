package com.meltetor.sports.main.widget.viewdrag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout whose last child is a panel over the first child. The panel is COLLAPSED, ANCHORED,
 * EXPANDED or HIDDEN; setting the state tells the listeners the slide offset (0 collapsed, 0.5
 * anchored, 1 expanded) and the state change. While expanded, a tap on the content above the panel
 * runs the fade click listener.
 */
public class SlidingUpPanelLayout extends FrameLayout {
    public enum PanelState {
        EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private final List<PanelSlideListener> listeners = new ArrayList<>();
    private PanelState panelState = PanelState.COLLAPSED;
    private OnClickListener fadeOnClickListener;
    private int panelHeight = -1;
    private int shadowHeight;
    private final Paint shadowPaint = new Paint();

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a slide listener. */
    public void addPanelSlideListener(PanelSlideListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void setFadeOnClickListener(OnClickListener listener) {
        fadeOnClickListener = listener;
    }

    /** The height of the panel that stays visible while collapsed; -1 shows the whole panel. */
    public void setPanelHeight(int height) {
        panelHeight = height;
        placePanel();
    }

    public int getShadowHeight() {
        return shadowHeight;
    }

    /** The height of the shadow drawn above the panel. */
    public void setShadowHeight(int height) {
        shadowHeight = height;
        invalidate();
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING || state == panelState) {
            return;
        }
        PanelState previous = panelState;
        panelState = state;
        float offset = state == PanelState.EXPANDED ? 1f : state == PanelState.ANCHORED ? 0.5f : 0f;
        View panel = getPanel();
        if (panel != null) {
            panel.setVisibility(state == PanelState.HIDDEN ? View.GONE : View.VISIBLE);
        }
        placePanel();
        for (PanelSlideListener listener : new ArrayList<>(listeners)) {
            listener.onPanelSlide(panel, offset);
            listener.onPanelStateChanged(panel, previous, state);
        }
    }

    /** Collapsed, the panel is moved down so that only panelHeight of it shows. */
    private void placePanel() {
        View panel = getPanel();
        if (panel == null) {
            return;
        }
        boolean collapsed = panelState == PanelState.COLLAPSED && panelHeight >= 0;
        panel.setTranslationY(collapsed ? Math.max(0, panel.getHeight() - panelHeight) : 0);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placePanel();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View panel = getPanel();
        if (panel != null && shadowHeight > 0 && panel.getVisibility() == View.VISIBLE) {
            float top = panel.getTop() + panel.getTranslationY();
            shadowPaint.setColor(0x22000000);
            canvas.drawRect(panel.getLeft(), top - shadowHeight, panel.getRight(), top, shadowPaint);
        }
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (panelState == PanelState.EXPANDED && ev.getAction() == MotionEvent.ACTION_UP && fadeOnClickListener != null) {
            View panel = getPanel();
            if (panel != null && ev.getY() < panel.getTop()) {
                fadeOnClickListener.onClick(this);
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
