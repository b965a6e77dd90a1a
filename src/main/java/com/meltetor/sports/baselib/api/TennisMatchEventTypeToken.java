/*
 * Captures the generic type List of TennisMatchEventBean, so Gson can deserialize a JSON array
 * into that list through getType().
 */
package com.meltetor.sports.baselib.api;

import com.google.gson.reflect.TypeToken;
import com.meltetor.sports.baselib.api.data.TennisMatchEventBean;

import java.util.List;

class TennisMatchEventTypeToken extends TypeToken<List<TennisMatchEventBean>> {
    /**
     * Kept from the constructor; this class does not read it.
     */
    final MatchHttpApi matchHttpApi;
    TennisMatchEventTypeToken(MatchHttpApi matchHttpApi) {
        this.matchHttpApi = matchHttpApi;
    }
}
