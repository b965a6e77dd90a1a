package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class MatchLibDataTab implements Serializable {
    private List<Object> columnName;
    private String statName;

    public List<Object> getColumnName() {
        return columnName;
    }

    public String getStatName() {
        return statName;
    }
}
