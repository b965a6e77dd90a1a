package com.meltetor.sports.sdty1.ui.home.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/***
 *长度限制常量
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LengthLimit {
}
