package com.meltetor.sports.common.thirdparty.paysdk;

/**
 * The order a PayProvider pays: WechatPayBean or AliPayBean.
 */
public abstract class PayBean {
}
