package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class FootballPlayerAbility implements Serializable {
    public String att;
    public String tec;
    public String tac;
    public String def;
    public String cre;
    public String advantages;
    public String weaknesses;
    public String positions;

    /** A rating as a number for the radar; empty or malformed text gives 0. */
    public Double getDoubleData(String value) {
        try {
            return value == null ? 0d : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /** A rating as shown beside its label; "0" when missing. */
    public String getDefaultData(String value) {
        return value == null || value.trim().isEmpty() ? "0" : value;
    }
}
