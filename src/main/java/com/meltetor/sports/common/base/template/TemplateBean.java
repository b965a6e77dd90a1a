/*
 * Empty base type that bounds the Bean parameter of the template classes.
 */
package com.meltetor.sports.common.base.template;

public class TemplateBean {
}
