/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.meltetor.sports.common.im;

public class MsgStatus {
}
