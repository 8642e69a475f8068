/*
 * Decides which templates and template groups are locked for the current user, and routes purchase
 * requests to the premium screen or the store. Server answers fill two shared tables, each under
 * its own lock: a set of VIP-only template ids normalized by key(), and a map from group code to
 * right flag. Lock checks combine these tables with isVip(), which reads the premium flag on each
 * call, so a purchase unlocks items without touching the tables. Most methods are aliases that
 * forward to a few helpers; reset() empties both tables and clears the loaded flag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.selvanex.mobile.platform.template.api.model.SpecificTemplateGroupResponse;
import com.selvanex.mobile.platform.template.api.model.TemplateGroupListResponse;
import com.solletor.videomakermaster.AppPremiumActivity;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.SingleObserver;

/**
 * The app's VIP rules. The user is VIP once the store reports a purchase (AppConfig.isPremium).
 * Which templates and template groups are VIP-only comes from the template server's answers
 * (updateTemplateLock / updateGroupLock): a template with the VIP right 1110, a group with a right flag. A
 * VIP-only item is locked for everybody else; every purchase path opens the premium screen, where
 * the store decides.
 */
public final class AppConfigUtil {
    private static final AppConfigUtil INSTANCE = new AppConfigUtil();
    private static final String KEY_PROMPT_SHOWN = "key_vip_prompt_shown";
    private static final String STORE_SUBSCRIPTIONS = "https://play.google.com/store/account/subscriptions";

    /**
     * Holds keys only in key() form, so every lookup must also go through key(); guarded by
     * synchronizing on the set itself.
     */
    private static final Set<String> proTemplates = new HashSet<>();
    /**
     * Group code to right flag, from the last group answer that named the group; a flag of 0
     * counts as unlocked in getGroupFlag.
     */
    private static final Map<String, Integer> groupFlags = new HashMap<>();
    /**
     * Set only by load() and cleared by reset(); it does not reflect whether the tables hold any
     * data.
     */
    private static volatile boolean loaded;
    private static volatile int channel;

    /** Checks against the VIP-only template list (ids as hex strings, numbers or file paths). */
    public static final class TemplateChecker {
        /**
         * Returns true when the id is on the VIP-only list, whatever the user's VIP state. The
         * long overload formats the number first, so 26 and "0x1A" hit the same entry.
         */
        public boolean isAvailable(String id) { return isProId(id); }
        public boolean isAvailable(long id) { return isProId(key(id)); }
        public boolean isUnlocked(String id) { return isProId(id); }
        public boolean isUnlocked(long id) { return isProId(key(id)); }
        /** A VIP feature code costs nothing for VIP users. */
        public boolean isFree(String code) { return isVip(); }
        /** No feature is offered on trial. */
        public boolean isTrial(String code) { return false; }
        public String toTtid(String pathOrId) { return key(pathOrId); }
        public String toTemplateId(String pathOrId) { return key(pathOrId); }
    }

