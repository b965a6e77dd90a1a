/*
 * A RecyclerView that can be created from code or from XML layouts, through the two constructors
 * that pass the context and attributes on.
 */
package com.meltetor.sports.widget;

public class AutoPollRecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public AutoPollRecyclerView(android.content.Context context) {
        super(context);
    }

    public AutoPollRecyclerView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }


    public void start() {
    }
    public void stop() {
    }
}
