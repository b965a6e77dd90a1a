package com.meltetor.sports.micro_video.util;

import com.meltetor.sports.micro_video.bean.MicroVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a list hands to the video player: the videos already loaded (kept here, too big for an Intent) and,
 * in the Intent, the params to go on loading from where the list stopped.
 */
public class MicroVideoParams {

    public static final String SOURCE = "frome";
    public static final String TYPE = "type";
    public static final String USER_ID = "authorId";
    public static final String PAGE_NUM = "pageNum";
    public static final String PAGE_SIZE = "pageSize";
    public static final String ENABLE_LOAD_MORE = "isEnableLoadMore";
    public static final String RESET = "isReset";
    public static final String POSITION = "position";

    private static List<MicroVideo> videoList;

    public static void setVideoList(List<MicroVideo> list) {
        videoList = list == null ? null : new ArrayList<>(list);
    }

    /**
     * The handed-over videos, once: a second call gives null.
     */
    public static List<MicroVideo> getVideoList() {
        List<MicroVideo> list = videoList;
        videoList = null;
        return list;
    }

    public static Map<String, String> buildParams(String source, String type, String userId, String pageNum,
                                                  String pageSize, String enableLoadMore, String reset, String position) {
        Map<String, String> params = new HashMap<>();
        params.put(SOURCE, source);
        params.put(TYPE, type);
        params.put(USER_ID, userId);
        params.put(PAGE_NUM, pageNum);
        params.put(PAGE_SIZE, pageSize);
        params.put(ENABLE_LOAD_MORE, enableLoadMore);
        params.put(RESET, reset);
        params.put(POSITION, position);
        return params;
    }

    public static String getUserId(Map<String, String> params) {
        return params == null ? null : params.get(USER_ID);
    }

    public static int getPosition(Map<String, String> params) {
        return toInt(params == null ? null : params.get(POSITION), 0);
    }

    static int toInt(String value, int def) {
        try {
            return value == null ? def : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
