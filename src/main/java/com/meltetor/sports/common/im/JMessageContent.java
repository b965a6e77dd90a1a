/*
 * Gson model whose single field text maps to the JSON key "text".
 */
package com.meltetor.sports.common.im;

import com.google.gson.annotations.SerializedName;

public class JMessageContent {

    @SerializedName("text")
    public String text;
}
