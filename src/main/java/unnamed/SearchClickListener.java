/*
 * Opens GiphySearchActivity through the tab fragment with request code 14736, so that
 * GiphyTabFragment.onActivityResult later receives the picked item.
 */
package unnamed;

import android.content.Intent;

import com.bradalio.gallery.giphy.GiphySearchActivity;

import java.util.HashMap;

public final class SearchClickListener implements SearchCallback {

    final GalleryTitleBar titleBar;

    final GiphyTabFragment fragment;

    SearchClickListener(GalleryTitleBar titleBar, GiphyTabFragment fragment) {
        this.titleBar = titleBar;
        this.fragment = fragment;
    }

    @Override
    public final void onSearchClick() {
        this.titleBar.getContext();
        GalleryConfigHolder.getInstance();
        new HashMap<>().put("which", "Giphy");
        GiphyTabFragment tabFragment = this.fragment;
        tabFragment.startActivityForResult(new Intent(tabFragment.requireActivity(), GiphySearchActivity.class), 14736);
    }
}
