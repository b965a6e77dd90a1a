package com.meltetor.sports.sdty.util;

/**
 * The weather animation of a football match's header by weather status. The app ships no weather
 * animations, so every status gives an empty url and the header keeps its picture.
 */
public class WeatherBgUtil {

    public static final WeatherBgUtil INSTANCE = new WeatherBgUtil();

    private WeatherBgUtil() {
    }

    public String getSvgaUrl(int status) {
        return "";
    }
}
