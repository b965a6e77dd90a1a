package com.meltetor.sports.sdty.data;

import java.io.Serializable;

/** An odds company the football settings can choose. */
public class QueryOdsBookBeen implements Serializable {
    public int id;
    public String name;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}

