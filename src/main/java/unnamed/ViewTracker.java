/*
 * Logs a "view_shown" event with the page name and the view's id through CommunityUsageReporter
 * each time a tracked view is attached to a window; register, trackView and trackViews all end in
 * track.
 */
package unnamed;

import android.view.View;

/**
 * Records, once per attach, that a tracked view of a page was shown (event built like
 * CommunityUsageReporter's).
 */
public final class ViewTracker {
    private ViewTracker() {
    }

    public static void track(final String page, final View view) {
        if (view == null) {
            return;
        }
        // The listener stays on the view, so every later re-attach logs again, and tracking the
        // same view twice logs twice per attach.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                CommunityUsageReporter.logEvent("view_shown", page, v.getId());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public static void register(String page, View view) {
        track(page, view);
    }

    public static void trackView(String page, View view) {
        track(page, view);
    }

    public static void trackViews(String page, View... views) {
        for (View view : views) {
            track(page, view);
        }
    }
}
