package com.meltetor.sports.httpdns;

public class HttpDnsUtils {
    public static void init(android.app.Application p0) {
    }
}
