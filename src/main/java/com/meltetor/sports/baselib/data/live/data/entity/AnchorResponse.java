package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class AnchorResponse implements Serializable {
    public int totalPage;
    public int totalCount;
    public List list;
}
