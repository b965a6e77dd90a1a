package com.meltetor.sports.common.utils;

public class VidLiveUtil {
    public static class LiveBean implements java.io.Serializable {



    }
    public java.lang.Object buildParams(java.util.HashMap p0) {
        return null;
    }
    public java.lang.String buildSignContent(java.util.HashMap p0) {
        return "";
    }
    public java.lang.Object sign(Object p0) {
        return null;
    }
}
