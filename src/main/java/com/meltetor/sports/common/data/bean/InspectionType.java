/*
 * String constants used as kind keys; the class itself holds no state.
 */
package com.meltetor.sports.common.data.bean;

public class InspectionType {
    public static final java.lang.String CMS_POST = "cms_post";
    public static final java.lang.String HEADLINE_POST = "headline_post";
    public static final java.lang.String MATERIAL_COMMENT = "material_comment";
}
