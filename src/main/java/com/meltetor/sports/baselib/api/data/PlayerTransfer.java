/*
 * Groups a team's transfers into an inList and an outList of PlayerTransferIn rows, each side with
 * its total fee and fee unit.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class PlayerTransfer implements Serializable {
    private List<PlayerTransferIn> inList;
    private List<PlayerTransferIn> outList;
    private String inTransferFeeUnit;
    /**
     * The fees are boxed Float, so they may be null; unboxing a null one into a float throws
     * NullPointerException.
     */
    private Float inTransferFee;
    private Float outTransferFee;
    private String outTransferFeeUnit;

    public List<PlayerTransferIn> getInList() {
        return inList;
    }

    public List<PlayerTransferIn> getOutList() {
        return outList;
    }

    public String getInTransferFeeUnit() {
        return inTransferFeeUnit;
    }

    public Float getInTransferFee() {
        return inTransferFee;
    }

    public Float getOutTransferFee() {
        return outTransferFee;
    }

    public String getOutTransferFeeUnit() {
        return outTransferFeeUnit;
    }
}
