/*
 * Holds two non-final static int type codes: unset 0, item 1.
 */
package com.meltetor.sports.sdty3.constant;

public class ListItemType {
    public static int unsetType = 0;

    public static int itemType = 1;
}
