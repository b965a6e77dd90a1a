package com.meltetor.sports.sdty1.ui.home.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 首页请求类型
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface HomeReqType {
}
