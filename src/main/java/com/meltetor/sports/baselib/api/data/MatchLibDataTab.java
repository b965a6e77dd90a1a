/*
 * A stat name with a list of column-name strings; the getter returns that list itself.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class MatchLibDataTab implements Serializable {
    private List<String> columnName;
    private String statName;

    public List<String> getColumnName() {
        return columnName;
    }

    public String getStatName() {
        return statName;
    }
}
