/*
 * Declares an empty class that holds no constants or methods.
 */
package com.meltetor.sports.sdty3.constant;

public class MsgConstant {
}
