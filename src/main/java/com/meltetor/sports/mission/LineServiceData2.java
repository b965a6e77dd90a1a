/*
 * Gson fills the fields by their SerializedName keys, and the getters only read them back. A key
 * missing from the JSON leaves its field at its initializer: null for the String, Integer and
 * Boolean fields, 0 for enabled, and the declared values for riskFlag and showLiveCover, because
 * the implicit no-argument constructor runs before Gson fills the fields.
 */
package com.meltetor.sports.mission;

import com.google.gson.annotations.SerializedName;

/**
 * 渠道信息与开关: the channel info the server sends (and the IM switch push), stored into SP by its readers.
 */
public class LineServiceData2 {

    @SerializedName("channel")
    private String channel;
    @SerializedName("version")
    private String version;
    /**
     * A primitive int, so a missing key reads as 0 and cannot be told apart from an explicit 0.
     */
    @SerializedName("enabled")
    private int enabled;
    @SerializedName("channelName")
    private String channelName;
    /**
     * A wrapper, so a missing value stays null and differs from a status of 0.
     */
    @SerializedName("channelStatus")
    private Integer channelStatus;
    @SerializedName("waterMark")
    private String waterMark;
    @SerializedName("qqService")
    private String qqService;
    @SerializedName("emailService")
    private String emailService;
    /**
     * The three switches are Boolean wrappers, null when the server omits them, so readers need a
     * null check before unboxing.
     */
    @SerializedName("activeUserSwitch")
    private Boolean activeUserSwitch;
    @SerializedName("forceLoginSwitch")
    private Boolean forceLoginSwitch;
    @SerializedName("giftExchangeSwitch")
    private Boolean giftExchangeSwitch;
    @SerializedName("imDownloadUrl")
    private String imDownloadUrl;
    @SerializedName("imDownloadLogo")
    private String imDownloadLogo;
    @SerializedName("imDownloadLocation")
    private String imDownloadLocation;
    @SerializedName("imDownloadText")
    private String imDownloadText;
    /**
     * Defaults match the readers of the stored values: riskFlag true, showLiveCover false.
     */
    @SerializedName("riskFlag")
    private boolean riskFlag = true;
    @SerializedName("showLiveCover")
    private boolean showLiveCover = false;

    public String getChannel() {
        return channel;
    }

    public String getVersion() {
        return version;
    }

    public int getEnabled() {
        return enabled;
    }

    public String getChannelName() {
        return channelName;
    }

    public Integer getChannelStatus() {
        return channelStatus;
    }

    public String getWaterMark() {
        return waterMark;
    }

    public String getQqService() {
        return qqService;
    }

    public String getEmailService() {
        return emailService;
    }

    public Boolean getActiveUserSwitch() {
        return activeUserSwitch;
    }

    public Boolean getForceLoginSwitch() {
        return forceLoginSwitch;
    }

    public Boolean getGiftExchangeSwitch() {
        return giftExchangeSwitch;
    }

    public String getImDownloadUrl() {
        return imDownloadUrl;
    }

    public String getImDownloadLogo() {
        return imDownloadLogo;
    }

    public String getImDownloadLocation() {
        return imDownloadLocation;
    }

    public String getImDownloadText() {
        return imDownloadText;
    }

    public boolean getRiskFlag() {
        return riskFlag;
    }

    public boolean getShowLiveCover() {
        return showLiveCover;
    }
}
