package com.meltetor.sports.baselib.data.response;

import java.io.Serializable;
import java.util.List;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;

/** The matches of the league of a detail page's match. */
public class MatchRelateResponse implements Serializable {
    public List<MatchScheduleListItemBean> matches;
}
