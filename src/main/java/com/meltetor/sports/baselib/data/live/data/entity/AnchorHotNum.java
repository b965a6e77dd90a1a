/*
 * Holds two read-only strings, anchorHot and anchorQz, parsed nowhere in this class.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class AnchorHotNum implements Serializable {
    private String anchorHot;
    private String anchorQz;

    public String getAnchorHot() {
        return anchorHot;
    }

    public String getAnchorQz() {
        return anchorQz;
    }
}
