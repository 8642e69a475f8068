/*
 * Helpers for width and height sizes. They check whether a size is empty or has changed, round
 * sides down to a multiple of 4, copy a size with 0x0 for null, and scale a size to fit inside
 * bounds while keeping its aspect ratio. adjustSize copies before aligning, so the size passed in
 * is left unchanged, while alignSize(VeMSize) changes its argument in place.
 */
package com.selvanex.mobile.engine.utils;

import com.selvanex.mobile.engine.entity.VeMSize;

/** Sizes of streams and pictures. */
public class SizeUtil {
    public static boolean isEmpty(VeMSize size) {
        return size == null || size.width <= 0 || size.height <= 0;
    }

    public static boolean isChanged(VeMSize a, VeMSize b) {
        if (a == null || b == null) {
            // Two nulls count as unchanged; exactly one null counts as changed.
            return a != b;
        }
        return a.width != b.width || a.height != b.height;
    }

    public static int alignSize(int value, int align) {
        if (align <= 1) {
            return value;
        }
        // Integer division rounds down for positive values: 1085 with align 4 gives 1084, and
        // values below the align give 0.
        return value / align * align;
    }

    public static void alignSize(VeMSize size) {
        if (size != null) {
            size.width = alignSize(size.width, 4);
            size.height = alignSize(size.height, 4);
        }
    }

    public static VeMSize convertSize(VeMSize size) {
        return size == null ? new VeMSize(0, 0) : new VeMSize(size.width, size.height);
    }

    public static VeMSize adjustSize(VeMSize size) {
        VeMSize out = convertSize(size);
        alignSize(out);
        return out;
    }

    public static VeMSize getFitSize(VeMSize source, VeMSize bounds) {
        return scaleToFit(source, bounds);
    }

    /** source scaled to fit inside bounds, keeping its aspect ratio. */
    public static VeMSize scaleToFit(VeMSize source, VeMSize bounds) {
        if (isEmpty(source) || isEmpty(bounds)) {
            // With nothing to scale, a copy of bounds is returned, or null when bounds is null.
            return bounds == null ? null : new VeMSize(bounds.width, bounds.height);
        }
        // The smaller ratio keeps both sides inside bounds. For example, 1920x1080 fitted into
        // 1000x1000 gives a scale of about 0.5208, which rounds to 1000x563.
        float scale = Math.min(bounds.width / (float) source.width, bounds.height / (float) source.height);
        return new VeMSize(Math.round(source.width * scale), Math.round(source.height * scale));
    }
}
