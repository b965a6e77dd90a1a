/*
 * Groups league filters into four lists named all, jc, hot and five, each a list of
 * MaterialFilter, with no logic of its own.
 */
package com.meltetor.sports.sdty2.model.entity;

import java.io.Serializable;
import java.util.List;

public class MaterialFilterGroup implements Serializable {
    /**
     * Each list is null until its setter runs. Setters store the given list, and getters return
     * that same list, so edits to a returned list change the group.
     */
    private List<MaterialFilter> all;
    private List<MaterialFilter> jc;
    private List<MaterialFilter> hot;
    private List<MaterialFilter> five;

    public List<MaterialFilter> getAll() {
        return all;
    }

    public void setAll(List<MaterialFilter> all) {
        this.all = all;
    }

    public List<MaterialFilter> getJc() {
        return jc;
    }

    public void setJc(List<MaterialFilter> jc) {
        this.jc = jc;
    }

    public List<MaterialFilter> getHot() {
        return hot;
    }

    public void setHot(List<MaterialFilter> hot) {
        this.hot = hot;
    }

    public List<MaterialFilter> getFive() {
        return five;
    }

    public void setFive(List<MaterialFilter> five) {
        this.five = five;
    }
}
