package com.meltetor.sports.sdty1.ui.home.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标签请求码
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface TagReqCode {
}
