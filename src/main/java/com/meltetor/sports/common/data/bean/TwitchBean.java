/*
 * A Serializable pair of public string fields, resolution and url, with no logic.
 */
package com.meltetor.sports.common.data.bean;

public class TwitchBean implements java.io.Serializable {
    public java.lang.String resolution;
    public java.lang.String url;
}
