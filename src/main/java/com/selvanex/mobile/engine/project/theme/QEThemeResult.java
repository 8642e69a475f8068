/*
 * Outcome of a theme application: the changed storyboard parts and an error code.
 */
package com.selvanex.mobile.engine.project.theme;

import java.util.EnumSet;
import java.util.Set;

public class QEThemeResult {
    /** Parts of the storyboard a theme changed. */
    public enum ImpactType {
        COVER, MUSIC, TRANSITION, TEXT
    }

    public final Set<ImpactType> mThemeImpactSet = EnumSet.noneOf(ImpactType.class);
    public int errorCode;

    /**
     * Succeeds until errorCode is set, since an int field starts at zero.
     */
    public boolean success() {
        return errorCode == 0;
    }
}
