/*
 * Holds the request paths for the member endpoints and turns them into full URLs. Each path joins
 * the service prefix, a service segment and a route once, when the class loads. MemberVM passes
 * one of these paths to buildUrl for every request it makes.
 */
package com.meltetor.sports.user.ui.member.vm;

import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;

public class MemberConstant {
    public static final String finishedTaskPath = StringChartEncrypt.SERVICE_PREFIX + "-usercenter/experience/app/finished/task"; //已做的任务
    public static final String levelPath = StringChartEncrypt.SERVICE_PREFIX + "-usercenter/experience/level"; //获取等级信息
    public static final String privilegePath = StringChartEncrypt.SERVICE_PREFIX + "-usercenter/experience/privilege"; //获取权益信息
    public static final String privilegeDescriptionPath = StringChartEncrypt.SERVICE_PREFIX + "-usercenter/experience/privilege/description"; //获取权益说明
    public static final String unfinishedTaskPath = StringChartEncrypt.SERVICE_PREFIX + "-usercenter/experience/unfinished/task"; //获取未完成的任务
    public static final String exchangePath = StringChartEncrypt.SERVICE_PREFIX + "-integral/integral/exchange"; //球票兑换球钻
    public static final String exchangePrivilegeDetailPath = StringChartEncrypt.SERVICE_PREFIX + "-integral/integral/exchange/privilege/detail/get"; //球钻权益说明
    public static final String exchangeHistoryPath = StringChartEncrypt.SERVICE_PREFIX + "-integral/integral/app/exchange/history"; //球票兑换球钻记录
    public static final String userExpTaskReportPath = StringChartEncrypt.SERVICE_PREFIX + "-usercenter/userExpTask/report"; //用户任务上报

    /**
     * Plain concatenation with no separator added. The base URL is read on every call, so a
     * changed base URL applies to the next request, while the prefixed paths stay as they were
     * built.
     */
    public static String buildUrl(String path) {
        return BaseHttpApi.getBaseUrl() + path;
    }
}
