package com.selvanex.teldedex.router;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.utils.Consts;

import java.util.HashSet;
import java.util.Set;

/**
 * The index of the route table (com.alibaba.android.arouter.routes). ARouter normally finds it by
 * scanning the app's dex files on the first launch of a version and keeps it in its own cache;
 * install() writes that cache before ARouter.init, so ARouter reads the index from there. This also
 * works where there are no dex files to scan (a JVM test host).
 */
public final class RouteIndex {
    private static final String ROUTES = Consts.ROUTE_ROOT_PAKCAGE + Consts.DOT + Consts.SDK_NAME + Consts.SEPARATOR;

    /**
     * The route groups; a group's classes are listed only when they are in the app.
     */
    private static final String[] GROUPS = {
            "arouterapi", "app", "VideoCommunity", "publish", "biz_user", "VideoEditorX", "XYVideoEditor", "gallery",
            "MediaGallery", "Explorer", "TemplateXRouter", "SlideShow", "iap", "sns", "h5core"
    };

    private RouteIndex() {
    }

    public static void install(Context context) {
        Set<String> classes = new HashSet<>();
        for (String group : GROUPS) {
            for (String kind : new String[]{Consts.SUFFIX_ROOT, Consts.SUFFIX_PROVIDERS, Consts.SUFFIX_INTERCEPTORS}) {
                String name = ROUTES + kind + Consts.SEPARATOR + group;
                try {
                    Class.forName(name, false, RouteIndex.class.getClassLoader());
                    classes.add(name);
                } catch (ClassNotFoundException ignored) {
                    // this group has no such part in the app
                }
            }
        }
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit();
        editor.putStringSet(Consts.AROUTER_SP_KEY_MAP, classes);
        editor.putString(Consts.LAST_VERSION_NAME, info.versionName);
        editor.putInt(Consts.LAST_VERSION_CODE, info.versionCode);
        editor.commit();
    }
}
