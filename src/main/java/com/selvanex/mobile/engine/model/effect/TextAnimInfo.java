/*
 * Stores the template ids of a text's in, out and loop animations plus the in and out durations.
 * The has methods test only the ids, so a duration set without an id does not count as an
 * animation.
 */
package com.selvanex.mobile.engine.model.effect;

import java.io.Serializable;

/** Template ids of a text's in, out and loop animations; 0 means none. */
public class TextAnimInfo implements Serializable, Cloneable {
    private long animInId;
    private long animOutId;
    private long animLoopId;

    public long getAnimInId() {
        return animInId;
    }

    public void setAnimInId(long id) {
        animInId = id;
    }

    public long getAnimOutId() {
        return animOutId;
    }

    public void setAnimOutId(long id) {
        animOutId = id;
    }

    public long getAnimLoopId() {
        return animLoopId;
    }

    public void setAnimLoopId(long id) {
        animLoopId = id;
    }

    /**
     * The durations are kept apart from the ids, and no loop duration is stored.
     */
    private int animInDuration;
    private int animOutDuration;

    public int getAnimInDuration() {
        return animInDuration;
    }

    public void setAnimInDuration(int duration) {
        animInDuration = duration;
    }

    public int getAnimOutDuration() {
        return animOutDuration;
    }

    public void setAnimOutDuration(int duration) {
        animOutDuration = duration;
    }

    public boolean hasAnimIn() {
        return animInId != 0;
    }

    public boolean hasAnimOut() {
        return animOutId != 0;
    }

    public boolean hasAnimLoop() {
        return animLoopId != 0;
    }

    @Override
    public TextAnimInfo clone() throws CloneNotSupportedException {
        try {
            // Every field is a primitive, so the shallow Object.clone is already a full copy; it
            // cannot fail because the class implements Cloneable.
            return (TextAnimInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
