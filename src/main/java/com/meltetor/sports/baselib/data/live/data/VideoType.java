package com.meltetor.sports.baselib.data.live.data;

import java.io.Serializable;
import java.util.List;

public class VideoType implements Serializable {

    /** The label of a stream quality code: 1 标清, 2 高清, 3 超清, 4 蓝光; "" for others. */
    public static String name(int type) {
        switch (type) {
            case 1:
                return "标清";
            case 2:
                return "高清";
            case 3:
                return "超清";
            case 4:
                return "蓝光";
            default:
                return "";
        }
    }

}
