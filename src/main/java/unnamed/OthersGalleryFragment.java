/*
 * Builds the catch-all gallery tab. newInstance stores the mode, HD flag and action, and
 * createContentView wires a GalleryListController to the two recycler views with no login view. It
 * then picks the starting tab from the action. Actions 6, 8 and 9 also write the action into
 * GalleryState.mode, and canShowPreview returns false while it stays there. Unlike some sibling
 * fragments, refresh here tolerates a missing controller.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvanex.teldedex.xygallery.R;

public class OthersGalleryFragment extends ScrollHeaderFragment {

    public static ScrollHeaderFragment newInstance(int galleryMode, boolean isHDSupport, int galleryAction) {
        ScrollHeaderFragment fragment = new OthersGalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_intent_hdsupport", isHDSupport);
        bundle.putInt("key_intent_addmode", galleryMode);
        bundle.putInt("key_gallery_action", galleryAction);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void createContentView(LayoutInflater inflater, ViewGroup root) {
        contentView = inflater.inflate(R.layout.gallery_fragment_others, root, false);
        mainRecyclerView = contentView.findViewById(R.id.rc_folder);
        scrollRecyclerView = contentView.findViewById(R.id.gallery_detail_listview);
        setupScrollListener();

        listController = new GalleryListController(getActivity(), GalleryTab.GALLERY_TAB_OTHERS, mainRecyclerView, scrollRecyclerView, headerLayout);
        // Handler and placeholder are copied now, so they must be set beforehand through
        // setHandler and bindView.
        listController.handler = handler;
        listController.placeholderView = placeholderView;

        // Defaults to 0 without arguments, which leads to the saved tabIndex branch below.
        int mode = 0;
        if (getArguments() != null) {
            mode = getArguments().getInt("key_gallery_action");
        }
        if (getArguments() != null) {
            listController.applyArguments(getArguments().getInt("key_intent_addmode"), getArguments().getBoolean("key_intent_hdsupport"), mode);
        }

        int idx;
        // For example, action 6 stores 6 in GalleryState.mode and opens index 1. Action 3 leaves
        // mode untouched and reopens the saved tabIndex.
        if (mode == 6) {
            GalleryState.getInstance().mode = mode;
            idx = 1;
        } else if (mode == 8 || mode == 9) {
            // these actions remember the mode and open the first tab
            GalleryState.getInstance().mode = mode;
            idx = 0;
        } else {
            idx = GalleryState.getInstance().tabIndex;
        }

        setItemSelected(idx, true);
    }

    @Override
    public final boolean isLoading() {
        return listController == null || listController.isLoading;
    }

    @Override
    public final boolean hasMore() {
        return listController != null && listController.hasMore();
    }

    @Override
    public final void refresh() {
        // The null check makes refresh a no-op before createContentView.
        if (listController != null) {
            listController.refresh();
        }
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
    public void onDetach() {
        super.onDetach();

        if (listController != null) {
            listController.release();
        }
    }
}
