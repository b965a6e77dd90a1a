/*
 * Gson model that maps the JSON key cmdType to an int, which stays 0 when the key is absent.
 */
package com.meltetor.sports.common.im;

import com.google.gson.annotations.SerializedName;

public class PsCmd {

    @SerializedName("cmdType")
    public int cmdType;
}
