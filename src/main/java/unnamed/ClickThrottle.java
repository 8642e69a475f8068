package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.MediaScannerConnection;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.core.text.BidiFormatter;

import com.selvanex.teldedex.common.model.AppStateModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Small shared helpers: click throttling, locale and layout direction, text length limits,
 * time formatting, device and user identifiers, and the release channel.
 */
public final class ClickThrottle {
    private static final String KEY_DEVICE_UID = "key_device_uid";
    private static final ClickThrottle INSTANCE = new ClickThrottle();

    private static long lastClickTime;
    private static final SparseArray<Long> lastClickByKey = new SparseArray<>();

    /** A throttled click handler; see ClickBinder.ClickListener. */
    public interface Listener extends ClickBinder.ClickListener<Object> {
    }

    public static ClickThrottle getInstance() {
        return INSTANCE;
    }

    public static ClickThrottle create() {
        return new ClickThrottle();
    }

    public static void bind(Listener listener, View... views) {
        ClickBinder.bind(listener, views);
    }

    // ---- click throttling ----

    /** True when the previous accepted click was less than intervalMs ago; otherwise records this one. */
    public static synchronized boolean isFastClick(int intervalMs) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < intervalMs) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** The same, counted separately for each key (for example a view's hash code). */
    public static synchronized boolean isFastClick(int intervalMs, int key) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickByKey.get(key);
        if (last != null && now - last < intervalMs) {
            return true;
        }
        lastClickByKey.put(key, now);
        return false;
    }

    public static boolean isFastDoubleClick(int intervalMs) { return isFastClick(intervalMs); }
    public static boolean isFastDoubleClick(int intervalMs, int key) { return isFastClick(intervalMs, key); }
    public static boolean isThrottled(int intervalMs) { return isFastClick(intervalMs); }
    public static boolean isThrottled(int intervalMs, int key) { return isFastClick(intervalMs, key); }
    public static boolean isTooFrequent(int intervalMs) { return isFastClick(intervalMs); }

    // ---- locale and layout direction ----

    public static boolean isRtl() {
        return isRtl(Locale.getDefault());
    }

    private static boolean isRtl(Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isLayoutRtl() { return isRtl(); }
    public static boolean isAllowed() { return isRtl(); }
    public static boolean isActive() { return isRtl(); }
    public static boolean isEnabled() { return isRtl(); }

    /** The locale a context shows its resources in. */
    public static Locale resolve(Context context) {
        if (context != null && !context.getResources().getConfiguration().getLocales().isEmpty()) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return Locale.getDefault();
    }

    public static Locale getKey(Context context) { return resolve(context); }
    public static boolean isAllowed(Locale locale) { return isRtl(locale); }
    public static boolean isBlocked(Locale locale) { return isRtl(locale); }

    public static boolean isLanguage(String language) {
        return language != null && language.equalsIgnoreCase(Locale.getDefault().getLanguage());
    }

    public static boolean isLocale(String language) { return isLanguage(language); }

    /** "language_COUNTRY", for example "zh_CN"; just the language when there is no country. */
    public static String getLocaleTag(Locale locale) {
        if (locale == null) {
            locale = Locale.getDefault();
        }
        return TextUtils.isEmpty(locale.getCountry()) ? locale.getLanguage() : locale.getLanguage() + "_" + locale.getCountry();
    }

    public static String getLanguage() { return getLocaleTag(Locale.getDefault()); }
    public static String getLocale() { return getLanguage(); }
    public static String getKey() { return getLanguage(); }

    /** Wraps text so it keeps its own direction inside a right-to-left layout. */
    public static String toDisplayText(String text) {
        return text == null ? null : BidiFormatter.getInstance().unicodeWrap(text);
    }

    // ---- text length limits (one unit per character, so an emoji counts once) ----

    public static int getTextLength(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length());
    }

    public static int textLength(String text) { return getTextLength(text); }
    public static int countLength(String text) { return getTextLength(text); }

    /** How many chars must be cut from the end of text so that it is at most max units long. */
    public static int getOverLength(String text, int max) {
        int units = getTextLength(text);
        if (units <= max) {
            return 0;
        }
        return text.length() - text.offsetByCodePoints(0, max);
    }

    public static int getOverflowLength(String text, int max) { return getOverLength(text, max); }
    public static int overflowLength(String text, int max) { return getOverLength(text, max); }
    public static int getOverflowCount(String text, int max) { return getOverLength(text, max); }
    public static int countExceeded(String text, int max) { return getOverLength(text, max); }

    // ---- time ----

    /** Milliseconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatDuration(long ms) {
        long total = Math.max(0, ms) / 1000;
        long h = total / 3600, m = (total / 60) % 60, s = total % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String formatDuration(int ms) { return formatDuration((long) ms); }
    public static String formatTime(long ms) { return formatDuration(ms); }
    public static String format(long ms) { return formatDuration(ms); }

    /** Turns a server time such as "2020-09-14 14:25:28" into the 14-digit "yyyyMMddHHmmss" form. */
    public static String toDigitsTimestamp(String time) {
        if (TextUtils.isEmpty(time)) {
            return time;
        }
        SimpleDateFormat digits = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return digits.format(new SimpleDateFormat(pattern, Locale.US).parse(time));
            } catch (ParseException ignored) {
            }
        }
        return time.replaceAll("\\D", "");
    }

    public static String toTimestamp(String time) { return toDigitsTimestamp(time); }
    public static String formatTime(String time) { return toDigitsTimestamp(time); }

    /** Whole seconds from then to now (positive when then lies in the past). */
    public static long secondsBetween(Date now, Date then) {
        return (now.getTime() - then.getTime()) / 1000L;
    }

    private static Date parseDigits(String stamp) {
        if (TextUtils.isEmpty(stamp)) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(stamp);
        } catch (ParseException e) {
            return null;
        }
    }

    /** True when a "yyyyMMddHHmmss" stamp lies less than seconds in the past. */
    public static boolean isWithin(String stamp, long seconds) {
        Date then = parseDigits(stamp);
        if (then == null) {
            return false;
        }
        long age = secondsBetween(new Date(), then);
        return age >= 0 && age < seconds;
    }

    /** True when the stamp is missing or at least seconds old. */
    public static boolean isExpired(String stamp, long seconds) {
        return !isWithin(stamp, seconds);
    }

    // ---- identifiers ----

    /** A random id made on first use and kept in the settings, so it stays the same across runs. */
    public static synchronized String getDuid() {
        PrefsManager prefs = PrefsManager.getInstance();
        String duid = prefs.getString(KEY_DEVICE_UID, null);
        if (TextUtils.isEmpty(duid)) {
            duid = UUID.randomUUID().toString().replace("-", "");
            prefs.putString(KEY_DEVICE_UID, duid);
        }
        return duid;
    }

    public static String getDeviceId() { return getDuid(); }
    public static String getDeviceUid() { return getDuid(); }
    public static String getDeviceKey() { return getDuid(); }
    public static String getUuid() { return getDuid(); }
    public static String getCode() { return getDuid(); }

    /** The signed-in user's id, or null. */
    public static String getUserId() {
        return CurrentUserAuid.getAuid();
    }

    public static String get() { return getUserId(); }
    public static String current() { return getUserId(); }
    public static String getCurrentId() { return getUserId(); }
    public static String getRequestParam() { return getUserId(); }
    public static String getRequestTag() { return getUserId(); }
    public static String getRequestId() { return getUserId(); }

    /** A fresh random id for tracing one request. */
    public static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getTraceId() { return newToken(); }
    public static String nextToken() { return newToken(); }
    public static String getClientToken() { return newToken(); }

    public static String getAppVersion() {
        return AppInfo.getInstance().getVersionName();
    }

    public static String getClientVersion() { return getAppVersion(); }
    public static String getClientParam() { return getAppVersion(); }
    public static String getClientId() { return getAppVersion(); }

    // ---- release channel and region ----

    public static String getChannel() {
        return AppInfo.getChannelId();
    }

    public static String getChannel(Context context) { return getChannel(); }
    public static String getChannelCode(Context context) { return getChannel(); }
    public static String getRateDialogType(Context context) { return getChannel(); }

    /** This build offers the in-app star rating on every channel. */
    public static boolean isStoreReviewOnly(Context context) { return false; }
    public static boolean isStarlessRating(Context context) { return false; }

    public static boolean isOverseas(Context context) {
        return !AppStateModel.getInstance().isInChina();
    }

    /** Outside China only the store's own payment is offered. */
    public static boolean isThrottled(Context context) {
        return isOverseas(context);
    }

    /** Huawei sign-in needs the Huawei account service on the device. */
    public static boolean isHuaweiLoginEnabled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the gallery shows video durations. */
    public static boolean getDuration() {
        return true;
    }

    // ---- media ----

    public static void scanFiles(Context context, String[] paths, MediaScannerConnection.OnScanCompletedListener listener) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, listener);
    }

    /** A copy of the bitmap with corners rounded by radius pixels. */
    public static Bitmap toRoundBitmap(Bitmap source, int radius) {
        if (source == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return out;
    }

    /** The bitmap painted in color and scaled to size x size pixels. */
    public static Bitmap tintBitmap(Bitmap source, int color, int size) {
        Bitmap tinted = tintBitmap(source, color);
        return tinted == null || size <= 0 ? tinted : Bitmap.createScaledBitmap(tinted, size, size, true);
    }

    /** A copy of the bitmap with its opaque parts painted in color. */
    public static Bitmap tintBitmap(Bitmap source, int color) {
        if (source == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        return out;
    }
}
