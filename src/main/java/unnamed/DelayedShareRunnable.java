/*
 * Holds the share-result activity, a view and the chosen login provider, and when run hands all
 * three to ShareResultActivity.shareWhenAttached. The three values are fixed at construction.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.app.share.ShareResultActivity;

/**
 * The delayed share of the share-result page (posted on its decor view).
 */
public final class DelayedShareRunnable implements Runnable {
    private final ShareResultActivity activity;
    private final View view;
    private final LoginProviderList.LoginProvider item;

    public DelayedShareRunnable(ShareResultActivity activity, View view, LoginProviderList.LoginProvider item) {
        this.activity = activity;
        this.view = view;
        this.item = item;
    }

    @Override
    public void run() {
        ShareResultActivity.shareWhenAttached(activity, view, item);
    }
}
