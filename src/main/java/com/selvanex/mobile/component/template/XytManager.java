/*
 * Keeps two in-memory indexes of the same XytInfo objects, one by template id and one by file
 * path, filled by installFile with the parser given to TemplateComponent.init. After each install
 * the set of indexed paths is written to private preferences. reloadInstalled, run from
 * TemplateComponent.init, installs each saved path again so the indexes survive restarts. Path
 * lookups also answer for bundled assets_android templates without installing them.
 */
package com.selvanex.mobile.component.template;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selvanex.mobile.component.template.model.XytExtraInfo;
import com.selvanex.mobile.component.template.model.XytInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The installed templates, found by id or by file path. Installed paths are kept in preferences
 * and installed again when the component starts.
 */
public class XytManager {
    public static final int ERR_NOT_INIT = 1;
    public static final int ERR_NO_FILE = 2;
    public static final int ERR_PARSE = 3;

    private static final String PREFS = "xyt_manager";
    private static final String KEY_PATHS = "installed_paths";

    private static final Map<Long, XytInfo> byId = new ConcurrentHashMap<>();
    private static final Map<String, XytInfo> byPath = new ConcurrentHashMap<>();

    public static XytInfo getXytInfo(long ttid) {
        return byId.get(ttid);
    }

    /** A template the app ships (assets_android://..., which the engine reads) is known by the id its file is named. */
    public static XytInfo getXytInfo(String path) {
        // A bundled path not already indexed gets a fresh XytInfo that is never stored, with its
        // id taken from the file name; e.g. a path ending in /ab12.xyt gives ttidLong 0xab12 and
        // ttidHexStr 0x000000000000AB12, and a name that is not hex gives 0.
        if (path != null && path.startsWith("assets_android://") && !byPath.containsKey(path)) {
            XytInfo info = new XytInfo();
            info.filePath = path;
            info.ttidLong = ttidHexStrToLong(path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.xyt$", ""));
            info.ttidHexStr = ttidLongToHex(info.ttidLong);
            return info;
        }
        return path == null ? null : byPath.get(path);
    }

    public static XytInfo getXytInfoByPath(String path) {
        return getXytInfo(path);
    }

    public static XytInfo getXytInfoById(long ttid) {
        return getXytInfo(ttid);
    }

    public static XytInfo getXytInfoByTtid(long ttid) {
        return getXytInfo(ttid);
    }

    /** The file of an installed template, or null. */
    public static String getTemplatePath(long ttid) {
        XytInfo info = getXytInfo(ttid);
        return info != null ? info.filePath : null;
    }

    public static XytInfo queryXytInfo(String path) {
        return getXytInfo(path);
    }

    /** The installed templates of one type (all types for a negative type). */
    public static List<XytInfo> getXytInfoList(int templateType) {
        List<XytInfo> list = new ArrayList<>();
        for (XytInfo info : byId.values()) {
            // Lists from byId, so each id appears once; the order follows the map and is not
            // fixed.
            if (templateType < 0 || info.templateType == templateType) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * An external file of an installed template: the file "<template path>_<sub>_<file id>" when
     * it exists.
     */
    public static XytExtraInfo getXytExtraInfo(long ttid, int subTemplateId, int fileId) {
        XytInfo info = getXytInfo(ttid);
        if (info == null || info.filePath == null) {
            return null;
        }
        // E.g. template /t/a.xyt with sub 2 and file 5 is looked up as /t/a.xyt_2_5.
        File file = new File(info.filePath + "_" + subTemplateId + "_" + fileId);
        if (!file.exists()) {
            return null;
        }
        XytExtraInfo extraInfo = new XytExtraInfo();
        extraInfo.filePath = file.getAbsolutePath();
        return extraInfo;
    }

    public static void install(String path, TemplateInstallListener listener) {
        // Only a path ending in .zip is treated as a package; a null path goes to installFile,
        // which rejects it.
        int result = path != null && path.endsWith(".zip") ? installPackage(path) : installFile(path);
        if (listener == null) {
            return;
        }
        if (result == 0) {
            listener.onSuccess();
        } else {
            listener.onFailed(result);
        }
    }

    public static String ttidLongToHex(long ttid) {
        // Always 0x plus 16 uppercase zero-padded hex digits.
        return String.format(Locale.US, "0x%016X", ttid);
    }

    /** Reads "0x..." or plain hex; 0 when the text is not a hex id. */
    public static long ttidHexStrToLong(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }
        String digits = hex.startsWith("0x") || hex.startsWith("0X") ? hex.substring(2) : hex;
        try {
            // Parsed unsigned so ids with the top bit set, as ttidLongToHex writes them, read back
            // to the same negative long; more than 16 digits overflow and give 0.
            return Long.parseUnsignedLong(digits, 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A template package (.zip) is unpacked beside itself and the templates it holds are installed. */
    static int installPackage(String path) {
        List<String> files = null;
        try {
            files = unnamed.ZipUtils.unzipFile(path, new File(path).getParent());
        } catch (Exception e) {
            // an unreadable package installs nothing
        }
        // An unreadable package gives ERR_NO_FILE and one without .xyt files gives ERR_PARSE;
        // otherwise the result is that of the last .xyt file installed.
        int result = files == null ? ERR_NO_FILE : ERR_PARSE;
        for (String file : files == null ? new ArrayList<String>() : files) {
            if (file.endsWith(".xyt")) {
                result = installFile(file);
            }
        }
        return result;
    }

    /** Returns 0 on success, else an ERR_ code. */
    static int installFile(String path) {
        // The checks run in this order, so a call before init reports ERR_NOT_INIT even for a
        // missing file.
        if (TemplateComponent.parser == null) {
            return ERR_NOT_INIT;
        }
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return ERR_NO_FILE;
        }
        TemplateInfo templateInfo = TemplateComponent.parser.parseTemplateInfo(path);
        // Id 0 counts as a parse failure, the same value ttidHexStrToLong returns for bad text.
        if (templateInfo == null || templateInfo.ttidLong == 0) {
            return ERR_PARSE;
        }
        XytInfo info = new XytInfo();
        info.ttidLong = templateInfo.ttidLong;
        info.ttidHexStr = ttidLongToHex(templateInfo.ttidLong);
        info.filePath = path;
        info.title = templateInfo.title;
        info.templateType = templateInfo.templateType;
        info.version = templateInfo.version;
        // Reinstalling an id from a new path drops the old path from byPath so it is neither found
        // nor saved again.
        XytInfo old = byId.put(info.ttidLong, info);
        if (old != null && !path.equals(old.filePath)) {
            byPath.remove(old.filePath);
        }
        byPath.put(path, info);
        // The whole path set is saved after every install, so installing n files writes the
        // preferences n times.
        saveInstalled();
        return 0;
    }

    static void reloadInstalled() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        // Paths whose files are gone or no longer parse fail here and are left out of the set
        // saved right after.
        for (String path : prefs.getStringSet(KEY_PATHS, new HashSet<String>())) {
            installFile(path);
        }
        saveInstalled();
    }

    private static void saveInstalled() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        // Copied into a new set so later changes to byPath do not alter the set handed to
        // preferences.
        Set<String> paths = new HashSet<>(byPath.keySet());
        prefs.edit().putStringSet(KEY_PATHS, paths).apply();
    }

    private static SharedPreferences prefs() {
        Context context = TemplateComponent.context;
        // Null before TemplateComponent.init gives a context; reload and save then do nothing.
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
