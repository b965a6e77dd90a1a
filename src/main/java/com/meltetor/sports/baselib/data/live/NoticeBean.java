/*
 * Holds a notice's text value and a redirect address, both strings that stay null when absent.
 */
package com.meltetor.sports.baselib.data.live;

import java.io.Serializable;
import java.util.List;

public class NoticeBean implements Serializable {
    private String value;
    private String redirectUrl;

    public String getValue() {
        return value;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
