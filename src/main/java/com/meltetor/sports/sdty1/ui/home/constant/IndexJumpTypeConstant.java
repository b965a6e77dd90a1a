package com.meltetor.sports.sdty1.ui.home.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 跳转类型常量
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface IndexJumpTypeConstant {
}
