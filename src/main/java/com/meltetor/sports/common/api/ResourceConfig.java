/*
 * Gson model of the domain config response. ResourceConfigApi caches and persists it, and builds a
 * default when nothing is stored. Each field maps to the JSON key named in its annotation.
 */
package com.meltetor.sports.common.api;

import com.google.gson.annotations.SerializedName;
import com.meltetor.sports.baselib.utils.DefaultV;

/**
 * 支持路径：/chartString091-support/domain/config
 */
public class ResourceConfig {

    @SerializedName("newsShareDomain")
    private String newsShareDomain;

    @SerializedName("no1VideoWhiteList")
    private String no1VideoWhiteList;

    @SerializedName("no2VideoRequestAddress")
    private String no2VideoRequestAddress;

    @SerializedName("no2VideoAppkey")
    private String no2VideoAppkey;

    @SerializedName("liveContractQq")
    private String liveContractQq;

    @SerializedName("onlineCustomerServiceQq")
    private String onlineCustomerServiceQq;

    @SerializedName("videoDomain")
    private String videoDomain;

    /**
     * The four isShow flags start true. Gson builds the object through the no-arg constructor, so
     * a flag missing from the JSON keeps that value.
     */
    @SerializedName("isShowMatch")
    private boolean isShowMatch=true;

    @SerializedName("isShowAnchorLive")
    private boolean isShowAnchorLive=true;

    @SerializedName("isShowInformation")
    private boolean isShowInformation=true;

    @SerializedName("isShowYouLiao")
    private boolean isShowYouLiao=true;


    /**
     * The live ad is off by default and its link is empty until the server sends one.
     */
    @SerializedName("isShowLiveAd")
    private boolean isShowLiveAd=false;

    @SerializedName("liveAdLink")
    private String liveAdLink="";

    public String getNo1VideoWhiteList() {
        return no1VideoWhiteList;
    }

    public String getNo2VideoRequestAddress() {
        return no2VideoRequestAddress;
    }

    /**
     * This result is what cacheResourceConfig stores as the video live referer read by
     * HttpApiConstant.getVideoLiveReferer.
     */
    public String getVideoDomain() {
        return DefaultV.orEmpty(videoDomain);
    }


    /**
     * getResourceConfig calls these setters to fill the fallback config when no stored JSON can be
     * read.
     */
    public void setLiveContractQq(String liveContractQq) {
        this.liveContractQq = liveContractQq;
    }

    public void setNewsShareDomain(String newsShareDomain) {
        this.newsShareDomain = newsShareDomain;
    }

    public void setNo2VideoAppkey(String no2VideoAppkey) {
        this.no2VideoAppkey = no2VideoAppkey;
    }

    public void setNo2VideoRequestAddress(String no2VideoRequestAddress) {
        this.no2VideoRequestAddress = no2VideoRequestAddress;
    }

    public void setOnlineCustomerServiceQq(String onlineCustomerServiceQq) {
        this.onlineCustomerServiceQq = onlineCustomerServiceQq;
    }

    /**
     * ResourceConfigApi logs this text. The output starts with a comma after the opening brace,
     * and videoDomain is not part of it.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("ResourceConfig{");
        sb.append(", newsShareDomain='").append(newsShareDomain).append('\'');
        sb.append(", no1VideoWhiteList='").append(no1VideoWhiteList).append('\'');
        sb.append(", no2VideoRequestAddress='").append(no2VideoRequestAddress).append('\'');
        sb.append(", no2VideoAppkey='").append(no2VideoAppkey).append('\'');
        sb.append(", liveContractQq='").append(liveContractQq).append('\'');
        sb.append(", onlineCustomerServiceQq='").append(onlineCustomerServiceQq).append('\'');
        sb.append(", isShowMatch=").append(isShowMatch);
        sb.append(", isShowAnchorLive=").append(isShowAnchorLive);
        sb.append(", isShowInformation=").append(isShowInformation);
        sb.append(", isShowYouLiao=").append(isShowYouLiao);
        sb.append(", isShowLiveAd=").append(isShowLiveAd);
        sb.append(", liveAdLink=").append(liveAdLink);
        sb.append('}');
        return sb.toString();
    }
}
