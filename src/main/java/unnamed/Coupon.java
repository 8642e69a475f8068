package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A coupon of the user, as the server lists it: codes, title, what it takes off (type 1 an amount
 * in cents, type 2 a percentage) and when it can be used.
 */
public class Coupon {
    public long couponId;
    public String code;
    public List<String> codes;
    public String title;
    public String desc;
    public int type;
    public double value;
    public long startTime;
    public long endTime;
    public boolean usable;
    public String timeText;

    public List<String> getCodes() {
        if (codes != null) {
            return codes;
        }
        return code == null || code.isEmpty() ? Collections.<String>emptyList() : new ArrayList<>(Collections.singletonList(code));
    }

    /** What the coupon takes off, e.g. " -1.99" or " -20%". */
    public String getRule() {
        return type == 2 ? " -" + NumberTextFormatter.formatAmount(value) + "%" : " -" + NumberTextFormatter.formatAmount(value / 100);
    }

    /** The description, or the rule when there is none, in the given text size (sp). */
    public SpannableString formatDesc(int textSizeSp) {
        String text = desc == null || desc.isEmpty() ? getRule().trim() : desc;
        SpannableString span = new SpannableString(text);
        span.setSpan(new AbsoluteSizeSpan(textSizeSp, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** The price text with its number lowered by the coupon; text without a number stays as it is. */
    public String formatPrice(String price) {
        if (price == null) {
            return null;
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+(?:[.,]\\d+)?").matcher(price);
        if (!m.find()) {
            return price;
        }
        double amount = Double.parseDouble(m.group().replace(',', '.'));
        double paid = type == 2 ? amount * (100 - value) / 100 : amount - value / 100;
        return price.substring(0, m.start()) + NumberTextFormatter.formatAmount(Math.max(0, paid)) + price.substring(m.end());
    }

    public static String formatTime(long timeMillis) {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(timeMillis));
    }
}
