package com.meltetor.sports.common.widget.dialog;

/** Hears what a dialog returns: a result, or that it was cancelled. */
public interface DialogListener<T> {
    void onResult(T result);

    void cancel();
}
