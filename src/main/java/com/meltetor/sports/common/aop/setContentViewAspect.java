/*
 * Declares a class with no fields or methods, so it holds no behavior.
 */
package com.meltetor.sports.common.aop;

public class setContentViewAspect {
}
