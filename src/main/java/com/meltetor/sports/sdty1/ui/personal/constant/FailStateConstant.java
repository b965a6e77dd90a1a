/*
 * Empty marker annotation with source retention, so the compiler discards it.
 */
package com.meltetor.sports.sdty1.ui.personal.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FailStateConstant {
}
