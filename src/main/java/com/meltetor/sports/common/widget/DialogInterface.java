package com.meltetor.sports.common.widget;

public interface DialogInterface<T> {
}
