package com.meltetor.sports.common.widget;

public abstract class BaseTableAdapter {
}
