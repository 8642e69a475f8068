/*
 * A Serializable filter choice whose clone goes through the copy constructor; since its fields are
 * a String and an int, that copy is fully independent.
 */
package com.selvanex.mobile.engine.model.clip;

import java.io.Serializable;

/** A clip filter: template path and strength (0..100). */
public class FilterInfo implements Serializable, Cloneable {
    public String filterPath;
    public int filterLevel = 100;

    public FilterInfo() {
    }

    public FilterInfo(String filterPath, int filterLevel) {
        this.filterPath = filterPath;
        this.filterLevel = filterLevel;
    }

    /**
     * A null other keeps the defaults: no path and level 100.
     */
    public FilterInfo(FilterInfo other) {
        if (other != null) {
            filterPath = other.filterPath;
            filterLevel = other.filterLevel;
        }
    }

    @Override
    public FilterInfo clone() throws CloneNotSupportedException {
        return new FilterInfo(this);
    }
}
