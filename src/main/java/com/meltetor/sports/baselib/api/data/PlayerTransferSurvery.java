package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

/** A team's transfers of one year in sum: players in and out, and the fees paid and received. */
public class PlayerTransferSurvery implements Serializable {
    private String inNum;
    private String outNum;
    private String inTransferFee;
    private String inTransferFeeUnit;
    private String outTransferFee;
    private String outTransferFeeUnit;

    public String getInNum() {
        return inNum;
    }

    public String getOutNum() {
        return outNum;
    }

    public String getInTransferFee() {
        return inTransferFee;
    }

    public String getInTransferFeeUnit() {
        return inTransferFeeUnit;
    }

    public String getOutTransferFee() {
        return outTransferFee;
    }

    public String getOutTransferFeeUnit() {
        return outTransferFeeUnit;
    }
}
