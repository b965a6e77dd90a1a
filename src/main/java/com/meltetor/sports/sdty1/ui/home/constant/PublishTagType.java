package com.meltetor.sports.sdty1.ui.home.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 发布消息 - 标签类型
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PublishTagType {
}
