package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * How long the user's VIP holds: taken from the owned rights that grant VIP. State 1 is valid, 2
 * expired, 0 never VIP.
 */
public final class ValidTimeUtil {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /** The latest end time (epoch ms) of the owned rights; 0 when none has an end time. */
    private static long endTime() {
        long end = 0;
        for (GoodsProduct product : IapService.getInstance().templateIssueType.getGoodsManager().getAll()) {
            try {
                end = Math.max(end, Long.parseLong(product.expireTime));
            } catch (NumberFormatException e) {
                // rights without an end time do not move it
            }
        }
        return end;
    }

    public static int getVipState() {
        if (VipManager.getInstance().isVip()) {
            return 1;
        }
        return endTime() > 0 ? 2 : 0;
    }

    public static int currentState() {
        return getVipState();
    }

    public static boolean isValid(int state) {
        return state == 1;
    }

    public static boolean isActive(int state) {
        return state == 1;
    }

    public static boolean isExpired(int state) {
        return state == 2;
    }

    public static int getDaysLeft() {
        long left = endTime() - System.currentTimeMillis();
        return left <= 0 ? 0 : (int) ((left + DAY_MS - 1) / DAY_MS);
    }

    /** Product entries of at least this priority are offered to a VIP. */
    public static int threshold() {
        return getDaysLeft();
    }

    public static String getEndDate() {
        long end = endTime();
        return end <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(end));
    }

    public static String getValidUntil() {
        return getEndDate();
    }

    public static String getValidTime() {
        return getEndDate();
    }

    public static String getValidTimeText() {
        return getEndDate();
    }
}
