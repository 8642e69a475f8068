/*
 * Static Android helpers for reading this app's version code, opening a store page, sharing or
 * opening files through intents, checking connectivity and screen width, and building file URIs.
 * openFile chains getFileExtension, the MIME map and getFileUri. getFileExtension uses
 * indexOfExtension and indexOfLastSeparator so that a dot inside a directory name is not taken as
 * an extension.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bradalio.widgetlib.R;

import java.io.File;
import java.util.ArrayList;

public final class AppSystemUtils {

    /**
     * Returns -1 when the package manager cannot find this app's own package.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
    
    public static void openInStore(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (isPackageInstalled(GP_PACKAGE, context)) {
            intent.setClassName(GP_PACKAGE, "com.google.android.finsky.activities.LaunchUrlHandlerActivity");
            intent.setData(Uri.parse("market://details?id=" + packageName));
        } else if (isPackageInstalled(GP_MARKET_PACKAGE, context)) {
            intent.setClassName(GP_MARKET_PACKAGE, "com.google.android.finsky.activities.LaunchUrlHandlerActivity");
            intent.setData(Uri.parse("market://details?id=" + packageName));
        } else {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
            e.printStackTrace();
        }
    }
    
    private static final String GP_PACKAGE = "com.android.vending";
    private static final String GP_MARKET_PACKAGE = "com.google.market";

    /**
     * True when the package manager returns info for the name; a not-found name gives false.
     */
    private static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    
    /**
     * Jump to other apps and share media files
     */
    public static void shareFiles(Context context, ArrayList<Uri> uriArrayList) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uriArrayList);
        shareIntent.setType("*/*");
        try {
            // The context must be an Activity, since the chooser is started for a result with
            // request code 1001; only a missing handler is caught.
            Intent chooserIntent = Intent.createChooser(shareIntent, context.getString(R.string.xiaoying_str_studio_qq_prj_share_title));
            ((Activity) context).startActivityForResult(chooserIntent, 1001);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * False when the connectivity service is absent, there is no active network, or it is not
     * connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    
    public static int getScreenWidth(Context context) {
        if (context != null && context.getResources() != null) {
            return context.getResources().getDisplayMetrics().widthPixels;
        }
        return 720;
    }
    
    public static Uri getFileUri(Context context, String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                return FileProvider.getUriForFile(context, context.getPackageName() + ".file_provider", new File(path));
            } catch (IllegalArgumentException e) {
                return new Uri.Builder().build();
            }
        } else {
            return Uri.fromFile(new File(path));
        }
    }
    
    public static void openFile(Context context, TimedFile file) {
        if (file == null) {
            return;
        }
        String fileName = file.getName();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        Intent openIntent = new Intent(Intent.ACTION_VIEW);
        String file_extension = getFileExtension(fileName);
        String type = mime.getMimeTypeFromExtension(file_extension);

        if (TextUtils.isEmpty(type)) {
            openIntent.setDataAndType(AppSystemUtils.getFileUri(context, file.getPath()), "*/*");
        } else {
            openIntent.setDataAndType(AppSystemUtils.getFileUri(context, file.getPath()), type);
        }
        openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(openIntent);
        } catch (ActivityNotFoundException ignored) {
            Toast.makeText(context, "No handler for this type of file.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the lower-cased text after the last dot, or an empty string for null, no extension
     * or a blank one. Example: "Clip.MP4" gives "mp4"; "v1.2/clip" gives "" because its dot lies
     * before the last separator.
     */
    private static String getFileExtension(String fileName) {
        int index = indexOfExtension(fileName);
        String extension;
        if (fileName == null) {
            extension = null;
        } else if (index == -1) {
            extension = "";
        } else {
            extension = fileName.substring(index + 1);
        }
        if (!isBlank(extension)) {
            return extension.toLowerCase();
        }
        return "";
    }
    
    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
    
    /**
     * Index of the last dot, or -1 when there is none or when a slash or backslash comes after it.
     * Example: "a.b/c" has the dot at 1 and the separator at 3, so the result is -1.
     */
    private static int indexOfExtension(@Nullable String filename) {
        if (filename == null) {
            return -1;
        }
        int extensionPos = filename.lastIndexOf('.');
        int lastSeparator = indexOfLastSeparator(filename);
        return lastSeparator > extensionPos ? -1 : extensionPos;
    }

    /**
     * Whichever of the last '/' and the last '\' lies further right, so both separator styles
     * count; -1 when neither is present.
     */
    private static int indexOfLastSeparator(@Nullable String filename) {
        if (filename == null) {
            return -1;
        } else {
            int lastUnixPos = filename.lastIndexOf('/');
            int lastWindowsPos = filename.lastIndexOf('\\');
            return Math.max(lastUnixPos, lastWindowsPos);
        }
    }
    
}
