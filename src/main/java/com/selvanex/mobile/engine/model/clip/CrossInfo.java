/*
 * Holds the transition after a clip as a Serializable value. Full copies go through the copy
 * constructor, which clone reuses, while save leaves the engine durations and ttid fields of this
 * object alone.
 */
package com.selvanex.mobile.engine.model.clip;

import java.io.Serializable;

/**
 * The transition after a clip: template path, duration and configuration index.
 */
public class CrossInfo implements Serializable, Cloneable {
    public String crossPath;
    public int duration;
    public int cfgIndex;
    public long engineLeftDuration;
    public long engineRightDuration;
    public String ttidHexStr;
    public long ttidLong;

    public CrossInfo() {
    }

    public CrossInfo(String crossPath, int duration, int cfgIndex) {
        this.crossPath = crossPath;
        this.duration = duration;
        this.cfgIndex = cfgIndex;
    }

    /**
     * A null other yields an empty CrossInfo with a null path and zero values.
     */
    public CrossInfo(CrossInfo other) {
        if (other != null) {
            crossPath = other.crossPath;
            duration = other.duration;
            cfgIndex = other.cfgIndex;
            engineLeftDuration = other.engineLeftDuration;
            engineRightDuration = other.engineRightDuration;
            ttidHexStr = other.ttidHexStr;
            ttidLong = other.ttidLong;
        }
    }

    public boolean isDurationEqual(CrossInfo other) {
        return other != null && other.duration == duration;
    }

    /** Copies path, duration and index of other into this. */
    public void save(CrossInfo other) {
        if (other != null) {
            crossPath = other.crossPath;
            duration = other.duration;
            cfgIndex = other.cfgIndex;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CrossInfo)) {
            return false;
        }
        CrossInfo c = (CrossInfo) o;
        // Equality uses path, duration and cfgIndex only; the engine durations and ttid fields are
        // ignored, so transitions that differ only there compare equal.
        return c.duration == duration && c.cfgIndex == cfgIndex
                && (c.crossPath == null ? crossPath == null : c.crossPath.equals(crossPath));
    }

    @Override
    public int hashCode() {
        // hashCode omits cfgIndex, which still agrees with equals because equal objects share path
        // and duration.
        return (crossPath == null ? 0 : crossPath.hashCode()) * 31 + duration;
    }

    @Override
    public CrossInfo clone() {
        return new CrossInfo(this);
    }
}
