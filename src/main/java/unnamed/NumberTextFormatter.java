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

    public static String formatAmount(double d) {
        String str;
        BigDecimal scaledDecimal = toScaledDecimal(d);

        // Zero and negative amounts both print as "0".
        if (scaledDecimal.compareTo(BigDecimal.ZERO) <= 0) {
            str = "0";
        } else {
            str = trimZeros(scaledDecimal.toString());
        }
        return str;
    }

    /**
     * Multiplies the two values, divides by 100 and truncates: 1999 and 50 give 999.50, printed as
     * "999.5".
     */
    public static String formatProduct(double d, double d2) {
        String str;
        String bigDecimal = new BigDecimal(d)
                .multiply(new BigDecimal(d2))
                .multiply(BigDecimal.valueOf(0.01))
                .setScale(2, BigDecimal.ROUND_DOWN)
                .toString();

        if (new BigDecimal(bigDecimal).compareTo(BigDecimal.ZERO) <= 0) {
            str = "0";
        } else {
            str = trimZeros(bigDecimal);
        }
        return str;
    }


    private static NumberFormat currencyFormat = null;

    public static String formatCurrency(long j) {
        NumberFormat numberFormat;
        // The CHINA-locale currency format is created once and reused.
        if (currencyFormat == null) {
            currencyFormat = NumberFormat.getCurrencyInstance(Locale.CHINA);
        }
        numberFormat = currencyFormat;
        return trimZeros(numberFormat.format(toScaledDecimal(j).doubleValue()));
    }

    /**
     * Null or empty input gives null. Otherwise every trailing zero and then one trailing dot is
     * removed, so the input should carry a decimal point: "123.00" becomes "123".
     */
    public static String trimZeros(String str) {
        if (TextUtils.isEmpty(str)) {
            str = null;
        } else {
            str = str.replaceAll("0+?$", "").replaceAll("[.]$", "").trim();
        }
        return str;
    }

    /**
     * Treats d as hundredths and truncates to two places: 12345 gives 123.45, 12399.9 gives
     * 123.99.
     */
    private static BigDecimal toScaledDecimal(double d) {
        String bigDecimal = new BigDecimal(d)
                .multiply(new BigDecimal(0.01))
                .setScale(2, BigDecimal.ROUND_DOWN)
                .toString();

        return new BigDecimal(bigDecimal);
    }

}
