/*
 * Static helpers behind the message screens. handleMessageClick is the entry point for a tapped
 * message: it marks the message read and saves it in the background, then opens a banner dialog, a
 * detail activity or the full message dialog. openUrl and openFallbackActivity form the shared
 * navigation path used by the dialogs, falling back to a configured activity or a toast when a
 * link cannot be opened. The rest are package, version, installer, network and icon lookups that
 * return a default value on failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import com.bradalio.framework.BoxMss;
import com.bradalio.framework.FRDetailActivity;
import com.bradalio.framework.database.Injection;
import com.bradalio.framework.database.Message;
import com.bradalio.framework.database.MessageBoxSource;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.CompletableObserver;
import androidx.core.content.ContextCompat;

public final class MessageUtils {
    static boolean isYoutubeUrl(String str) {
        if (TextUtils.isEmpty(str.trim())) {
            return false;
        }
        return Pattern.compile("^(https?)?(://)?(www.)?(m.)?((youtube.com)|(youtu.be))/").matcher(str).find();
    }

    /**
     * Replaces every character outside letters, digits and -_.~% with an underscore, except
     * whitespace. For example, "a b!c" becomes "a b_c". Empty input gives "".
     */
    public static String sanitize(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            // Splitting on runs of allowed characters leaves only the disallowed pieces between
            // them. A piece that trims to nothing, such as a plain space, is skipped, so
            // whitespace survives.
            String[] tokens = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}").split(str);
            for (String replace : tokens) {
                if (replace != null) {
                    try {
                        replace = replace.trim();
                        if (!replace.isEmpty()) {
                            // Each piece is replaced everywhere it occurs in the string, not only
                            // at its original position.
                            str = str.replace(replace, "_");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            return "";
        }
        return str;
    }

    static boolean isPackageInstalled(PackageManager packageManager, String packageName) {
        boolean installed = false;
        try {
            if (packageManager == null) {
                return false;
            }

            if (TextUtils.isEmpty(packageName.trim())) {
                return false;
            }

            // getPackageInfo throws NameNotFoundException for an unknown package, which leaves
            // installed false.
            packageManager.getPackageInfo(packageName, 0);

            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return installed;
    }

    public static String getVersionName(Context context) {
        String versionName;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // "0.0.0" is the fallback when the app's own package info cannot be read.
            // getVersionCode returns 0 in the same case.
            versionName = "0.0.0";
        }
        return versionName;
    }

    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    static void openUrl(Context context, String url) {
        try {
            // A blank link goes straight to the fallback. Any exception, including no app able to
            // handle the link, also reaches the fallback through the catch below.
            if (TextUtils.isEmpty(url.trim())) {
                openFallbackActivity(context);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openFallbackActivity(context);
        }
    }

    public static void handleMessageClick(final Context context, final Message message) {
        // The message is marked read in memory at once, so the row shows as read before the save
        // finishes. Only the first open triggers the save and the first-open event.
        if (!message.isRead()) {
            message.setRead(true);
            MessageBoxSource messageBoxSource = Injection.provideMessageSource(context);
            CompletableOnSubscribe saveTask = emitter -> saveMessage(messageBoxSource, message, emitter);
            ObjectHelper.requireNonNull(saveTask, "source is null");
            // The save runs on the io scheduler, and its callbacks run on the main thread. The
            // subscription is not kept, so nothing disposes it.
            RxJavaPlugins.onAssembly(new CompletableCreate(saveTask))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public final void onSubscribe(Disposable disposable) {}

                        @Override
                        public final void onComplete() {
                            MessageBoxEventTracker eventTracker3 = BoxMss.getInstance(context).analytics;
                            if (eventTracker3 != null) {
                                eventTracker3.onFirstOpened("FCM_FIRST_OPENED");
                            }
                        }

                        @Override
                        public final void onError(Throwable th) {
                            th.printStackTrace();
                        }
                    });
        }

        String deepLink = message.getDeepLink();

        // YouTube deep links are shown in the banner dialog and skip the routing below.
        if (!TextUtils.isEmpty(deepLink) && isYoutubeUrl(deepLink)) {
            BannerDialog videoDialog = new BannerDialog(context, message);

            if (videoDialog.dialog != null) {
                videoDialog.dialog.show();
            }

            return;
        }

        try {
            // A body that parses as a URL with a known protocol, such as one starting with https:,
            // opens the detail activity. Any other body, including null, throws
            // MalformedURLException and leads to the dialog.
            new URL(message.getBody());

            Intent intent = new Intent(context, FRDetailActivity.class);
            intent.putExtra("msc_title", message.getTitle());
            intent.putExtra("msc_id", message.getId());

            context.startActivity(intent);
        } catch (MalformedURLException e) {
            if (context == null) {
                return;
            }

            // No dialog is shown for an Activity that is finishing or destroyed, since it could
            // not be attached to a valid window.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
            }

            FcmNotificationDialog messageDialog = new FcmNotificationDialog(context, message);
            if (messageDialog.dialog != null) {
                messageDialog.dialog.show();
            }
        }
    }

    /**
     * An exception from insertMessage reaches the observer's onError instead of completing.
     */
    private static void saveMessage(MessageBoxSource messageBoxSource, Message message, CompletableEmitter completableEmitter) throws Exception {
        messageBoxSource.insertMessage(message);
        completableEmitter.onComplete();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Returns every match of the platform web-URL pattern in order, or an empty list when there is
     * none.
     */
    static List<String> extractUrls(String str) {
        Matcher m = Patterns.WEB_URL.matcher(str);
        List<String> urls = new ArrayList<>();
        while (m.find()) {
            urls.add(m.group());
        }
        return urls;
    }

    private static void openFallbackActivity(Context context) {
        Class fallbackClass = BoxMss.getInstance(context).activityClass;
        // The fallback screen is used only when a class is registered with the framework and the
        // context is an Activity. It finishes the current screen and starts the fallback with
        // FLAG_ACTIVITY_CLEAR_TOP. Any failure ends in the toast below.
        if (fallbackClass != null && context instanceof Activity) {
            try {
                Intent intent = new Intent(context, fallbackClass);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ((Activity) context).finish();
                context.startActivity(intent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Toast.makeText(context, R.string.fcm_notification_error_message_open_url, Toast.LENGTH_SHORT).show();
    }

    public static Drawable getMessageIcon(Context context, long time) {
        try {
            String iconName;
            // pick one of the bundled icons from the last digit of the time
            int index = Integer.parseInt(String.valueOf(time).substring(String.valueOf(time).length() - 1)) % 6;

            // The last digit modulo 6 gives 0 to 5, and 0 maps to icon 1, so icons 1 to 5 are
            // used. A time ending in 7 gives 1; one ending in 6 gives 0, and so icon 1.
            if (index > 0) {
                iconName = "fcm_notification_vector_message_" + String.valueOf(index);
            } else {
                iconName = "fcm_notification_vector_message_1";
            }

            // getIdentifier returns 0 when no such drawable exists, and getDrawable then throws,
            // so the app icon is returned instead.
            return ContextCompat.getDrawable(context,
                    context.getResources().getIdentifier(iconName, "drawable", context.getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
            return getAppIcon(context);
        }
    }

    /**
     * Returns null when the app's own package is not found.
     */
    static Drawable getAppIcon(Context context) {
        try {
            return context.getPackageManager().getApplicationIcon(context.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getInstallerName(Context context) {
        // The value stays "unknown_source" if the lookup throws, and becomes "manual_install" when
        // the installer is null or empty.
        String str = "unknown_source";
        try {
            str = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            if (TextUtils.isEmpty(str)) {
                str = "manual_install";
            }
        } catch (Exception e) {
        }
        // Colons are turned into dots, so a:b becomes a.b.
        return str.replace(":", ".");
    }

}
