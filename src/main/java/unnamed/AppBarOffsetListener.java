package unnamed;

import com.google.android.material.appbar.AppBarLayout;

final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    private final GalleryMainFragment fragment;

    public AppBarOffsetListener(GalleryMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout layout, int offset) {
        // The title fades with the collapse: offset -50 gives alpha 0.5. At 100 px or more the
        // title is fully opaque, and alphaLocked stops fading entirely.
        if (!fragment.alphaLocked) {
            int scrollOffset = Math.abs(offset);
            if (scrollOffset < 100) {
                fragment.titleView.setAlpha(scrollOffset / 100.0f);
            } else {
                fragment.titleView.setAlpha(1.0f);
            }
        }
    }
}
