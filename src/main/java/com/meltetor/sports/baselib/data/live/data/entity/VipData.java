/*
 * Read-only serializable VIP entry with name, price, description and id, all strings. The price
 * stays as text, so any arithmetic on it needs parsing by the caller.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class VipData implements Serializable {
    private String name;
    private String price;
    private String description;
    private String id;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }
}
