/*
 * Finds installed apps that can take a share for a given channel number. Each channel maps to a
 * main package name and, for a few, an alternate one. resolveShareApp tries the main name and then
 * the alternate, asking PackageManager for activities in that package that accept ACTION_SEND.
 * Matches are kept in a static map by package name for the life of the process.
 * getSharePackageNames lists the names for six channels plus this app's own package.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  当前APP安装的分享软件列表
 */
public final class SharePackages {


    /**
     * Only matches are stored. A miss is queried again on the next call, and a stored entry is
     * never refreshed.
     */
    private static final Map<String, ResolveInfo> resolveCache = new HashMap<>();


    /**
     *  分享渠道支持渠道判断
     */
    public static ResolveInfo resolveShareApp(Context context, int shareChannel) {
        context = context.getApplicationContext();
        PackageManager packageManager = context.getPackageManager();
        String packageName = SharePackages.getPackageNameForPlatform(shareChannel);
        ResolveInfo shareApp = SharePackages.queryShareApp(packageManager, packageName);
        if (shareApp != null) {
            return shareApp;
        }
        // The alternate is tried only after the main package gave no match. For channel 50 both
        // names are the same package, so the second lookup repeats the first.
        packageName = SharePackages.getAlternatePackageName(shareChannel);
        return SharePackages.queryShareApp(packageManager, packageName);
    }


    /**
     *  查询分享支持软件列表
     */
    private static ResolveInfo queryShareApp(PackageManager packageManager, String packageNameStr) {
        try {
            // getPackageNameForPlatform and getAlternatePackageName return an empty name for
            // channels they do not list, so such channels resolve to null here.
            if (TextUtils.isEmpty(packageNameStr)) {
                return null;
            }
            if (resolveCache.containsKey(packageNameStr)) {
                final ResolveInfo resolveInfo = resolveCache.get(packageNameStr);
                return resolveInfo;
            }
            final Intent videoIntent = new Intent(Intent.ACTION_SEND);
            String type;
            if (!packageNameStr.equals("com.facebook.lite") && !packageNameStr.equals("com.facebook.mlite")) {
                type = "video/*";
            }
            else {
                type = "text/plain";
            }
            videoIntent.setType(type);
            if (!TextUtils.isEmpty(packageNameStr)) {
                videoIntent.setPackage(packageNameStr);
            }
            videoIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File("")));
            // 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only activities in the DEFAULT
            // category are returned.
            final List<ResolveInfo> matchedList = packageManager.queryIntentActivities(videoIntent, 65536);
            for (int i = 0, nSize = matchedList.size(); i < nSize; ++i) {
                final ResolveInfo r = matchedList.get(i);
                // The first activity whose package name matches exactly is cached and returned.
                if (r.activityInfo.packageName.equals(packageNameStr)) {
                    resolveCache.put(packageNameStr, r);
                    return r;
                }
            }
        }
        catch (Exception e) {
            // Any exception ends the lookup with null, the same result as no match.
            e.printStackTrace();
        }
        return null;
    }


    /**
     *  通过分享类型，获取对应的包名
     *  @return 分享类型对应的包名
     */
    private static String getPackageNameForPlatform(int channel) {
        // Channels 6 and 7 share a package, as do 32 and 55, and Integer.MAX_VALUE is also a
        // channel. An unlisted channel such as 0 returns an empty string.
        switch (channel) {
        case 1:
            return "com.sina.weibo";
        case 26:
            return "com.google.android.youtube";
        case 40:
            return "com.vkontakte.android";
        case 50:
            return "com.ss.android.ugc.aweme";
        case Integer.MAX_VALUE:
            return "tv.danmaku.bili";
        case 6:
        case 7:
            return "com.tencent.mm";
        case 10:
            return "com.qzone";
        case 11:
            return "com.tencent.mobileqq";
        case 28:
            return "com.facebook.katana";
        case 29:
            return "com.twitter.android";
        case 37:
            return "com.snapchat.android";
        case 38:
            return "jp.naver.line.android";
        case 31:
            return "com.instagram.android";
        case 32:
        case 55:
            return "com.whatsapp";
        case 33:
            return "com.facebook.orca";
        case 43:
            return "com.kakao.talk";
        case 44:
            return "co.vine.android";
        case 45:
            return "com.bbm";
        case 54:
            return "com.ss.android.ugc.trill";
        case 56:
            return "video.like";
        case 57:
            return "com.smile.gifmaker";
        }
        return "";
    }


    /**
     *  分享渠道对应的包名列表
     */
    public static List<String> getSharePackageNames(final Context context, final int[] resolves) {
        final List<String> packageNames = new ArrayList<>();
        // resolves must hold at least six channels. Only indices 0 to 5 are read, and a shorter
        // array throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 6; ++i) {
            final int channel = resolves[i];
            String platformName = getPackageNameForPlatform(channel);
            if (!TextUtils.isEmpty(platformName)) {
                packageNames.add(platformName);
            }
            // Both names are added when both are non-empty, and duplicates are kept, so channel 50
            // adds the same name twice.
            platformName = getAlternatePackageName(channel);
            if (!TextUtils.isEmpty(platformName)) {
                packageNames.add(platformName);
            }
        }
        // This app's own package is always appended last.
        packageNames.add(context.getPackageName());
        return packageNames;
    }

    /**
     * Four related package names in a public array. The first one is also the main package for
     * channel 54.
     */
    public static final String[] tiktokPackages = new String[] {
        "com.ss.android.ugc.trill", "com.zhiliaoapp.musically", "com.zhiliaoapp.musically.go", "com.ss.android.ugc.trill.go"
    };

    /**
     * Gives a second package to try for channels 11, 28, 33 and 50. Every other channel gets an
     * empty name, so resolveShareApp then returns null.
     */
    private static String getAlternatePackageName(int channel) {
        switch (channel) {
            case 11: {
                return "com.tencent.tim";
            }
            case 28: {
                return "com.facebook.lite";
            }
            case 33: {
                return "com.facebook.mlite";
            }
            case 50: {
                return "com.ss.android.ugc.aweme";
            }
        }
        return "";
    }
}
