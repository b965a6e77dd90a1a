/*
 * Gson-mapped record of device traits for an abnormal-device report: channel, proximity and light
 * sensor readings, emulator and stillness markers, model, network label, OS version and sensor
 * type. Each field carries a @SerializedName that fixes its JSON key, so renaming a Java field
 * does not change the payload. MainHttpApi.abnormalDeviceReport serializes the filled object with
 * JsonUtil and merges those keys into the POST body. The class is a plain holder: its getters and
 * setters only read and assign, with no checks or conversions.
 */
package com.meltetor.sports1.app.entity;

import com.google.gson.annotations.SerializedName;

public class AbnormalDevice {

    /**
     * agent : 所属渠道
     * distanceSensor : 距离传感器，double型，具体数字看上报
     * emulator : 模拟器，0否，1是
     * lightSensor : 光线传感器，double型，具体数字看上报
     * model : 设备型号
     * network : 网络标识，网络类型，举例：μWan_中国联通，模拟器如果是Wi-Fi,则前端设置为以太网
     * osVersion : 系统版本
     * sensorType : 传感器型号
     * stillness : 静置标识，0正常类型手机，1非正常类型
     */

    @SerializedName("agent")
    private String agent;
    /**
     * distanceSensor and lightSensor are primitive doubles, so they read as 0.0 until set and can
     * never be null.
     */
    @SerializedName("distanceSensor")
    private double distanceSensor;
    /**
     * emulator and stillness are boxed Integers, so they stay null until set, unlike the double
     * fields; per the comment above, 0 and 1 are the meaningful values.
     */
    @SerializedName("emulator")
    private Integer emulator;
    @SerializedName("lightSensor")
    private double lightSensor;
    @SerializedName("model")
    private String model;
    /**
     * network is free text, such as the carrier label in the field notes above.
     */
    @SerializedName("network")
    private String network;
    @SerializedName("osVersion")
    private String osVersion;
    @SerializedName("sensorType")
    private String sensorType;
    @SerializedName("stillness")
    private Integer stillness;

    public String getAgent() {
        return agent;
    }

    /**
     * 距离传感器，double型，具体数字看上报
     */
    public double getDistanceSensor() {
        return distanceSensor;
    }

    /**
     * 模拟器，0否，1是
     */
    public Integer getEmulator() {
        return emulator;
    }

    /**
     * 光线传感器，double型，具体数字看上报
     */
    public double getLightSensor() {
        return lightSensor;
    }

    public String getModel() {
        return model;
    }

    /**
     * 网络标识，网络类型，举例：μWan_中国联通，模拟器如果是Wi-Fi,则前端设置为以太网
     */
    public String getNetwork() {
        return network;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getSensorType() {
        return sensorType;
    }

    /**
     * 静置标识，0正常类型手机，1非正常类型
     */
    public Integer getStillness() {
        return stillness;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setDistanceSensor(double distanceSensor) {
        this.distanceSensor = distanceSensor;
    }

    /**
     * No range check is made here; whatever Integer is passed, null included, is stored and
     * serialized as is.
     */
    public void setEmulator(Integer emulator) {
        this.emulator = emulator;
    }

    public void setLightSensor(double lightSensor) {
        this.lightSensor = lightSensor;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setSensorType(String sensorType) {
        this.sensorType = sensorType;
    }

    public void setStillness(Integer stillness) {
        this.stillness = stillness;
    }
}
