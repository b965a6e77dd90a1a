/*
 * Serializable holder of one LuckyBox, reached through getNext, which may return null.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class LuckyBoxGroup implements Serializable {
    private LuckyBox next;

    public LuckyBox getNext() {
        return next;
    }
}
