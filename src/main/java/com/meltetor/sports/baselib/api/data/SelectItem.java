/*
 * A selectable entry with a cnName, an int size and a confederation String; only cnName has a
 * setter, so it alone can be changed through the class.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class SelectItem implements Serializable {
    private String cnName;
    private int size;
    private String confederation;

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public int getSize() {
        return size;
    }

    public String getConfederation() {
        return confederation;
    }
}
