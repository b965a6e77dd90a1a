package com.meltetor.sports.sdty1.ui.home.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 加载失败状态常量
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FailStateConstant {
}
