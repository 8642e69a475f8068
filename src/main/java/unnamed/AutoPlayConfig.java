package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Whether videos in the community lists start by themselves: always on Wi-Fi; on a mobile network
 * only after the user agreed once (kept in the "auto_play" preferences).
 */
public final class AutoPlayConfig {
    private static final String PREFS = "auto_play";
    private static final String KEY_CONFIRMED = "mobile_confirmed";
    /**
     * The dialog currently shown, or null; cleared by dismissTip.
     */
    private static AlertDialog shownDialog;

    private AutoPlayConfig() {
    }

    private static SharedPreferences prefs(Context context) {
        // Uses the application context, so the same preferences file is read whatever context is
        // passed.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isConfirmed(Context context) {
        return context != null && prefs(context).getBoolean(KEY_CONFIRMED, false);
    }

    public static boolean isEnabled(Context context) {
        // Wi-Fi always allows it; otherwise the stored consent decides. A null context gives
        // false.
        return context != null && (NetworkInfoUtil.isWifi(context) || isConfirmed(context));
    }

    public static boolean isAutoPlay(Context context) {
        return isEnabled(context);
    }

    public static boolean isAutoPlayAllowed(Context context) {
        return isEnabled(context);
    }

    public static boolean isAutoPlayEnabled(Context context) {
        return isEnabled(context);
    }

    public static boolean canAutoPlay(Context context) {
        return isEnabled(context);
    }

    /** Preloading of the next videos only runs on Wi-Fi. */
    public static boolean isPreloadEnabled(Context context) {
        return context != null && NetworkInfoUtil.isWifi(context);
    }

    /** The user agreed to play on a mobile network. */
    public static void confirm(Context context) {
        if (context != null) {
            prefs(context).edit().putBoolean(KEY_CONFIRMED, true).apply();
        }
    }

    public static void setAutoPlay(Context context) {
        confirm(context);
    }

    public static void markPlayed(Context context) {
        confirm(context);
    }

    /**
     * Dismisses the tracked dialog, if any, and forgets it.
     */
    public static void dismissTip(Context context) {
        if (shownDialog != null) {
            shownDialog.dismiss();
            shownDialog = null;
        }
    }

    /**
     * Asks whether to play on the mobile network; "ok" confirms and runs onPlay, "cancel" runs
     * onCancel (either may be null).
     */
    public static AlertDialog showDialog(final Context context, final View.OnClickListener onPlay, final View.OnClickListener onCancel) {
        // Closing any earlier dialog first keeps at most one tracked at a time.
        dismissTip(context);
        shownDialog = new AlertDialog.Builder(context)
                .setMessage(R.string.xiaoying_str_com_msg_network_inactive)
                .setPositiveButton(R.string.xiaoying_str_com_ok, (dialog, which) -> {
                    // Consent is stored before onPlay runs, so onPlay already sees isEnabled as
                    // true.
                    confirm(context);
                    if (onPlay != null) {
                        // The listeners get a null View.
                        onPlay.onClick(null);
                    }
                })
                .setNegativeButton(R.string.xiaoying_str_com_cancel, (dialog, which) -> {
                    if (onCancel != null) {
                        onCancel.onClick(null);
                    }
                })
                .create();
        shownDialog.show();
        return shownDialog;
    }

    public static AlertDialog show(Context context, View.OnClickListener onPlay, View.OnClickListener onCancel) {
        return showDialog(context, onPlay, onCancel);
    }

    public static AlertDialog showAutoPlayGuide(Context context, View.OnClickListener onPlay, View.OnClickListener onCancel) {
        return showDialog(context, onPlay, onCancel);
    }

    public static AlertDialog showConfirmDialog(Context context, View.OnClickListener onPlay, View.OnClickListener onCancel) {
        return showDialog(context, onPlay, onCancel);
    }

    /**
     * The adapter position, between first and last, of the item whose view shows the largest
     * part of itself; first when nothing is laid out.
     */
    public static int getAutoPlayPosition(RecyclerView recyclerView, int first, int last) {
        // Defaults to first, so a null recycler view or a range with no laid-out rows returns
        // first.
        int best = first;
        // Starting below zero lets a laid-out row with no visible part (fraction 0) still win.
        float bestFraction = -1f;
        Rect rect = new Rect();
        for (int i = first; recyclerView != null && i <= last; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            // Skips rows not laid out or with zero height, which also avoids dividing by zero.
            if (holder == null || holder.itemView.getHeight() == 0) {
                continue;
            }
            View view = holder.itemView;
            // Visible fraction is the visible height over the full height: 300 of 600 pixels gives
            // 0.5. A view with no visible part gives 0.
            float fraction = view.getLocalVisibleRect(rect) ? rect.height() / (float) view.getHeight() : 0f;
            // Strictly greater, so on a tie the earlier position keeps the win.
            if (fraction > bestFraction) {
                bestFraction = fraction;
                best = i;
            }
        }
        return best;
    }

    public static int computeAutoPlayIndex(RecyclerView recyclerView, int first, int last) {
        return getAutoPlayPosition(recyclerView, first, last);
    }
}
