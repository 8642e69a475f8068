/*
 * Holds static color data for the background picker: one representative color from each of six
 * ColorBarBgView palettes, ten fixed gradient arrays, and a lookup from any palette color to its
 * palette number. The static initializer fills the lookup once, when the class loads.
 * getPresetColor uses that lookup to map any member color back to index 4 of its palette, which is
 * the same color that pickerColors holds for that palette.
 */
package unnamed;

import com.selvanex.teldedex.editorx.widget.seekbar.ColorBarBgView;

import java.util.HashMap;

/**
 * Static color data and helper functions for magic background color presets.
 * Holds the picker colors, 10 gradient color arrays,
 * and the color-to-paletteIndex reverse map.
 */
public final class BgColorPresets {

    /**
     * Index 4 of each palette serves as its representative. getPresetColor returns the same
     * entries, so a picker slot and a preset lookup agree for each palette 2 to 7.
     */
    public static final int[] pickerColors = new int[]{
            ColorBarBgView.palette2Colors[4], ColorBarBgView.palette3Colors[4],
            ColorBarBgView.palette4Colors[4], ColorBarBgView.palette5Colors[4],
            ColorBarBgView.palette6Colors[4], ColorBarBgView.palette7Colors[4]
    };

    private static final int[] gradientRed = new int[]{-1139545, -8734};
    private static final int[] gradientOrange = new int[]{-2092660, -32384};
    private static final int[] gradientYellow = new int[]{-34002, -115390};
    private static final int[] gradientPink = new int[]{-2593572, -12764489};
    private static final int[] gradientPurple = new int[]{-16256518, -16543756};
    private static final int[] gradientGold = new int[]{-793483, -8467618};
    private static final int[] gradientOrangeRed = new int[]{-135604, -412123};
    private static final int[] gradientGreen = new int[]{-15547671, -3902995, -635047};
    private static final int[] gradientBlue = new int[]{-7724153, -1490601, -888543};
    private static final int[] gradientTeal = new int[]{-10261644, -14538189};
    /**
     * Two-color and three-color arrays are mixed here, so code that reads an entry cannot assume a
     * fixed length. The order of entries is the order callers index by.
     */
    public static final int[][] gradientPalettes = new int[][]{gradientRed, gradientOrange, gradientYellow, gradientPink, gradientPurple, gradientGold, gradientOrangeRed, gradientGreen, gradientBlue, gradientTeal};

    /**
     * Keys are palette color ints and values are the palette number, 2 through 7.
     * MagicBgPanelListener reads this map to choose the picker dialog's color type.
     */
    static final HashMap<Integer, Integer> colorToIndex;
    static {
        colorToIndex = new HashMap<>();
        // Each later loop overwrites earlier keys, so a color that appears in two palettes maps to
        // the higher-numbered one.
        for (int c : ColorBarBgView.palette2Colors) colorToIndex.put(c, 2);
        for (int c : ColorBarBgView.palette3Colors) colorToIndex.put(c, 3);
        for (int c : ColorBarBgView.palette4Colors) colorToIndex.put(c, 4);
        for (int c : ColorBarBgView.palette5Colors) colorToIndex.put(c, 5);
        for (int c : ColorBarBgView.palette6Colors) colorToIndex.put(c, 6);
        for (int c : ColorBarBgView.palette7Colors) colorToIndex.put(c, 7);
    }

    /**
     * Returns null when styleId is in no palette. Otherwise it returns that palette's index-4
     * color; for example, any color from palette5Colors yields palette5Colors[4].
     */
    public static Integer getPresetColor(int styleId) {
        Integer idx = colorToIndex.get(styleId);
        if (idx == null) return null;
        if (idx == 2) return ColorBarBgView.palette2Colors[4];
        if (idx == 3) return ColorBarBgView.palette3Colors[4];
        if (idx == 4) return ColorBarBgView.palette4Colors[4];
        if (idx == 5) return ColorBarBgView.palette5Colors[4];
        if (idx == 6) return ColorBarBgView.palette6Colors[4];
        if (idx == 7) return ColorBarBgView.palette7Colors[4];
        // The static block stores only 2 to 7, so a value looked up from it never reaches this
        // line.
        return null;
    }
}
