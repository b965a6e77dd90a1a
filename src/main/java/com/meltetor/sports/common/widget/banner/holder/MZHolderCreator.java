package com.meltetor.sports.common.widget.banner.holder;

/** Gives a new holder for each banner page. */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
