/*
 * Holds one int result code. MaterialAnaVM turns 1, 2 and 3 into marks and skips any other value,
 * including the default 0.
 */
package com.meltetor.sports.sdty2.model.entity;

import java.io.Serializable;

public class MaterialTrend implements Serializable {
    private int prophecyResult;

    public int getProphecyResult() {
        return prophecyResult;
    }

    public void setProphecyResult(int prophecyResult) {
        this.prophecyResult = prophecyResult;
    }
}
