package com.meltetor.sports.common.utils;

public class VidLiveUtil {
    /** The answer of the live m3u8 request: the stream url. */
    public static class LiveBean implements java.io.Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /** The request parameters as the text that is signed (see buildSignContent). */
    public String buildParams(java.util.HashMap params) {
        return buildSignContent(params);
    }

    /** key=value pairs sorted by key and joined with '&'. */
    public java.lang.String buildSignContent(java.util.HashMap params) {
        StringBuilder sb = new StringBuilder();
        for (Object key : new java.util.TreeMap<Object, Object>(params).keySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(key).append('=').append(params.get(key));
        }
        return sb.toString();
    }

    /** The lower-case MD5 hex of the signed text. */
    public String sign(Object content) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5")
                    .digest(String.valueOf(content).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            return "";
        }
    }
}
