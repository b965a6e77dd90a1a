/*
 * Names an item by id and name with its sport id, type and an unEditableFlag; the no-argument
 * constructor leaves the strings null and the ints 0.
 */
package com.meltetor.sports.baselib.api.entity;

import java.io.Serializable;
import java.util.List;

public class HotSchedule implements Serializable {
    private String id;
    private String name;
    private int unEditableFlag;
    private int sportId;
    private int type;

    public HotSchedule() {
    }

    /**
     * Takes sportId before unEditableFlag, the reverse of the field order, so swapping the two
     * ints at a call site compiles silently.
     */
    public HotSchedule(String id, String name, int sportId, int unEditableFlag, int type) {
        this.id = id;
        this.name = name;
        this.sportId = sportId;
        this.unEditableFlag = unEditableFlag;
        this.type = type;
    }


    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getUnEditableFlag() {
        return unEditableFlag;
    }

    public int getSportId() {
        return sportId;
    }
}
