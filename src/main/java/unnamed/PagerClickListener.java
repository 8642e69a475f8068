/*
 * Sends a tap on a pager page to the adapter's clickListener, reading it at tap time, and does
 * nothing when it is null.
 */
package unnamed;

import android.view.View;

final class PagerClickListener implements View.OnClickListener {
    private final PhotoPagerAdapter pager;

    @Override
    public final void onClick(View v) {
        PhotoPagerAdapter.PagerListener listener = pager.clickListener;
        if (listener != null) {
            listener.onPhotoTap();
        }
    }

    public PagerClickListener(PhotoPagerAdapter pager) {
        this.pager = pager;
    }

}
