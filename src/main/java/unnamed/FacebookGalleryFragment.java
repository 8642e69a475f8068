/*
 * Builds the Facebook tab of the gallery. newInstance packs the add mode, HD flag and gallery
 * action into the fragment arguments, and createContentView inflates the layout, wires a
 * GalleryListController to the two recycler views and the login view, then applies those
 * arguments. The remaining overrides forward loading, paging, refresh and selection to that
 * controller, and onDetach releases it. Call setHandler and bindView before createContentView,
 * because the controller receives these fields only when it is built.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvanex.teldedex.xygallery.R;

public final class FacebookGalleryFragment extends ScrollHeaderFragment {
    private View loginView;

    /**
     * createContentView reads the three values back under the same string keys, so renaming a key
     * means changing both places.
     */
    public static ScrollHeaderFragment newInstance(int galleryMode, boolean isHDSupport, int galleryAction) {
        ScrollHeaderFragment fragment = new FacebookGalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_intent_hdsupport", isHDSupport);
        bundle.putInt("key_intent_addmode", galleryMode);
        bundle.putInt("key_gallery_action", galleryAction);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void createContentView(LayoutInflater inflater, ViewGroup root) {
        contentView = inflater.inflate(R.layout.gallery_fragment_facebook, root, false);
        mainRecyclerView = contentView.findViewById(R.id.rc_folder);
        scrollRecyclerView = contentView.findViewById(R.id.gallery_detail_listview);
        setupScrollListener();

        loginView = contentView.findViewById(R.id.layout_sns_login);

        listController = new GalleryListController(getActivity(), GalleryTab.GALLERY_TAB_FACEBOOK, mainRecyclerView, scrollRecyclerView, headerLayout);
        // The handler is handed over once, here. A later setHandler updates only the fragment's
        // own field, not the controller's.
        listController.handler = handler;
        listController.placeholderView = placeholderView;
        listController.loginView = loginView;

        if (getArguments() != null) {
            listController.applyArguments(getArguments().getInt("key_intent_addmode"), getArguments().getBoolean("key_intent_hdsupport"), getArguments().getInt("key_gallery_action"));
        }

        // Restores the tab index kept in the shared GalleryState singleton, so every gallery
        // fragment opens on the same saved index.
        setItemSelected(GalleryState.getInstance().tabIndex, true);
    }

    @Override
    public final boolean isLoading() {
        // Reports loading while the controller does not exist yet, so callers wait until
        // createContentView has run.
        return listController == null || listController.isLoading;
    }

    @Override
    public final boolean hasMore() {
        return listController != null && listController.hasMore();
    }

    @Override
    public final void refresh() {
        // Needs createContentView to have built listController first.
        listController.refresh();
    }

    @Override
    public final void setItemSelected(int idx, boolean z) {
        if (listController != null) {
            listController.setItemSelected(idx, z);
        }
    }

    @Override
    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void bindView(View placeholderView) {
        this.placeholderView = placeholderView;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        if (listController != null) {
            // Lets the controller free what it holds once the fragment leaves its activity.
            listController.release();
        }
    }
}
