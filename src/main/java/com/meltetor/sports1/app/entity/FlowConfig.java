/*
 * Holds the traffic-report switch, the report interval in minutes and the fans-count flag that
 * getFlowConfig stores.
 */
package com.meltetor.sports1.app.entity;

/**
 * 流量
 */
public class FlowConfig {

    /**
     * 流量统计开关
     */
    public boolean clientLiveSourceBandwidthReportOpen;
    /**
     * 客户端每N分钟上报一次,单位分钟
     */
    public int clientLiveSourceBandwidthReportNaturalMinutes;
    public int anchorFansCountShow = 0;
}
