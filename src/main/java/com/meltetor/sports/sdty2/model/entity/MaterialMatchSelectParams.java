/*
 * Carries a single publish flag, which is false until setPublish is called.
 */
package com.meltetor.sports.sdty2.model.entity;

import java.io.Serializable;

public class MaterialMatchSelectParams implements Serializable {
    private boolean publish;

    public boolean isPublish() {
        return publish;
    }

    public void setPublish(boolean publish) {
        this.publish = publish;
    }
}
