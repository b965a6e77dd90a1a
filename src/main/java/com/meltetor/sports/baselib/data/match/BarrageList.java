/*
 * Serializable wrapper holding a list of LivePackData, returned as stored and possibly null.
 */
package com.meltetor.sports.baselib.data.match;

import java.io.Serializable;
import java.util.List;

public class BarrageList implements Serializable {
    private List<LivePackData> props;

    public List<LivePackData> getProps() {
        return props;
    }
}
