/*
 * Wraps the list of MaterialPublishPrice options. The list is null until setPrices runs and is
 * stored by reference.
 */
package com.meltetor.sports.sdty2.model.entity;

import java.io.Serializable;
import java.util.List;

public class MaterialPublishRule implements Serializable {
    private List<MaterialPublishPrice> prices;

    public List<MaterialPublishPrice> getPrices() {
        return prices;
    }

    public void setPrices(List<MaterialPublishPrice> prices) {
        this.prices = prices;
    }
}
