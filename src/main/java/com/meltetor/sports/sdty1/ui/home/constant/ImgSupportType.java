/*
 * Declares no members; its SOURCE retention removes it from compiled classes.
 */
package com.meltetor.sports.sdty1.ui.home.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ImgSupportType {
}
