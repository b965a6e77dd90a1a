package com.meltetor.sports.sdty1.ui.home.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 发布intent参数
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PublishIntentParam {
}
