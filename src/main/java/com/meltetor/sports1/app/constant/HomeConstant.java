package com.meltetor.sports1.app.constant;

/**
 * 应用用户引导页面/协议等相关需要缓存数据的key
 */
public class HomeConstant {

    /**
     * 标记是否读取过用户引导页面
     */
    public static final String KEY_GUIDE_PAGE_STATE = SpCons.SP_APP_GUIDE;

    /**
     * 标记是否同意了用户协议
     */
    public static final String KEY_AGREEMENT_STATE = "KEY_AGREEMENT_STATE";




}
