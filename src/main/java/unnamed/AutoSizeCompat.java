/*
 * Declares text auto-sizing setters for a view; the constant sdk27OrAbove is computed once, when
 * the interface is first initialized, from whether the device runs API 27 or later.
 */
package unnamed;

import android.os.Build;

public interface AutoSizeCompat {
    boolean sdk27OrAbove = Build.VERSION.SDK_INT >= 27;

    void setAutoSizeTextTypeUniformWithConfiguration(int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) throws IllegalArgumentException;

    void setAutoSizeTextTypeWithDefaults(int autoSizeTextType);
}
