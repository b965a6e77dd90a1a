/*
 * Gson-mapped body for reporting device conversion data. The outer object carries channel,
 * advertiser, package, source and client identifiers, and dataList holds one or more DataItem
 * records. Each record describes one conversion with its type, user id and id type, time and
 * custom fields. Every @SerializedName repeats its field's name, so renaming a Java field leaves
 * the JSON keys unchanged.
 */
package com.meltetor.sports.common.thirdparty.vivo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 上报设备信息
 */
public class UploadDeviceInfo {
    /**
     * 渠道信息
     */
    @SerializedName("srcType")
    private String srcType;
    /**
     * 广告ID
     */
    @SerializedName("advertiserId")
    private String advertiserId;
    /**
     * app包名
     */
    @SerializedName("pkgName")
    private String pkgName;
    @SerializedName("srcId")
    private String srcId;
    /**
     * 设备id：媒体侧提供的设备ID。
     */
    @SerializedName("clientId")
    private String clientId;
    /**
     * 上传数据，可上报多组数据
     */
    @SerializedName("dataList")
    private List<DataItem> dataList;

    /**
     * Declared static so Gson can create items without an enclosing UploadDeviceInfo instance.
     */
    public static class DataItem {
        /**
         * 转化类型
         */
        @SerializedName("cvType")
        private String cvType;
        /**
         * 广告主侧设备id类型
         */
        @SerializedName("userIdType")
        private String userIdType;
        /**
         * 转化回传id
         */
        @SerializedName("userId")
        private String userId;
        /**
         * 动作发生时间
         */
        @SerializedName("cvTime")
        private String cvTime;
        /**
         * 给渠道的自定义字段
         */
        @SerializedName("cvCustom")
        private String cvCustom;
        /**
         * 给广告主的自定义字段
         */
        @SerializedName("cvParam")
        private String cvParam;
        /**
         * 广告主侧的已投放广告唯一id
         */
        @SerializedName("dlrSrc")
        private String dlrSrc;
    }
}
