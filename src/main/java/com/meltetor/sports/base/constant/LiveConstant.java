package com.meltetor.sports.base.constant;

import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;

public class LiveConstant {
    /**
     * Fields built from StringChartEncrypt are resolved when this class is first loaded. Fields
     * that are not final can be reassigned at runtime.
     */
    public static String liveTextA = "\"看高清英超，上比分帝,\" +\n" +
            " \"最全高清赛事，就上比分帝,\" +\n" +
            "\"免费高清赛事，专家推单分析,\" +\n" +
            " \"看英超，分" + StringChartEncrypt.chartString072 +
                "，撩主播\"";

    public static String liveTextB = StringChartEncrypt.chartString069;

    /**
     * Same expression as liveTextM.
     */
    public static String liveTextC = StringChartEncrypt.chartString072 + "球钻";

    public static final String liveTextD = "大家快去领" + StringChartEncrypt.chartString072 + "啊！";

    public static String liveTextE = StringChartEncrypt.chartString068;

    public static String liveTextF = "看球领现金," + StringChartEncrypt.chartString058 + "秒到账";

    public static String liveTextG = StringChartEncrypt.chartString112;

    public static String liveTextH = "成功" + StringChartEncrypt.chartString112;

    public static String liveTextI = "参与" + StringChartEncrypt.chartString112;

    public static String liveTextJ = "停止" + StringChartEncrypt.chartString112;

    /**
     * Same value as liveTextG.
     */
    public static String liveTextK = StringChartEncrypt.chartString112;

    public static String liveTextL = "已" + StringChartEncrypt.chartString106;
    public static final String liveTextM = StringChartEncrypt.chartString072 + "球钻";
}
