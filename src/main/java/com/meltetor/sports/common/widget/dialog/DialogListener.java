package com.meltetor.sports.common.widget.dialog;

public interface DialogListener<T> {
}
