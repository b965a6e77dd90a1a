/*
 * Gson type token that keeps the List<String> element type for deserialization.
 */
package com.meltetor.sports.sdty.ui.detail.vm;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
}
