/*
 * Wraps one name string; the no-argument constructor leaves it null, and the other sets it
 * directly.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class HotSearch implements Serializable {
    private String name;

    public HotSearch() {
    }

    public HotSearch(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
