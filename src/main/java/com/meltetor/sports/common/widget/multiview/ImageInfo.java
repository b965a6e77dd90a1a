package com.meltetor.sports.common.widget.multiview;

public class ImageInfo {
    public java.lang.String thumbnailUrl;
}
