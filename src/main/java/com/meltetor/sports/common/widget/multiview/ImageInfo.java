package com.meltetor.sports.common.widget.multiview;

import java.io.Serializable;

/**
 * One image of a nine-grid: its thumbnail URL and the full-size one (the thumbnail when not given).
 */
public class ImageInfo implements Serializable {
    public String thumbnailUrl;
    public String bigImageUrl;

    public String getBigImageUrl() {
        return bigImageUrl == null || bigImageUrl.isEmpty() ? thumbnailUrl : bigImageUrl;
    }
}
