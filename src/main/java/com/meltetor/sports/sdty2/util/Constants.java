/*
 * Holds the nested ViewType class; neither class declares any members.
 */
package com.meltetor.sports.sdty2.util;

public class Constants {

    public static final class ViewType {
    }

}
