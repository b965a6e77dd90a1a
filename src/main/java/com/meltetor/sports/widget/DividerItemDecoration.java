package com.meltetor.sports.widget;

public class DividerItemDecoration extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {

}
