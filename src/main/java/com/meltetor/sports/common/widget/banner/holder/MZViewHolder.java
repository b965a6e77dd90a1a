package com.meltetor.sports.common.widget.banner.holder;

public interface MZViewHolder<T> {
}
