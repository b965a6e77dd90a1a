package com.meltetor.sports.anchor;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A recorded live show of an anchor and its play addresses.
 */
public class AnchorRecordBean implements Serializable {
    private String recordId;
    private String title;
    private RecordAddrBean recordAddr;

    public String getRecordId() { return recordId; }
    public String getTitle() { return title; }
    public RecordAddrBean getRecordAddr() { return recordAddr; }

    /** The play addresses of one stream in its formats. */
    public static class RecordAddrBean implements Serializable {
        private String flv;
        private String m3u8;
        private String rtmp;

        public String getFlv() { return flv; }
        public void setFlv(String flv) { this.flv = flv; }
        public String getM3u8() { return m3u8; }
        public void setM3u8(String m3u8) { this.m3u8 = m3u8; }
        public String getRtmp() { return rtmp; }
        public void setRtmp(String rtmp) { this.rtmp = rtmp; }

        /** The first address the player can take: flv, else m3u8, else rtmp; "" when none. */
        public String getCanPlayUrl() {
            if (!TextUtils.isEmpty(flv)) return flv;
            if (!TextUtils.isEmpty(m3u8)) return m3u8;
            return rtmp == null ? "" : rtmp;
        }
    }
}
