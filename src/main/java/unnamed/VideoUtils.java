/*
 * Helpers for community video screens: tag text, deleting a published video and clearing its local
 * copies, duration and elapsed-time labels, hiding the keyboard, and media scanning. deleteVideo
 * is the centre. It calls VideoDeleteService, and the result handler then clears five local
 * tables, asks for confirmation through ForceDeleteListener (which calls deleteVideo again with
 * checkStatus false), or reports failure. DeleteCallback receives the outcome, and an
 * ActionDeleteEvent is posted whenever rows are cleared. The time formatters share elapsed-second
 * thresholds and parse "yyyyMMddHHmmss" text.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;

public final class VideoUtils {
    /**
     * Text that already contains "#" is returned unchanged. Otherwise the flag picks a closed or
     * open tag: "cat" becomes "#cat# " with true and "#cat " with false. Null or empty input gives
     * "".
     */
    public static String addHashPrefix(String paramString, boolean paramBoolean) {
        if (TextUtils.isEmpty(paramString))
            return "";
        if (!paramString.contains("#"))
            if (paramBoolean) {
                StringBuilder tagBuilder = new StringBuilder();
                tagBuilder.append("#");
                tagBuilder.append(paramString);
                tagBuilder.append("# ");
                paramString = tagBuilder.toString();
            } else {
                StringBuilder tagBuilder = new StringBuilder();
                tagBuilder.append("#");
                tagBuilder.append(paramString);
                tagBuilder.append(" ");
                paramString = tagBuilder.toString();
            }
        return paramString;
    }

    /**
     * Asks the server, via VideoDeleteService, to delete the version puid/pver, then removes its rows
     * from the local UserVideos, FollowedVideo, SearchedVideos, ActivityVideo and VideoShow
     * tables. callback may be null. checkStatus decides whether error codes 307 and 308 need user
     * confirmation first.
     */
    public static void deleteVideo(final Context context, final String puid, final String pver, final boolean checkStatus, final DeleteCallback callback) {
        LoadingDialogHelper.show(context, R.string.xiaoying_str_studio_del_prj_msg_processing, null);
        LoadingDialogHelper.show(context, R.string.xiaoying_str_studio_del_prj_msg_processing, null);
        // Both result paths dismiss the loading dialog shown above before doing anything else.
        VideoDeleteService.getInstance().publish(context, puid, pver, false, new ResultCallback() {
            @Override
            public final void onFailure(String paramString) {
                super.onFailure(paramString);
                LoadingDialogHelper.dismiss();
                try {
                    // The failure text is parsed as JSON. Text that is not JSON falls into the
                    // catch, shows the failure toast and reports false.
                    JSONObject jSONObject = new JSONObject(paramString);
                    String resultCode = jSONObject.optString("errorCode", "");
                    // Error 301 is treated like a success: the local rows are removed, the
                    // callback gets true and the delete event is posted. The method then returns,
                    // so the false callback at the end never runs for this case.
                    if (resultCode.equals("301")) {
                        ContentResolver contentResolver = context.getContentResolver();
                        Uri uri = ProviderConfig.getUri("UserVideos");
                        String puidArg = puid;
                        String pverArg = pver;
                        // Each delete matches both puid and pver, so rows for other versions of
                        // the same puid remain.
                        contentResolver.delete(uri, "puid = ? AND pver = ?", new String[]{puidArg, pverArg});
                        contentResolver = context.getContentResolver();

                        puidArg = puid;
                        pverArg = pver;
                        contentResolver.delete(ProviderConfig.getUri("FollowedVideo"), "puid = ? AND pver = ?", new String[]{puidArg, pverArg});
                        contentResolver = context.getContentResolver();

                        puidArg = puid;
                        pverArg = pver;
                        contentResolver.delete(ProviderConfig.getUri("SearchedVideos"), "puid = ? AND pver = ?", new String[]{puidArg, pverArg});
                        contentResolver = context.getContentResolver();

                        puidArg = puid;
                        pverArg = pver;
                        contentResolver.delete(ProviderConfig.getUri("ActivityVideo"), "puid = ? AND pver = ?", new String[]{puidArg, pverArg});
                        contentResolver = context.getContentResolver();

                        puidArg = puid;
                        pverArg = pver;
                        contentResolver.delete(ProviderConfig.getUri("VideoShow"), "puid = ? AND pver = ?", new String[]{puidArg, pverArg});
                        if (callback != null)
                            callback.onDeleteResult(true, puid, pver);
                        // The event is posted after the callback, for any EventBus subscribers.
                        EventBus.getDefault().post(new ActionDeleteEvent("action_delete", puid, pver));
                        return;
                    } else {
                        // Codes 307 and 308 depend on checkStatus. With true, the user is asked to
                        // confirm first. With false, the five tables are cleared as for 301.
                        if (resultCode.equals("308") || resultCode.equals("307")) {
                            if (checkStatus) {
                                // There is no return after showing the dialog, so control reaches
                                // the false callback below while the dialog is open. If the user
                                // confirms, the retry reports to the same callback again.
                                DialogFactory.createBuilder(context)
                                        .setMessage(R.string.xiaoying_str_community_delete_activity_video)
                                        .setPositiveButton(R.string.xiaoying_str_com_ok).onPositive(new ForceDeleteListener(context, puid, pver, callback))
                                        .create().show();
                            } else {
                                // Same five-table clearing, in the same order, as in the 301 case.
                                ContentResolver contentResolver = context.getContentResolver();
                                Uri uri = ProviderConfig.getUri("UserVideos");
                                String puidArg = puid;
                                String pverArg = pver;
                                contentResolver.delete(uri, "puid = ? AND pver = ?", new String[]{puidArg, pverArg});
                                contentResolver = context.getContentResolver();
                                puidArg = puid;
                                pverArg = pver;
                                contentResolver.delete(ProviderConfig.getUri("FollowedVideo"), "puid = ? AND pver = ?", new String[]{puidArg, pverArg});
                                contentResolver = context.getContentResolver();
                                puidArg = puid;
                                pverArg = pver;
                                contentResolver.delete(ProviderConfig.getUri("SearchedVideos"), "puid = ? AND pver = ?", new String[]{puidArg, pverArg});
                                contentResolver = context.getContentResolver();
                                puidArg = puid;
                                pverArg = pver;
                                contentResolver.delete(ProviderConfig.getUri("ActivityVideo"), "puid = ? AND pver = ?", new String[]{puidArg, pverArg});
                                contentResolver = context.getContentResolver();
                                puidArg = puid;
                                pverArg = pver;
                                contentResolver.delete(ProviderConfig.getUri("VideoShow"), "puid = ? AND pver = ?", new String[]{puidArg, pverArg});
                                if (callback != null)
                                    callback.onDeleteResult(true, puid, pver);
                                EventBus.getDefault().post(new ActionDeleteEvent("action_delete", puid, pver));
                                return;
                            }
                        } else {
                            // Any other error code shows the failure toast and then falls through
                            // to the false callback.
                            ToastUtils.show(context, R.string.xiaoying_str_studio_del_prj_msg_fail, 0);
                        }
                    }
                } catch (Exception exception) {
                    ToastUtils.show(context, R.string.xiaoying_str_studio_del_prj_msg_fail, 0);
                }
                // Reached when a 307/308 confirmation is pending, for other codes, and for
                // unparsable text. The 301 path and the unconfirmed 307/308 path return before
                // this line.
                if (callback != null)
                    callback.onDeleteResult(false, puid, pver);
            }

            @Override
            public final void onSuccess(Object param1Object) {
                // A null result counts as failure; only a non-null answer clears local rows.
                EmptyResult jsonParams = (EmptyResult) param1Object;
                LoadingDialogHelper.dismiss();
                if (jsonParams != null) {
                    // Clears the same five tables as the failure path, in the same order:
                    // UserVideos, FollowedVideo, SearchedVideos, ActivityVideo, VideoShow.
                    ContentResolver contentResolver = context.getContentResolver();
                    Uri uri = ProviderConfig.getUri("UserVideos");
                    String puidArg = puid;
                    String pverArg = pver;
                    contentResolver.delete(uri, "puid = ? AND pver = ?", new String[]{puidArg, pverArg});
                    contentResolver = context.getContentResolver();

                    puidArg = puid;
                    pverArg = pver;
                    contentResolver.delete(ProviderConfig.getUri("FollowedVideo"), "puid = ? AND pver = ?", new String[]{puidArg, pverArg});
                    contentResolver = context.getContentResolver();

                    puidArg = puid;
                    pverArg = pver;
                    contentResolver.delete(ProviderConfig.getUri("SearchedVideos"), "puid = ? AND pver = ?", new String[]{puidArg, pverArg});
                    contentResolver = context.getContentResolver();

                    puidArg = puid;
                    pverArg = pver;
                    contentResolver.delete(ProviderConfig.getUri("ActivityVideo"), "puid = ? AND pver = ?", new String[]{puidArg, pverArg});
                    contentResolver = context.getContentResolver();

                    puidArg = puid;
                    pverArg = pver;
                    contentResolver.delete(ProviderConfig.getUri("VideoShow"), "puid = ? AND pver = ?", new String[]{puidArg, pverArg});
                    if (callback != null)
                        callback.onDeleteResult(true, puid, pver);
                    EventBus.getDefault().post(new ActionDeleteEvent("action_delete", puid, pver));
                } else {
                    LoadingDialogHelper.dismiss();
                    ToastUtils.show(context, R.string.xiaoying_str_studio_del_prj_msg_fail, 0);
                    if (callback != null)
                        callback.onDeleteResult(false, puid, pver);
                }
            }
        });
    }

    /**
     * Turns milliseconds into a clock label. A negative value becomes 0 and the result is rounded
     * to the nearest second. An hour or more gives "HH:MM:SS", and less gives "M:SS". Example:
     * 59,500 ms rounds to 60 s and gives "1:00"; 3,725,000 ms gives 3725 s, which is "01:02:05".
     */
    public static String formatDuration(long duration) {
        String label;
        long millis = duration;
        if (duration < 0L)
            millis = 0L;
        // round to whole seconds
        duration = (millis + 500L) / 1000L;
        try {
            if (duration >= 3600L) {
                label = String.format(Locale.US, "%02d:%02d:%02d", Long.valueOf(duration / 3600L),
                        Long.valueOf(duration % 3600L / 60L), Long.valueOf(duration % 60L));
            } else {
                // %2d pads a single-digit minute with a leading space, which the trim below
                // removes.
                label = String.format(Locale.US, "%2d:%02d", Long.valueOf(duration % 3600L / 60L),
                        Long.valueOf(duration % 60L));
            }
        } catch (Exception exception) {
            DebugLogger.log("ex:" + exception.getMessage());
            label = "";
        }
        return label.trim();
    }

    /**
     * Picks the largest unit that fits the seconds elapsed. Under 60 is "just now", then come
     * minutes, hours, days, weeks (under 30 days), 30-day months (under 360 days) and 360-day
     * years. Example: 90,000 s is at least a day, and 90000 / 86400 = 1 selects the singular day
     * string. A null date gives "".
     */
    public static String formatTimeAgo(Context paramContext, Date paramDate) {
        if (paramDate == null)
            return "";
        try {
            long elapsed = ClickThrottle.secondsBetween(new Date(), paramDate);
            if (elapsed < 60L) {
                return paramContext.getString(teldedex.aivideo.com.vmmsbase.R.string.xiaoying_str_com_time_just_now);
            } else if (elapsed < 3600L) {
                long minutes = elapsed / 60L;
                // This cannot trigger here, since elapsed is at least 60, so minutes is always at least
                // 1.
                if (elapsed / 60L <= 0L)
                    minutes = 1L;
                // A count above 1 uses the plural string, and exactly 1 uses the singular.
                if (minutes > 1L)
                    return paramContext.getString(teldedex.aivideo.com.vmmsbase.R.string.xiaoying_str_com_minutes_ago_plural,
                            String.valueOf(minutes));
                return paramContext.getString(teldedex.aivideo.com.vmmsbase.R.string.xiaoying_str_com_minutes_ago_singular,
                        String.valueOf(minutes));
            } else if (elapsed < 86400L) {
                elapsed /= 3600L;
                if (elapsed > 1L)
                    return paramContext.getString(teldedex.aivideo.com.vmmsbase.R.string.xiaoying_str_com_hours_ago_plural,
                            String.valueOf(elapsed));
                return paramContext.getString(teldedex.aivideo.com.vmmsbase.R.string.xiaoying_str_com_hours_ago_singular,
                        String.valueOf(elapsed));
            } else if (elapsed < 604800L) {
                elapsed /= 86400L;
                if (elapsed > 1L)
                    return paramContext.getString(teldedex.aivideo.com.vmmsbase.R.string.xiaoying_str_com_days_ago_plural,
                            String.valueOf(elapsed));
                return paramContext.getString(teldedex.aivideo.com.vmmsbase.R.string.xiaoying_str_com_days_ago_singular,
                        String.valueOf(elapsed));
            } else if (elapsed < 2592000L) {
                // 7 to 29 days give 1 to 4 weeks; for example, 20 days (1,728,000 s) / 604,800
                // gives 2.
                elapsed /= 604800L;
                if (elapsed > 1L)
                    return paramContext.getString(teldedex.aivideo.com.vmmsbase.R.string.xiaoying_str_community_weeks_ago_plural,
                            String.valueOf(elapsed));
                return paramContext.getString(teldedex.aivideo.com.vmmsbase.R.string.xiaoying_str_com_weeks_ago_singular,
                        String.valueOf(elapsed));
            } else if (elapsed < 31104000L) {
                elapsed /= 2592000L;
                if (elapsed > 1L)
                    return paramContext.getString(teldedex.aivideo.com.vmmsbase.R.string.xiaoying_str_com_months_ago_plural,
                            String.valueOf(elapsed));
                return paramContext.getString(teldedex.aivideo.com.vmmsbase.R.string.xiaoying_str_com_months_ago_singular,
                        String.valueOf(elapsed));
            }
            // From 360 days on, whole 360-day years are counted; 400 days gives 1.
            elapsed /= 31104000L;
            if (elapsed > 1L)
                return paramContext.getString(teldedex.aivideo.com.vmmsbase.R.string.xiaoying_str_com_years_ago_plural,
                        String.valueOf(elapsed));
            return paramContext.getString(teldedex.aivideo.com.vmmsbase.R.string.xiaoying_str_com_years_ago_singular,
                    String.valueOf(elapsed));
        } catch (Exception exception) {
            return "";
        }
    }

    /**
     * Parses a "yyyyMMddHHmmss" string and reformats it through DateFormats.formatDate with that
     * same pattern. Unparsable text, null and empty input are all returned as given.
     */
    public static String formatTimestamp(String paramString) {
        if (!TextUtils.isEmpty(paramString)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            try {
                paramString = DateFormats.formatDate(simpleDateFormat.parse(paramString), simpleDateFormat.toPattern());
                return paramString;
            } catch (ParseException parseException) {
                return paramString;
            }
        }
        return paramString;
    }

    /**
     * If parsing fails, date stays null, and formatTimeAgo turns null into an empty string.
     */
    public static String formatTimestampAgo(String paramString, Context paramContext) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        Date date = null;
        try {
            date = simpleDateFormat.parse(paramString);
        } catch (ParseException parseException) {
        }
        return formatTimeAgo(paramContext, date);
    }

    /**
     * Works like formatTimeAgo up to days. From 4 days (345,600 s) on, it builds the date from the
     * raw string's characters: "MM-dd" when the year matches the current year, otherwise
     * "yyyy-MM-dd". The input must follow "yyyyMMddHHmmss" for the substrings to line up.
     */
    public static String formatTimestampAgoText(String paramString, Context paramContext) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        try {
            // The current time in the same format; only its first four characters, the year, are
            // used below.
            String str2 = simpleDateFormat.format(new Date());
            Date date = simpleDateFormat.parse(paramString);
            long elapsed = ClickThrottle.secondsBetween(new Date(), date);
            if (elapsed < 60L)
                return paramContext.getString(teldedex.aivideo.com.vmmsbase.R.string.xiaoying_str_com_time_just_now);
            if (elapsed < 3600L) {
                long minuteCount = elapsed / 60L;
                if (elapsed / 60L <= 0L)
                    minuteCount = 1L;
                if (minuteCount > 1L)
                    return paramContext.getString(teldedex.aivideo.com.vmmsbase.R.string.xiaoying_str_com_minutes_ago_plural,
                            String.valueOf(minuteCount));
                return paramContext.getString(teldedex.aivideo.com.vmmsbase.R.string.xiaoying_str_com_minutes_ago_singular,
                        String.valueOf(minuteCount));
            }
            if (elapsed < 86400L) {
                elapsed /= 3600L;
                if (elapsed > 1L)
                    return paramContext.getString(teldedex.aivideo.com.vmmsbase.R.string.xiaoying_str_com_hours_ago_plural,
                            String.valueOf(elapsed));
                return paramContext.getString(teldedex.aivideo.com.vmmsbase.R.string.xiaoying_str_com_hours_ago_singular,
                        String.valueOf(elapsed));
            }
            // Days are shown only up to 3, because 345,600 s is exactly 4 days.
            if (elapsed < 345600L) {
                elapsed /= 86400L;
                if (elapsed > 1L)
                    return paramContext.getString(teldedex.aivideo.com.vmmsbase.R.string.xiaoying_str_com_days_ago_plural,
                            String.valueOf(elapsed));
                return paramContext.getString(teldedex.aivideo.com.vmmsbase.R.string.xiaoying_str_com_days_ago_singular,
                        String.valueOf(elapsed));
            }
            String dayPart;
            // The year comparison is textual and uses the first four characters of both stamps.
            if (str2.substring(0, 4).equalsIgnoreCase(paramString.substring(0, 4))) {
                // same year: MM-dd
                StringBuilder dateBuilder = new StringBuilder();
                dateBuilder.append(paramString.substring(4, 6));
                dateBuilder.append("-");
                dayPart = paramString.substring(6, 8);
                dateBuilder.append(dayPart);
                str2 = dateBuilder.toString();
            } else {
                // other year: yyyy-MM-dd
                StringBuilder dateBuilder = new StringBuilder();
                dateBuilder.append(paramString.substring(0, 4));
                dateBuilder.append("-");
                dateBuilder.append(paramString.substring(4, 6));
                dateBuilder.append("-");
                dayPart = paramString.substring(6, 8);
                dateBuilder.append(dayPart);
                str2 = dateBuilder.toString();
            }
            return str2;
        } catch (Exception exception) {
            return "";
        }
    }

    /**
     * Does nothing for a null or finishing activity, when no view has focus, or when the keyboard
     * is not active for the focused view. Otherwise it hides the keyboard and also sets the
     * window's soft input state to hidden.
     */
    public static void hideSoftKeyboard(Activity paramActivity) {
        if (paramActivity != null && !paramActivity.isFinishing()) {
            InputMethodManager inputMethodManager = (InputMethodManager) paramActivity.getBaseContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = paramActivity.getCurrentFocus();
            if (view != null && inputMethodManager.isActive(view)) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                paramActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        }
    }

    /**
     * Broadcasts a media-scanner request for the file at the given path. The path is not checked
     * for existence before sending.
     */
    public static void scanMediaFile(Context paramContext, String paramString) {
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(new File(paramString)));
        paramContext.sendBroadcast(intent);
    }

    /**
     * Receives whether the delete counted as done, then puid and pver. A single request can
     * trigger it twice: false while a 307/308 confirmation is open, then again from the confirmed
     * retry.
     */
    public static interface DeleteCallback {
        void onDeleteResult(boolean param1Boolean, String param1String1, String param1String2);
    }
}
