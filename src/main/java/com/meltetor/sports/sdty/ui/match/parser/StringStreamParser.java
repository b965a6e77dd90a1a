package com.meltetor.sports.sdty.ui.match.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meltetor.sports.baselib.data.response.MatchScheduleTodayResponse;

/**
 * Parses a schedule answer (the day's matches: going, upcoming, unknown time, finished) from its
 * JSON text; an answer wrapped as {code, msg, data} is read from its data.
 */
public class StringStreamParser {

    private final String input;

    public StringStreamParser(String input) {
        this.input = input;
    }

    /** Null when the text is not a schedule. */
    public MatchScheduleTodayResponse parse() {
        try {
            JsonElement root = JsonParser.parseString(input);
            if (root.isJsonObject()) {
                JsonObject object = root.getAsJsonObject();
                if (object.has("data") && object.get("data").isJsonObject()) {
                    root = object.get("data");
                }
            }
            return new Gson().fromJson(root, MatchScheduleTodayResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** Same as parse. */
    public MatchScheduleTodayResponse parseSchedule() {
        return parse();
    }
}
