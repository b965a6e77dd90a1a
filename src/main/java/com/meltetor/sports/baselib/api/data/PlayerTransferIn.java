/*
 * One transferred player row for a multi-type list: picture, name, position, height, weight,
 * transfer type, fee with unit and the other team's alias. It implements MultiItemEntity, and its
 * view type can only be set through setUIType.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class PlayerTransferIn implements Serializable, com.chad.library.adapter.base.entity.MultiItemEntity {
    private int uIType;
    private int transferType;
    /**
     * transferFee is a boxed Float and may be null, so callers must check before unboxing; its
     * unit is a separate String.
     */
    private Float transferFee;
    private String transferFeeUnit;
    private int itemType;
    private String playerPicUrl;
    private String playerCnName;
    private String playerPosition;
    private String playerHeight;
    private String playerWeight;
    private String typeName;
    private String transferTeamCnAlias;
    private String startTime;

    /**
     * Writes one value to both uIType and itemType, so getItemType returns it afterwards; for
     * example setUIType(2) makes the row report view type 2. Without this call itemType stays 0.
     */
    public void setUIType(int uIType) {
        this.uIType = uIType;
        this.itemType = uIType;
    }

    public int getTransferType() {
        return transferType;
    }

    public void setTransferType(int transferType) {
        this.transferType = transferType;
    }

    public Float getTransferFee() {
        return transferFee;
    }

    public void setTransferFee(Float transferFee) {
        this.transferFee = transferFee;
    }

    public String getTransferFeeUnit() {
        return transferFeeUnit;
    }

    public void setTransferFeeUnit(String transferFeeUnit) {
        this.transferFeeUnit = transferFeeUnit;
    }

    public int getItemType() {
        return itemType;
    }

    public String getPlayerPicUrl() {
        return playerPicUrl;
    }

    public String getPlayerCnName() {
        return playerCnName;
    }

    public String getPlayerPosition() {
        return playerPosition;
    }

    public String getPlayerHeight() {
        return playerHeight;
    }

    public String getPlayerWeight() {
        return playerWeight;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTransferTeamCnAlias() {
        return transferTeamCnAlias;
    }

    public String getStartTime() {
        return startTime;
    }
}
