package unnamed;

import android.content.res.Resources;

/**
 * Kinds of show/hide animation for EditorViewAnimations, fixed bar sizes of the editor screens (px), and
 * the neutral clip voice tone.
 */
public final class AnimConstants {
    public static final int HIDE_ANIMATION = 0;
    public static final int SLIDE = 1;
    public static final int SLIDE_UP = 2;
    public static final int showAnim = 3;

    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    public static final int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    /** Title bar above the slideshow preview. */
    public static final int barHeight = (int) (44 * DENSITY);
    public static final int TOP_MARGIN = (int) (44 * DENSITY);
    public static final int BOTTOM_MARGIN = (int) (210 * DENSITY);
    public static final int TOOLBAR_HEIGHT = (int) (44 * DENSITY);

    /** The voice tone of a clip with no magic sound. */
    public static final Float defaultScale = -100.0f;
}
