/*
 * Returns true only for a non-empty string made of the digits 0 to 9. The length check makes null
 * and "" false, since "[0-9]*" alone would match "".
 */
package unnamed;

import java.util.regex.Pattern;

public final class NumberValidator {
    public static boolean isDigitsOnly(String text) {
        boolean isDigitsOnly;
        if (text != null && text.length() != 0) {
            isDigitsOnly = Pattern.compile("[0-9]*").matcher(text).matches();
        } else {
            isDigitsOnly = false;
        }
        return isDigitsOnly;
    }
}
