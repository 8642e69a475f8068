/*
 * Handles a tap on the cancel control: logs a "back_icon" event, passes the options' minLength to
 * the settings callback when one is registered, then finishes the host activity if the fragment is
 * still attached.
 */
package unnamed;

import android.view.View;

final class GalleryBackClickListener implements View.OnClickListener {
    private final GalleryMainFragment fragment;

    public GalleryBackClickListener(GalleryMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        GalleryReporter.reportEvent(fragment.getContext(), "back_icon");
        GalleryOptions options = GalleryConfigHolder.getInstance().options;
        GalleryLoadCallbacks inner = GalleryConfigHolder.getInstance().settings;
        if (inner != null) {
            inner.onProgress(options.minLength);
        }
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
