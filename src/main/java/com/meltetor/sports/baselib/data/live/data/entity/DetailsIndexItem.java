package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;
import com.meltetor.sports.sdty.data.MatchIndex;

public class DetailsIndexItem implements Serializable {
    public String playName;
    public MatchIndex data;
}
