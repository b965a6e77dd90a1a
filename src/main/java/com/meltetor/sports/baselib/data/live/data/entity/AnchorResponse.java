/*
 * Holds one page of AnchorInfo results with total page and item counts as public fields that any
 * code can read or overwrite directly.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import com.meltetor.sports.anchor.AnchorInfo;

import java.io.Serializable;
import java.util.List;

public class AnchorResponse implements Serializable {
    public int totalPage;
    public int totalCount;
    public List<AnchorInfo> list;

    public List<AnchorInfo> getList() {
        return list;
    }
}
