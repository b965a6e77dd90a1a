package com.meltetor.sports.common.widget;

public class GridLayoutDividerItemDecoration extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {

}
