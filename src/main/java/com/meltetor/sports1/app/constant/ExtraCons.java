/*
 * Holds the Intent extra keys for opening a web page: a start flag, the URL and the title.
 */
package com.meltetor.sports1.app.constant;

public class ExtraCons {
    /**
     * 用来启动webview的开关
     */
    public static final String KEY_START_H5 = "KEY_START_H5";
    /**
     * 用来webview的参数
     */
    public static final String KEY_H5_URL = "KEY_H5_URL";

    public static final String KEY_H5_TITLE = "KEY_H5_TITLE";

}
