/*
 * One price option: the price and its type as strings, plus the enable and selected flags.
 */
package com.meltetor.sports.sdty2.model.entity;

import java.io.Serializable;

public class MaterialPublishPrice implements Serializable {
    private String price;
    private String type;
    /**
     * enable and selected are set independently and both start false. Nothing here stops an option
     * being selected while not enabled, so callers keep the two consistent.
     */
    private boolean enable;
    private boolean selected;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
