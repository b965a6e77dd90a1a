/*
 * Wraps a list of device maps. The constructor is private, so toEntity is the only way to build
 * one.
 */
package com.meltetor.sports.user.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The device records of a device report.
 */
public class DeviceEntity {

    private final List<HashMap<String, Object>> devices;

    private DeviceEntity(List<HashMap<String, Object>> devices) {
        this.devices = devices;
    }

    public static DeviceEntity toEntity(List<HashMap<String, Object>> devices) {
        // A null list becomes an empty one, so toString gives devices=[] rather than null.
        return new DeviceEntity(devices == null ? new ArrayList<>() : devices);
    }

    @Override
    public String toString() {
        return "DeviceEntity{devices=" + devices + "}";
    }
}
