package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.selvanex.teldedex.common.MSize;

import java.util.Locale;

/**
 * Screen size and density of the device, read from the application's display metrics each time
 * the instance is asked for (so a rotation is picked up). width/screenWidth and
 * height/screenHeight hold the same values.
 */
public final class ScreenInfo {
    /** Set to skip the draft prompt once; the prompt code clears it again. */
    public static boolean skipDraftPrompt;
    public static String skipDraftReason = "";

    private static final ScreenInfo INSTANCE = new ScreenInfo();

    public int width;
    public int height;
    public int screenWidth;
    public int screenHeight;
    public float density;

    private ScreenInfo() {
    }

    private static DisplayMetrics metrics() {
        Context context = AppContextProvider.getAppContext();
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static ScreenInfo getInstance() {
        DisplayMetrics dm = metrics();
        synchronized (INSTANCE) {
            INSTANCE.width = INSTANCE.screenWidth = dm.widthPixels;
            INSTANCE.height = INSTANCE.screenHeight = dm.heightPixels;
            INSTANCE.density = dm.density;
        }
        return INSTANCE;
    }

    public static ScreenInfo get() {
        return getInstance();
    }

    public static ScreenInfo getCurrent() {
        return getInstance();
    }

    public static MSize getScreenSize() {
        DisplayMetrics dm = metrics();
        return new MSize(dm.widthPixels, dm.heightPixels);
    }

    public static MSize getSize() {
        return getScreenSize();
    }

    public static float getDensity() {
        return metrics().density;
    }

    /** The locale the app's resources are shown in. */
    public static Locale getLocale() {
        Context context = AppContextProvider.getAppContext();
        if (context != null && !context.getResources().getConfiguration().getLocales().isEmpty()) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return Locale.getDefault();
    }
}
