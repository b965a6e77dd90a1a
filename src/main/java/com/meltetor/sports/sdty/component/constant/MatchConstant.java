/*
 * Empty public class that declares no fields or methods.
 */
package com.meltetor.sports.sdty.component.constant;

public class MatchConstant {
}
