/*
 * Holds the path of a picture-in-picture mix template; clone returns a new instance that shares
 * the same immutable path string.
 */
package com.selvanex.mobile.engine.model.effect;

import java.io.Serializable;

/** The mix (blend) template of a picture-in-picture effect. */
public class PipMixInfo implements Serializable, Cloneable {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public PipMixInfo clone() {
        PipMixInfo copy = new PipMixInfo();
        copy.path = path;
        return copy;
    }
}
