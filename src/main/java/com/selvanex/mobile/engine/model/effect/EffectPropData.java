package com.selvanex.mobile.engine.model.effect;

import java.io.Serializable;

/** One engine property of an effect or clip: id and integer value. */
public class EffectPropData implements Serializable, Cloneable {
    public int mID;
    public int mValue;

    public EffectPropData() {
    }

    public EffectPropData(int id, int value) {
        mID = id;
        mValue = value;
    }

    @Override
    public EffectPropData clone() {
        return new EffectPropData(mID, mValue);
    }
}
