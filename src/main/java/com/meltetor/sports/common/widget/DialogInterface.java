package com.meltetor.sports.common.widget;

/** Hears which item of a list dialog was picked; an implementer overrides the form it listens to. */
public interface DialogInterface<T> {
    default void onItemClick(T item, int position) {
    }

    default void onSelect(T item, int position) {
    }

    default void onItemSelect(T item, int position) {
    }
}
