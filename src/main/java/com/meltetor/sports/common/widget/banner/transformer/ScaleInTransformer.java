package com.meltetor.sports.common.widget.banner.transformer;

public class ScaleInTransformer {
}
