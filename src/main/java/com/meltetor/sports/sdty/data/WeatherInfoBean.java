/*
 * Holds weather values as Gson maps them, all as strings except the integer type. The class is
 * Serializable so it can be stored or passed as one object, and its accessors do no parsing or
 * defaulting.
 */
package com.meltetor.sports.sdty.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WeatherInfoBean implements Serializable {
    /**
     * Kept exactly as received, with no unit or number parsing, so display code must format these
     * values itself.
     */
    @SerializedName("humidity")
    public String humidity;

    @SerializedName("pressure")
    public String pressure;

    @SerializedName("sky")
    public String sky;

    @SerializedName("temperature")
    public String temperature;

    /**
     * An int, so a missing key leaves 0.
     */
    @SerializedName("type")
    public int type;

    @SerializedName("wind")
    public String wind;

    @SerializedName("windSpeed")
    public String windSpeed;

    /**
     * The getters return the raw fields, so each string may be null.
     */
    public String getHumidity() {
        return humidity;
    }

    public String getPressure() {
        return pressure;
    }

    public String getSky() {
        return sky;
    }

    public String getTemperature() {
        return temperature;
    }

    public int getType() {
        return type;
    }

    public String getWind() {
        return wind;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public void setSky(String sky) {
        this.sky = sky;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }
}
