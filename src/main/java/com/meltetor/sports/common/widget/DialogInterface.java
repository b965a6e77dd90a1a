package com.meltetor.sports.common.widget;

/** Hears which item of a list dialog was picked, or an event of it; an implementer overrides the form it listens to. */
public interface DialogInterface<T> {
    default void onItemClick(T item, int position) {
    }

    default void onSelect(T item, int position) {
    }

    default void onItemSelect(T item, int position) {
    }

    /** Something happened in a list shown as a dialog (for example a match was opened from it). */
    default void onDialogEvent(Object data, int type) {
    }
}
