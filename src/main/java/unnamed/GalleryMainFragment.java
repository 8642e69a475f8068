/*
 * Shows the media board for picking media and links it to two view models scoped to the host
 * activity, so other fragments of that activity share the same selection state. onCreate fetches
 * the view models. onViewCreated picks the board view from the configured gallery type, attaches
 * the app bar fade, the cancel handler and the board callbacks, and observes pick requests. Board
 * callbacks push the current list and per-item counts into MediaPickerViewModel, and pick requests
 * return to the board through MediaSelectObserver.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.appbar.AppBarLayout;
import com.bradalio.gallery.board.MediaBoardView;
import com.bradalio.gallery.model.MediaModel;
import com.bradalio.mediasourcelib.model.MediaGroupItem;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GalleryMainFragment extends BaseGalleryFragment {
    /**
     * Read by AppBarOffsetListener, which sets its alpha from the app bar offset; null until
     * onViewCreated runs.
     */
    public TextView titleView;
    MediaPickerViewModel selectionViewModel;
    /**
     * Set in onViewCreated and null before it, which is why indexOfMedia checks it.
     */
    MediaBoardView mediaBoard;
    private MediaGroupViewModel activityViewModel;
    private TextView cancelView;
    /**
     * While true, AppBarOffsetListener leaves the title's alpha unchanged.
     */
    public boolean alphaLocked = false;

    public static GalleryMainFragment newInstance() {
        Bundle args = new Bundle();
        GalleryMainFragment fragment = new GalleryMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Falls back to GALLERY_TYPE_BOARD_NORAML when no options are held or no type was set, so
     * callers never get null.
     */
    @NonNull
    private static GalleryOptions.GalleryType getGalleryType() {
        GalleryOptions options = GalleryConfigHolder.getInstance().options;
        if (options != null && options.galleryType != null) {
            return options.galleryType;
        }
        return GalleryOptions.GalleryType.GALLERY_TYPE_BOARD_NORAML;
    }

    @Override
    final int getLayoutId() {
        return R.layout.gallery_main_fragment_layout;
    }

    @Override
    protected final void onGroupChanged(MediaGroupItem group) {
        activityViewModel.groupItems.setValue(group);
    }

    @Override
    public final int indexOfMedia(@NotNull MediaModel media) {
        if (mediaBoard != null) {
            return mediaBoard.indexOf(media);
        }
        return -1;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models come from the activity's store, so they outlive this fragment and are
        // the same objects other fragments of the activity receive.
        activityViewModel = new ViewModelProvider(requireActivity()).get(MediaGroupViewModel.class);
        selectionViewModel = new ViewModelProvider(requireActivity()).get(MediaPickerViewModel.class);
        editorFragment = GiphyTabFragment.newInstance();
        cropPage = CropPage.Companion.newInstance(false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cancelView = view.findViewById(R.id.tv_cancel);
        AppBarLayout appBarLayout = view.findViewById(R.id.app_bar_layout);
        titleView = view.findViewById(R.id.tv_title);
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        // SPEED uses board_templete_edit_view, TEMPLATE_PIP uses board_templete_pip_view, and
        // NORAML or COLLAGE use board_view; only the chosen board is made visible.
        int resId;
        if (GalleryOptions.GalleryType.GALLERY_TYPE_BOARD_SPEED == getGalleryType()) {
            resId = R.id.board_templete_edit_view;
        } else {
            resId = GalleryOptions.GalleryType.GALLERY_TYPE_TEMPLATE_PIP == getGalleryType() ? R.id.board_templete_pip_view : R.id.board_view;
        }
        mediaBoard = view.findViewById(resId);
        mediaBoard.setVisibility(View.VISIBLE);
        GalleryOptions options = GalleryConfigHolder.getInstance().options;
        if (options != null) {
            mediaBoard.setAllDurationState(options.muted);
        }

        cancelView.setOnClickListener(new GalleryBackClickListener(this));
        mediaBoard.setMediaBoardCallback(new MediaListCallback() {
            @Override
            public void onMediaAdded(@NonNull ArrayList<MediaModel> items) {
                // Lists shorter than minCount only show a toast: with minCount 3, two items load
                // nothing. With no options minCount is 0, so any non-empty list loads.
                if (items != null && !items.isEmpty()) {
                    GalleryOptions config = GalleryConfigHolder.getInstance().options;
                    int minCount = config != null ? config.minCount : 0;
                    if (items.size() < minCount) {
                        ToastUtils4.showToast(getActivity(), getString(R.string.xy_module_album_template_selected_count_deficient_description));
                    } else {
                        pickPresenter.loadMedia(items);
                    }
                }
            }

            @Override
            public void onMediaCountUpdated(Map<MediaModel, SparseIntArray> medias) {
                // Copies into a new HashMap so the LiveData value is a separate map from the one
                // the board passed in.
                HashMap<MediaModel, SparseIntArray> data = new HashMap<MediaModel, SparseIntArray>(medias);
                selectionViewModel.mediaIndexMap.setValue(data);
            }

            @Override
            public void onMediaChanged(@NonNull List<MediaModel> items) {
                MediaPickerViewModel viewModel = selectionViewModel;
                // Clears and refills the existing list in place, so anything holding mediaList
                // sees the current items without a new reference.
                viewModel.mediaList.clear();
                viewModel.mediaList.addAll(items);
            }
        });

        // Tied to the view lifecycle, so the observer goes away when the view is destroyed and is
        // added again on the next onViewCreated.
        selectionViewModel.mediaModels.observe(getViewLifecycleOwner(), new MediaSelectObserver(this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8001 accepts any result code as long as an "intent_photo_model" extra is present; 8002
        // needs RESULT_OK and reads "extrac_media_model".
        if (requestCode == 8001) {
            if (data != null) {
                MediaModel m = data.getParcelableExtra("intent_photo_model");
                if (m != null) {
                    mediaBoard.updateMedia(m);
                }
            }
        } else if (requestCode == 8002 && resultCode == Activity.RESULT_OK && data != null) {
            MediaModel m = data.getParcelableExtra("extrac_media_model");
            if (m != null && mediaBoard != null) {
                mediaBoard.updateMedia(m);
            }
        }
    }
}
