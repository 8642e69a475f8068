/*
 * Turns price text and cent amounts into short display text. Amounts are scaled by 0.01 and
 * truncated, not rounded, to two decimals. trimZeros then strips trailing zeros and a dangling
 * point, and any result at or below zero shows as "0".
 */
package unnamed;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

public final class NumberTextFormatter {

    /** A price text with trailing zeros of its decimals dropped: "9.90" gives "9.9". */
    public static String format(String price) {
        return price != null && price.matches(".*\\.\\d*0") ? trimZeros(price) : price;
    }

    public static String formatAmount(double centAmount) {
        String formatted;
        BigDecimal scaledDecimal = toScaledDecimal(centAmount);

        if (scaledDecimal.compareTo(BigDecimal.ZERO) <= 0) {
            formatted = "0";
        } else {
            formatted = trimZeros(scaledDecimal.toString());
        }
        return formatted;
    }

    /**
     * Multiplies amount by factor, then by 0.01. For example, amount 250 and factor 3 give 7.50,
     * shown as "7.5".
     */
    public static String formatProduct(double amount, double factor) {
        String formatted;
        String bigDecimal = new BigDecimal(amount)
                .multiply(new BigDecimal(factor))
                .multiply(BigDecimal.valueOf(0.01))
                .setScale(2, BigDecimal.ROUND_DOWN)
                .toString();

        // The test runs after truncation, so a positive product below 0.01 also gives "0": 0.5
        // times 1 times 0.01 is 0.005, which truncates to 0.00.
        if (new BigDecimal(bigDecimal).compareTo(BigDecimal.ZERO) <= 0) {
            formatted = "0";
        } else {
            formatted = trimZeros(bigDecimal);
        }
        return formatted;
    }


    private static NumberFormat currencyFormat = null;

    public static String formatCurrency(long centAmount) {
        NumberFormat numberFormat;
        if (currencyFormat == null) {
            // The format is created lazily on first use and then reused by every later call.
            currencyFormat = NumberFormat.getCurrencyInstance(Locale.CHINA);
        }
        numberFormat = currencyFormat;
        // The currency sign stays; only the decimals are trimmed, so 12340 cents shows as 123.4
        // after the sign.
        return trimZeros(numberFormat.format(toScaledDecimal(centAmount).doubleValue()));
    }

    public static String trimZeros(String numberText) {
        if (TextUtils.isEmpty(numberText)) {
            numberText = null;
        } else {
            // The first replace removes all trailing zeros because it is anchored at the end, and
            // the second removes a point left bare: "5.00" becomes "5." and then "5".
            numberText = numberText.replaceAll("0+?$", "").replaceAll("[.]$", "").trim();
        }
        return numberText;
    }

    /**
     * Treats centAmount as hundredths and truncates to two places: 12345 gives 123.45, 12399.9 gives
     * 123.99.
     */
    private static BigDecimal toScaledDecimal(double centAmount) {
        String bigDecimal = new BigDecimal(centAmount)
                .multiply(new BigDecimal(0.01))
                .setScale(2, BigDecimal.ROUND_DOWN)
                .toString();

        return new BigDecimal(bigDecimal);
    }

}
