package com.meltetor.sports.sdty1.ui.home.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 加载更多类型
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LoadMoreType {
}
