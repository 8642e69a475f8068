/*
 * Carries a mosaic's horizontal and vertical block values; the copy constructor leaves both at 0
 * when given null, and clone builds an independent copy through it.
 */
package com.selvanex.mobile.engine.model.effect;

import java.io.Serializable;

/** Block size of a mosaic effect, horizontal and vertical. */
public class MosaicInfo implements Serializable, Cloneable {
    public int horValue;
    public int verValue;

    public MosaicInfo() {
    }

    public MosaicInfo(MosaicInfo other) {
        if (other != null) {
            horValue = other.horValue;
            verValue = other.verValue;
        }
    }

    @Override
    public MosaicInfo clone() {
        return new MosaicInfo(this);
    }
}
