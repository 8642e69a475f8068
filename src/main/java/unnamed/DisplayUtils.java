/*
 * Converts dp and px values into pixels or sp using display metrics taken from PayManagerFacade's
 * context and cached once found. The static initializer tries first, and every conversion goes
 * through getDisplayMetrics2, so conversions keep working before any context exists.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtils {
	private static DisplayMetrics metrics;

	static {
		initMetrics();
	}

	public static int pxToSp(float pxValue) {
		final float fontScale = getDisplayMetrics2().scaledDensity;
		// Adding 0.5 before the int cast rounds to nearest for positive input: 44 px at
		// scaledDensity 3 gives 14.67 + 0.5, which truncates to 15.
		return (int) (pxValue / fontScale + 0.5f);
	}

	public static float dipToPixels(float dpValue) {
		return dpValue * getDisplayMetrics2().density;
	}

	public static int dipToPixelsInt(int dpValue) {
		return (int) (dipToPixels(dpValue) + 0.5f);
	}

	public static int dipToPixelsRounded(float dpValue) {
		return (int) (dipToPixels(dpValue) + 0.5f);
	}

	private static void initMetrics() {
		Context context = PayManagerFacade.getInstance().getContext();
		if (context != null) {
			metrics = context.getResources().getDisplayMetrics();
		}
	}

	/**
	 * Retries the host lookup, then falls back to a default DisplayMetrics so callers never get
	 * null.
	 */
	public static DisplayMetrics getDisplayMetrics2() {
		if (metrics == null) {
			initMetrics();
		}
		if (metrics == null) {
			DisplayMetrics fallback = new DisplayMetrics();
			fallback.setToDefaults();
			return fallback;
		}
		return metrics;
	}

	public static int getCardWidth(Context context) {
		if (context == null) {
			return 0;
		}
		int deviceScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Uses the given context's own metrics rather than the cached ones: a screen 1080 px wide
		// gives 288.
		float ratio = 0.26666668f;
		return (int) (deviceScreenWidth * ratio);
	}

}
