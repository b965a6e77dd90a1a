package com.meltetor.sports.common.widget.sticky;

public class StickyRecycleviewUtil {
}
