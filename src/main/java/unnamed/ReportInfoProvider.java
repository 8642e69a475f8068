/*
 * Builds a one-line device summary for error reports; it is worked out again each time the
 * returned Single is subscribed.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;

import io.reactivex.Single;

/**
 * Device facts attached to sampled error reports.
 */
public final class ReportInfoProvider {
    public static final Companion Companion = new Companion();
    private static final ReportInfoProvider INSTANCE = new ReportInfoProvider();

    public static final class Companion {
        private Companion() {
        }

        public ReportInfoProvider getInstance() {
            return INSTANCE;
        }
    }

    private ReportInfoProvider() {
    }

    /**
     * Device model, Android version, language and free memory, as one line.
     */
    public Single<String> loadReportInfo() {
        return Single.fromCallable(() -> {
            Runtime runtime = Runtime.getRuntime();
            // Free memory is the room the heap may still grow (max minus total) plus the unused
            // part of the current heap, rounded down to MB: max 512, total 200 and free 50 give
            // 362.
            long freeMb = (runtime.maxMemory() - runtime.totalMemory() + runtime.freeMemory()) / (1024 * 1024);
            return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                    + ", " + Locale.getDefault() + ", free " + freeMb + "MB";
        });
    }
}
