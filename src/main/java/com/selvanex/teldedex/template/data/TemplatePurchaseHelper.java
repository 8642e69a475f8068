package com.selvanex.teldedex.template.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.teldedex.templatex.db.TemplateDataManager;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.AppConfigUtil;
import unnamed.AppContextProvider;

/**
 * The lock state of store templates. A template is bought (VIP) when the template server lists it
 * with rights and the user is not VIP (AppConfigUtil's VIP-only list); a template whose rights
 * include RIGHT_UNLOCK can instead be unlocked once (by a reward ad or by rating the app), which
 * is kept in preferences.
 */
public final class TemplatePurchaseHelper {

    /** Right code of a template that the user may unlock without buying it. */
    public static final int RIGHT_UNLOCK = 16003;

    /** Right code of a locked template that a reward ad unlocks. */
    public static final int RIGHT_AD_LOCKED = 1109;

    private static final String PREFS = "template_unlock";
    private static final String KEY_UNLOCKED = "unlocked";
    private static final String KEY_RATED = "app_rated";

    private static final Set<String> unlockable = new HashSet<>();
    private static final Set<String> adLocked = new HashSet<>();
    private static Set<String> unlocked;

    /** What the store tells about a template: its title and description. */
    public static final class TemplateInfo {
        public String mTitle;
        public String description;
    }

    private TemplatePurchaseHelper() {
    }

    /** One form for ids: "0x" and 16 upper-case hex digits, else the text itself. */
    static String key(String ttid) {
        if (TextUtils.isEmpty(ttid)) {
            return "";
        }
        long id = XytManager.ttidHexStrToLong(ttid);
        return id != 0 ? XytManager.ttidLongToHex(id) : ttid.trim().toUpperCase(Locale.US);
    }

    /** Records the server rights of one template. */
    public static void updateRights(String ttid, List<Integer> rights) {
        synchronized (unlockable) {
            if (rights != null && rights.contains(RIGHT_UNLOCK)) {
                unlockable.add(key(ttid));
            } else {
                unlockable.remove(key(ttid));
            }
        }
        synchronized (adLocked) {
            if (rights != null && rights.contains(RIGHT_AD_LOCKED)) {
                adLocked.add(key(ttid));
            } else {
                adLocked.remove(key(ttid));
            }
        }
    }

    /** The server locks the template until a reward ad is watched (right 1109). */
    public static boolean isAdLocked(long ttid) {
        synchronized (adLocked) {
            return adLocked.contains(key(XytManager.ttidLongToHex(ttid)));
        }
    }

    private static synchronized Set<String> unlockedSet() {
        if (unlocked == null) {
            unlocked = new HashSet<>(prefs(AppContextProvider.getInstance()).getStringSet(KEY_UNLOCKED, new HashSet<String>()));
        }
        return unlocked;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Reads the unlocked templates again from preferences. */
    public static synchronized void initTemplateData(Context context) {
        unlocked = new HashSet<>(prefs(context).getStringSet(KEY_UNLOCKED, new HashSet<String>()));
    }

    public static void refreshTemplates(Context context) {
        initTemplateData(context);
    }

    public static void refresh(Context context) {
        initTemplateData(context);
    }

    /** The user unlocked the template (reward ad watched or app rated); kept across starts. */
    public static synchronized void saveUnlockedTemplate(Context context, String ttid) {
        Set<String> set = unlockedSet();
        set.add(key(ttid));
        prefs(context).edit().putStringSet(KEY_UNLOCKED, new HashSet<>(set)).apply();
    }

    /** The user rated the app: that unlocks every rate-locked template; kept across starts. */
    public static void saveAppRated(Context context) {
        prefs(context).edit().putBoolean(KEY_RATED, true).apply();
    }

    /** The template is on the VIP-only list (whether or not the user is VIP). */
    public static boolean isVipTemplate(String ttid) {
        return AppConfigUtil.getInstance().isVipTemplate(key(ttid));
    }

    public static boolean isVipTemplate(long ttid) {
        return isVipTemplate(XytManager.ttidLongToHex(ttid));
    }

    /** The user must buy VIP to use the template. */
    public static boolean isNeedToPurchase(String ttid) {
        return !TextUtils.isEmpty(ttid) && AppConfigUtil.getInstance().isLocked(key(ttid));
    }

    public static boolean isNeedToPurchase(long ttid) {
        return isNeedToPurchase(XytManager.ttidLongToHex(ttid));
    }

    /** The template may be unlocked once without buying, and has not been yet. */
    public static boolean isRateLocked(String ttid) {
        if (TextUtils.isEmpty(ttid) || AppConfigUtil.isVip() || prefs(AppContextProvider.getInstance()).getBoolean(KEY_RATED, false)) {
            return false;
        }
        String key = key(ttid);
        synchronized (unlockable) {
            if (!unlockable.contains(key)) {
                return false;
            }
        }
        synchronized (TemplatePurchaseHelper.class) {
            return !unlockedSet().contains(key);
        }
    }

    public static boolean isRateLocked(long ttid) {
        return isRateLocked(XytManager.ttidLongToHex(ttid));
    }

    public static boolean isIapLocked(String ttid) {
        return isNeedToPurchase(ttid);
    }

    /** Locked in any way: to be bought or to be unlocked. */
    public static boolean isLocked(String ttid) {
        return isNeedToPurchase(ttid) || isRateLocked(ttid);
    }

    /** The store runs no time-limited free offers: no template is free for a limited time. */
    public static boolean isTimeLimitedFree(long ttid) {
        return false;
    }

    /** Whether a VIP badge is shown on the template. */
    public static boolean shouldShowBadge(String ttid) {
        return isVipTemplate(ttid);
    }

    public static TemplateInfo getTemplateInfo(long ttid) {
        return getTemplateInfo(XytManager.ttidLongToHex(ttid));
    }

    /** The store's title and description of the template, or null when it is not listed. */
    public static TemplateInfo getTemplateInfo(String ttid) {
        QETemplateInfo info = TemplateDataManager.getInstance().getInfoDao().queryByTtid(key(ttid));
        if (info == null) {
            info = TemplateDataManager.getInstance().getInfoDao().queryByCode(ttid);
        }
        if (info == null) {
            return null;
        }
        TemplateInfo result = new TemplateInfo();
        result.mTitle = info.getDefaultTitle();
        result.description = info.getIntroFromTemplate();
        return result;
    }
}