    /** Subscriptions are managed by the store; cancelling opens its subscription page. */
    public static final class SubscriptionService {
        public void cancelSubscription(SingleObserver<Object> observer) {
            Context context = AppContextProvider.getAppContext();
            if (context != null) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the application context is not an
                // activity. If no app handles the link, startActivity throws a RuntimeException,
                // which the catch below drops.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_SUBSCRIPTIONS)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (RuntimeException ignored) {
                }
            }
            if (observer != null) {
                // The observer gets onSubscribe and then onError at once on the calling thread,
                // even when the store page did open.
                Single.error(new IllegalStateException("subscriptions are cancelled in the store")).subscribe(observer);
            }
        }
    }

    private static final TemplateChecker CHECKER = new TemplateChecker();
    private static final SubscriptionService SUBSCRIPTIONS = new SubscriptionService();

    public AppConfigUtil() {
    }

    public static AppConfigUtil getInstance() { return INSTANCE; }
    public static AppConfigUtil g() { return INSTANCE; }
    public static AppConfigUtil initialize() { return INSTANCE; }
    public static TemplateChecker getAssetChecker() { return CHECKER; }
    public static TemplateChecker getTtidChecker() { return CHECKER; }
    public static TemplateChecker getUnlockInstance() { return CHECKER; }
    public static SubscriptionService getSubscriptionService() { return SUBSCRIPTIONS; }
    /**
     * Returns a new helper on every call, not a shared one.
     */
    public static ToastHelper getToaster() { return new ToastHelper(); }
    public static UiResourceProvider getIap() { return RESOURCES; }

    /** Icons and ownership answers for the store's items; nothing is owned without a purchase. */
    private static final UiResourceProvider RESOURCES = new UiResourceProvider() {
        @Override public Drawable getVipIcon() { return INSTANCE.getVipIcon(); }
        @Override public Drawable getBadgeIcon() { return INSTANCE.getVipBadgeIcon(); }
        @Override public Drawable getLoginIcon() { return drawable(R.drawable.iap_vip_icon_user_vip_flag_disable); }
        @Override public Drawable getEmptyIcon() { return null; }
        @Override public Drawable getErrorIcon() { return INSTANCE.getRestrictedIcon(); }
        // No store item counts as owned, and prices and currencies read 0, so these answers never
        // unlock anything.
        @Override public boolean isProductOwned(String productCode) { return false; }
        @Override public long getProductPrice(String productCode) { return 0L; }
        @Override public long getProductCurrency(String productCode) { return 0L; }
        @Override public String formatExpiry(long milliseconds) {
            // Creates a new formatter per call because SimpleDateFormat is not thread-safe. It
            // uses the device's default time zone: 0 ms prints 1970-01-01 in UTC but 1969-12-31 in
            // zones behind UTC.
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(milliseconds));
        }
        @Override public boolean isRewardClaimed(long resId) { return false; }
        @Override public boolean isCouponUsed(long templateId) { return false; }
        /** The template waits for the user to rate the app (TemplateLockGate, TemplateLockIcons). */
        @Override public boolean isSubscriptionActive(long quotaId) { return com.selvanex.teldedex.template.data.TemplatePurchaseHelper.isRateLocked(quotaId); }
        @Override public void showMessage(Context context, String text) { ToastUtils.show(context, text); }
        // Empties both lock tables and clears the loaded flag until new server answers arrive.
        @Override public void clearCache() { reset(); }
        @Override public Drawable getVipIconLarge() { return INSTANCE.getVipIcon(); }
        @Override public Drawable getAdLockIcon() { return drawable(R.drawable.editor_icon_lock_15_n); }
        @Override public Drawable getAdLockIconLarge() { return drawable(R.drawable.editor_lock_icon_20_n); }
        @Override public Drawable getLimitFreeIcon() { return INSTANCE.getVipIcon(); }
        @Override public Drawable getLimitFreeIconLarge() { return INSTANCE.getVipIcon(); }
        /** Locked by the server for a reward ad (right 1109) and no reward recorded for it yet. */
        @Override public boolean isAdUnlockable(long ttid) {
            return com.selvanex.teldedex.template.data.TemplatePurchaseHelper.isAdLocked(ttid)
                    && !EncourageRewardManager.isUnlocked(com.selvanex.mobile.component.template.XytManager.ttidLongToHex(ttid));
        }
        @Override public String getTemplateType(long ttid) { return com.selvanex.teldedex.templatex.util.TemplateTypeUtils.getTemplateType(ttid); }
        @Override public void onRateUnlocked() { com.selvanex.teldedex.template.data.TemplatePurchaseHelper.saveAppRated(AppContextProvider.getInstance()); }
    };

    // ---- ids ----

    /** One form for an id: "0x" and 16 upper-case hex digits for numbers, the bare name for paths. */
    static String key(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        String s = id.trim();
        // Only strings containing a slash are treated as paths. The folder part and the last
        // extension are dropped, so "/t/0x1A.zip" becomes "0x1A", and dot > 0 keeps a name like
        // ".cfg" whole. A bare "0x1A.zip" keeps its extension, fails the hex parse and is returned
        // as it is.
        if (s.contains("/")) {
            s = new File(s).getName();
            int dot = s.lastIndexOf('.');
            if (dot > 0) {
                s = s.substring(0, dot);
            }
        }
        try {
            if (s.startsWith("0x") || s.startsWith("0X")) {
                // Hex and decimal both end up in key(long): "0x1a", "0X1A" and "26" all become
                // "0x000000000000001A".
                return key(Long.parseUnsignedLong(s.substring(2), 16));
            }
            // Only plain digits count as decimal, so "-26" is returned as it is. A number too
            // large for a long throws and is also returned unchanged.
            if (s.matches("\\d+")) {
                return key(Long.parseLong(s));
            }
        } catch (NumberFormatException ignored) {
        }
        return s;
    }

    static String key(long id) {
        // Produces sixteen upper-case, zero-padded digits under Locale.US. A negative id prints as
        // its unsigned two's-complement value: -1 gives "0xFFFFFFFFFFFFFFFF", which
        // parseUnsignedLong reads back to -1.
        return String.format(Locale.US, "0x%016X", id);
    }

    private static long toLong(String hexOrNumber) {
        String k = key(hexOrNumber);
        try {
            // Anything key() could not turn into hex, such as a plain name, yields 0.
            return k.startsWith("0x") ? Long.parseUnsignedLong(k.substring(2), 16) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private static boolean isProId(String id) {
        // Locks the same set the update methods change, so a check never sees a half-applied
        // answer.
        synchronized (proTemplates) {
            return proTemplates.contains(key(id));
        }
    }

    // ---- lock lists from the template server ----

    public static void updateTemplateLock(SpecificTemplateGroupResponse response) {
        if (response == null || response.data == null) {
            return;
        }
        synchronized (proTemplates) {
            for (SpecificTemplateGroupResponse.Data d : response.data) {
                // The ttid is used when present, otherwise the template code. Only the chosen one
                // is stored, so a later check by the other form matches only if both normalize to
                // the same key.
                String id = key(!TextUtils.isEmpty(d.ttid) ? d.ttid : d.templateCode);
                // Each listed template is added or removed according to this answer, so a template
                // that loses right 1110 is unlocked again; templates not in the answer keep their
                // state.
                if (d.rights != null && d.rights.contains(1110)) {
                    proTemplates.add(id);
                } else {
                    proTemplates.remove(id);
                }
            }
        }
    }

    public static void updateGroupLock(TemplateGroupListResponse response) {
        if (response == null || response.data == null) {
            return;
        }
        synchronized (groupFlags) {
            for (TemplateGroupListResponse.Data d : response.data) {
                // Entries are only added or overwritten, never removed, so a group missing from a
                // later answer keeps its old flag until reset(); null codes are skipped.
                if (d.groupCode != null) {
                    groupFlags.put(d.groupCode, d.rightFlag);
                }
            }
        }
    }

    // ---- VIP state and switches ----

    public static boolean isVip() {
        // Read from the stored premium flag on every call, so there is no cached VIP state to
        // clear after a purchase.
        return AppConfig.getInstance().isPremium();
    }

    public static boolean isUnrestricted() { return isVip(); }
    public static boolean isVipEnabled() { return true; }
    public static boolean isPaymentEnabled() { return true; }
    public static boolean isCheckRequired() { return true; }
    public static boolean isDurationLimitEnabled() { return true; }
    /** The auto-renewal terms are shown next to every subscription offer. */
    public static boolean isClauseRequired() { return true; }
    public static boolean isTrialEnabled() { return false; }
    public static boolean hasTrialTimeLimit() { return false; }
    /** Export itself is open to everybody; VIP items in a project are checked separately. */
    public static boolean isExportAllowed() { return true; }
    public static boolean isAccountBound() { return !TextUtils.isEmpty(CurrentUserAuid.getAuid()); }

    public static boolean isLoaded() { return loaded; }
    /**
     * Only sets the flag; no lock data is fetched, and each alias below does the same.
     */
    public static void load() { loaded = true; }
    public static void init() { load(); }
    public static void loadConfig() { load(); }
    public static void refresh() { load(); }
    public static void updateConfig() { load(); }
    public static void prepare() { load(); }
    public static void initPayment() { load(); }
    public static void initPurchase() { load(); }

    /**
     * The two tables are cleared one after the other under their own locks, so a reader between
     * the steps can see an empty template set alongside the old group flags.
     */
    public static void reset() {
        loaded = false;
        synchronized (proTemplates) {
            proTemplates.clear();
        }
        synchronized (groupFlags) {
            groupFlags.clear();
        }
    }

    public static void clear() { reset(); }
    public static void resetCache() { reset(); }

    /** Asks the store again which purchases the user holds (this updates the premium flags). */
    public static void refreshPurchases() {
        // The value returned by hasActivePurchase is not used here.
        GooglePlayBilling.INSTANCE.hasActivePurchase();
    }

    public static void refreshProducts() { refreshPurchases(); }
    public static void syncGoodsToIapService() { refreshPurchases(); }

    public static void setChannel(int value) { channel = value; }
    /**
     * Decimal text of the stored channel, "0" before any setChannel call.
     */
    public static String getFineChannel() { return String.valueOf(channel); }

    /** Whether the one-time VIP prompt was shown already. */
    public static boolean isShown() {
        return PrefsManager.getInstance().getBoolean(KEY_PROMPT_SHOWN, false);
    }

    public static void showPrompt(Activity activity) {
        // The shown flag is stored before opening, so it stays set even when no context is
        // available and nothing opens.
        PrefsManager.getInstance().putBoolean(KEY_PROMPT_SHOWN, true);
        openPremium(activity);
    }

    /** Binding an account happens on the sign-in screens; this only reports the need. */
    public static void showBindAccount(Activity activity) {
        // Only logs; nothing is shown to the user.
        DebugLogger.info("AppConfigUtil: VIP needs a bound account");
    }

    // ---- purchase screens ----

    private static void openPremium(Context context) {
        // Falls back to the application context when none is given; with neither, the call does
        // nothing.
        Context ctx = context != null ? context : AppContextProvider.getAppContext();
        if (ctx != null) {
            AppPremiumActivity.launch(ctx);
        }
    }

    /**
     * Every parameter except the context is ignored, so requestCode brings no result back and
     * goodsId selects nothing; all these entries open the same premium screen.
     */
    public static void openVipPage(Context context, String type, String goodsId, String from, int requestCode) { openPremium(context); }
    public static void gotoVipPage(Context context, String type, String goodsId, String from, int requestCode) { openPremium(context); }
    public static void launchVipPurchase(Context context, String type, String goodsId, String from, int requestCode) { openPremium(context); }
    public static void launchPurchase(Context context, String type, String goodsId, String from, int requestCode) { openPremium(context); }
    public static void openPayment(Context context, String type, String goodsId, String from, int requestCode) { openPremium(context); }
    public static void openPurchasePage(Context context, String type, String goodsId, String from, int requestCode) { openPremium(context); }
    public static void startPurchase(Context context, String type, String goodsId, String from, int requestCode) { openPremium(context); }
    public static void openCustomerService(Context context, String type, String goodsId, String from, int requestCode) { openPremium(context); }
    public static void launchVipPage(Context context, List<Integer> privilegeIds, List<String> templateIds, String from, int requestCode) { openPremium(context); }

    /** Buys a product from the store; the store's answer reaches the callback. */
    public static void pay(Context context, String productId, PayCallback callback) {
        // Unlike the other purchase entries, this goes to the store directly instead of the
        // premium screen.
        IapService.getInstance().pay(context, productId, callback);
    }

    public static void launchPay(Context context, String productId, PayCallback callback) { pay(context, productId, callback); }
    public static void startPayment(Context context, String productId, PayCallback callback) { IapService.getInstance().pay(context, productId, callback); }

    public static View createVipView(Context context) {
        ImageView view = new ImageView(context);
        view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.iap_vip_icon_user_vip_flag_enable));
        // Uses the clicked view's context, so the screen opens from the view's host.
        view.setOnClickListener(v -> openPremium(v.getContext()));
        return view;
    }

    /** The premium banner is only offered to users who are not VIP. */
    public static View createBannerView(Context context) {
        // Returns null for VIP users, so a caller must handle a missing view.
        return isVip() ? null : createVipView(context);
    }

    public static Drawable getEquityDrawable() { return INSTANCE.getCurrentEquityDrawable(); }

    // ---- instance: templates ----

    public boolean isVipCode(String code) { return isProId(code); }
    public boolean isProTemplate(String code) { return isProId(code); }
    public boolean isVipTemplate(String id) { return isProId(id); }
    /**
     * Locked means on the VIP-only list and not VIP. A listed template is locked for a free user
     * and open for a VIP user; an unlisted one is never locked. The three methods below return the
     * negation.
     */
    public boolean isLocked(String id) { return isProId(id) && !isVip(); }
    public boolean isUnlocked(String id) { return !isLocked(id); }
    public boolean isAvailable(String id) { return !isLocked(id); }
    public boolean isDownloaded(String id) { return !isLocked(id); }
    /** Whether the template is on the VIP-only list. */
    public boolean hasTemplate(String id) { return isProId(id); }
    public boolean isEnabledFor(String productId) { return !TextUtils.isEmpty(productId); }
    public boolean isFeatureRestricted(String featureId) { return !isVip(); }
    /**
     * The goods key is not looked at; the result depends only on the VIP state.
     */
    public boolean isVipGoods(String goodsKey) { return !isVip(); }
    public boolean shouldShowVipIcon() { return !isVip(); }
    public boolean shouldShowTip(String id) { return isLocked(id); }
    public boolean isVipThemeMode() { return false; }
    public boolean isOrderPending() { return false; }
    public String getTemplateName(String id) { return key(id); }

    /** Group codes are template ids in hex; a group with a right flag stands for a VIP template. */
    public long getGroupTtid(String groupCode) { return toLong(groupCode); }
    /**
     * Each parses the code with toLong, so "0x1A" gives 26 and a non-hex code gives 0; the group
     * table is not consulted.
     */
    public long getTtid(String groupCode) { return toLong(groupCode); }
    public long groupCodeToTtid(String groupCode) { return toLong(groupCode); }
    public long getLockType(String templateCode) { return toLong(templateCode); }

    public long getGroupFlag(String groupCode) {
        synchronized (groupFlags) {
            Integer flag = groupFlags.get(groupCode);
            // For example, group "0x1A" stored with flag 1 returns 26 for a free user and 0 for a
            // VIP. An unknown group, a flag of 0, or a code that is not hex also returns 0.
            return flag != null && flag != 0 && !isVip() ? toLong(groupCode) : 0L;
        }
    }

    public void openTemplateCenter(Context context, String from) { openPremium(context); }

    // ---- instance: icons ----

    private static Drawable drawable(int resId) {
        Context context = AppContextProvider.getAppContext();
        // Without an application context, every icon getter here and in RESOURCES returns null.
        return context == null ? null : ContextCompat.getDrawable(context, resId);
    }

    public Drawable getVipIcon() { return drawable(R.drawable.iap_vip_icon_user_vip_flag_enable); }
    public Drawable getVipIcon(Object featureType) { return getVipIcon(); }
    public Drawable getIconDrawable(Object featureType) { return getVipIcon(); }
    public Drawable getVipBadgeIcon() { return getVipIcon(); }
    public Drawable getVipIconDrawable() { return getVipIcon(); }
    public Drawable getVipImageDrawable() { return getVipIcon(); }
    public Drawable getVipThemeDrawable() { return drawable(R.drawable.iap_vip_icon_dark); }
    public Drawable getRestrictedIcon() { return drawable(R.drawable.editor_lock_icon_20_n); }

    public Drawable getCurrentEquityDrawable() {
        // Picks the enabled flag for VIP users and the disabled one otherwise, read fresh on each
        // call.
        return drawable(isVip() ? R.drawable.iap_vip_icon_user_vip_flag_enable : R.drawable.iap_vip_icon_user_vip_flag_disable);
    }

    // ---- instance: the export VIP check ----

    /** Whether paying for a draft's VIP items is offered. */
    public boolean k() { return isPaymentEnabled(); }

    /**
     * Passes orderId to pay() as the product id.
     */
    public void a(Context context, String orderId, PayCallback callback) { pay(context, orderId, callback); }

    public void a(Context context, List<Integer> privilegeIds, List<String> templateIds, String from, int requestCode) {
        launchVipPage(context, privilegeIds, templateIds, from, requestCode);
    }

    /** Shows the VIP items of a project before export (the dialog on the main thread); emits true once the dialog is up. */
    public Single<Boolean> a(Activity activity, List<Integer> privilegeIds, List<String> templateIds, Runnable onClose, VipExportDialog.ExportCallback callback) {
        try {
            // Nothing runs until the Single is subscribed; observeOn moves the flatMap step to the
            // main thread. The catch only turns exceptions thrown while the chain is built into an
            // error Single.
            return Single.just(Boolean.TRUE).observeOn(AndroidSchedulers.mainThread()).flatMap(new ShowDialogFunction(activity, onClose, callback, privilegeIds, templateIds));
        } catch (RuntimeException e) {
            return Single.error(e);
        }
    }

    public Drawable d() { return getVipBadgeIcon(); }
    public Drawable f() { return getVipThemeDrawable(); }

    /**
     * Follows isVipEnabled, which always returns true.
     */
    public boolean isPlatinumEnabled() { return isVipEnabled(); }
}
