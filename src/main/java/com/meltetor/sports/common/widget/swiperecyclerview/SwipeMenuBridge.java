package com.meltetor.sports.common.widget.swiperecyclerview;

/** A tapped menu button: which side, which button, and a way to close the open menu. */
public class SwipeMenuBridge {
    private final int direction;
    private final int position;
    private final Runnable closer;

    public SwipeMenuBridge(int direction, int position, Runnable closer) {
        this.direction = direction;
        this.position = position;
        this.closer = closer;
    }

    public int getDirection() {
        return direction;
    }

    /** The button's index in its menu. */
    public int getPosition() {
        return position;
    }

    public void closeMenu() {
        if (closer != null) closer.run();
    }
}
