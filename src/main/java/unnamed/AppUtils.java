/*
 * Static helpers for display units, time text, content queries, file cleanup, click throttling,
 * network and input checks, and bitmap loading. Two static fields carry state between calls.
 * density is read once from the first non-null context and then reused. lastClickTime holds the
 * last click that isFastDoubleClick let through.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.format.DateFormat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 工具类
 */

public final class AppUtils {
    /**
     * Negative until it is first read from a context. After that, every conversion reuses the
     * first density seen, so 2.0 turns 16 dp into 32 px.
     */
    private static float density = -1.0f;
    /**
     * Starts at 0, so the first isFastDoubleClick call is never reported as fast.
     */
    private static long lastClickTime;

    public static float dipToPx(Context context, float f) {
        //如果没有初始化成功(默认值为-1.0)
        if (density < 0.0f && context != null) {
            //获取屏幕的原始密度
            density = context.getResources().getDisplayMetrics().density;
        }
        //返回计算结果
        return density * f;
    }

    public static int dipToPx(Context context, int i) {
        // Adds 0.5 before the cast to round to nearest. For example, density 1.5 and 7 dp give
        // 10.5 + 0.5 = 11.
        return (int) (dipToPx(context, (float) i) + 0.5f);
    }

    public static String formatFullDateTime(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timeMillis));
    }

    public static String queryDataPath(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {
        Cursor query = null;
        try {
            query = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            // Returns null when the cursor is null or empty. Only the first row is read, and
            // getColumnIndexOrThrow throws if the provider omits _data, while the finally block
            // still closes the cursor.
            return query != null && query.moveToFirst() ? query.getString(query.getColumnIndexOrThrow("_data")) :
                    null;
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    static void deleteRecursively(File file) {
        try {
            if (file != null && file.exists()) {
                if (file.isDirectory()) {
                    for (File file2 : file.listFiles()) {
                        if (file2.isFile()) {
                            file2.delete();
                        } else if (file2.isDirectory()) {
                            deleteRecursively(file2);
                        }
                    }
                    // Runs after the loop because File.delete fails on a directory that still has
                    // entries.
                    file.delete();
                }
            }
        } catch (Exception e) {
            // Any exception stops the walk and is only printed, so entries not yet reached stay on
            // disk.
            e.printStackTrace();
        }
    }

    public static boolean isFastDoubleClick() {
        long currentTimeMillis = System.currentTimeMillis();
        // A rejected click does not move lastClickTime. With clicks at 1000, 1300 and 1600 ms, the
        // second is fast and the third is not, being 600 ms after 1000. Math.abs also treats a
        // clock moved back by under 500 ms as a repeat.
        if (Math.abs(currentTimeMillis - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = currentTimeMillis;
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean z = false;
        try {
            NetworkInfo activeNetworkInfo =
                    ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                            .getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return false;
            }
            if (activeNetworkInfo.isConnected()) {
                z = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return z;
    }

    public static boolean isNumeric(String str) {
        // Accepts an optional leading + or - followed only by digits. "-12" and "+7" match; "1.5"
        // and "12a" do not.
        return Pattern.compile("^[-\\+]?[\\d]*$").matcher(str).matches();
    }

    public static Bitmap decodeBitmapFile(String path) {
        Bitmap decodeFile = null;
        try {
            File file = new File(path);
            // 如果文件存在。
            if (file.exists()) {
                // Returns null when the file is missing or BitmapFactory cannot decode it. A null
                // path makes new File throw, and that exception is caught the same way.
                decodeFile = BitmapFactory.decodeFile(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decodeFile;
    }

    public static String formatSmartTime(long j) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date(j));
        Calendar instance2 = Calendar.getInstance();
        instance2.setTime(new Date(System.currentTimeMillis()));
        // Field 6 is DAY_OF_YEAR. The year is compared first, then the day number. Today or later
        // gives "HH:mm", earlier days give the full date.
        int yearDiff = instance.get(Calendar.YEAR) - instance2.get(Calendar.YEAR);
        if (yearDiff > 0 || (yearDiff == 0 && instance.get(6) - instance2.get(6) >= 0)) {
            return DateFormat.format("HH:mm", j).toString();
        }
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.US).format(new Date(j));
    }
}
