package unnamed;

/**
 * Display modes of the VIP pages (price description, renew status, verify view, clause, trial
 * price, retention dialog) as the app ships them.
 */
public final class VipStatusCodes {
    public static final int STATUS_DEFAULT = -1; // VipPriceTextHelper shows the price label and description (once the config is loaded, only for -1)
    public static final int STATUS_ALTERNATE = 1;
    public static int renewStatusPrimary = 1;
    public static int renewStatusSecondary = 2;
    public static int verifyMode = 1;
    public static int clauseStatus = 0;
    public static int extraDataInfo = 0;
    public static int freeTrialPriceMode = 0;

    public static boolean isEnabled() {
        return renewStatusPrimary != 0;
    }

    public static boolean isShimmerEnabled() {
        return true;
    }
}
