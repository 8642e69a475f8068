/*
 * Audio options of a music or sound effect; every field is a primitive or a String, so the shallow
 * super.clone gives an independent copy.
 */
package com.selvanex.mobile.engine.model.effect;

import java.io.Serializable;

/** Audio settings of a music or sound effect. */
public class EffectAudioInfo implements Serializable, Cloneable {
    public String musicTitle;
    public boolean isRepeat;
    public boolean isFadeIn;
    public boolean isFadeOut;
    public float soundTone;

    @Override
    public EffectAudioInfo clone() {
        try {
            return (EffectAudioInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
