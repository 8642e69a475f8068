/*
 * Turns a length in milliseconds into a clock string: MM:SS under an hour, HH:MM:SS from 60
 * minutes up, and a fixed 99:59:59 past 99 hours.
 */
package unnamed;

public final class ClipDurationFormatter {
    public static String padTwoDigits(long value) {
        StringBuilder builder = new StringBuilder();
        // Only 0 through 9 get a leading zero; negatives and values of 10 or more print as they
        // are.
        if (value >= 0L && value < 10L) {
            builder.append("0");
        }

        builder.append(value);
        return builder.toString();
    }

    public static String formatDuration(long millis) {
        StringBuilder builder = new StringBuilder();
        // Integer division truncates toward zero, so -999 ms gives 0 seconds, and any time that
        // reaches -1000 ms or below returns 00:00.
        long seconds = millis / 1000L;
        if (seconds < 0L) {
            return "00:00";
        } else {
            long minutes = seconds / 60L;
            long remainingSeconds;
            if (minutes < 60L) {
                builder.append(padTwoDigits(minutes));
                builder.append(":");
                remainingSeconds = seconds % 60L;
            } else {
                long hours = minutes / 60L;
                if (hours > 99L) {
                    return "99:59:59";
                }

                long remainingMinutes = minutes % 60L;
                builder.append(padTwoDigits(hours));
                builder.append(":");
                builder.append(padTwoDigits(remainingMinutes));
                builder.append(":");
                // Example: 3725000 ms is 3725 s and 62 min, so 1 h and 2 min, leaving 3725 - 3600
                // - 120 = 5 s, which gives 01:02:05.
                remainingSeconds = seconds - hours * 3600L - remainingMinutes * 60L;
            }

            builder.append(padTwoDigits(remainingSeconds));
            return builder.toString();
        }
    }
}
