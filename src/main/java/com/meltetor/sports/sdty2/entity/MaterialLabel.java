/*
 * Serializable badge holder of a name and two ints; MaterialLabelCreator fills icon from its label
 * and background with a drawable resource id.
 */
package com.meltetor.sports.sdty2.entity;

import java.io.Serializable;

public class MaterialLabel implements Serializable {
    private String name;
    private int icon;
    private int background;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }
    /**
     * Leaves name null and both icon and background at 0.
     */
    public MaterialLabel() {
    }

    public MaterialLabel(String name, int icon, int background) {
        this.name = name;
        this.icon = icon;
        this.background = background;
    }
}
