/*
 * Carries a single id string, which is null until setId runs.
 */
package com.meltetor.sports.sdty2.model.entity;

import java.io.Serializable;

public class MaterialPublishSuccessEvent implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
