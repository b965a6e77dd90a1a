/*
 * Memberless annotation retained only in source, so it never reaches runtime.
 */
package com.meltetor.sports.sdty1.ui.home.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface InfoSpecialPushParams {
}
