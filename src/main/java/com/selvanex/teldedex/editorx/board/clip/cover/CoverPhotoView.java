/*
 * Shows device photos in a grid and reports the one the user taps. The constructor sets up the
 * grid, shows a loading animation and starts MediaGroupLoader. The loader's callback hides the
 * animation and, on success, replaces the adapter's data with the loaded list. Taps become
 * onMediaSelected calls that pass the tapped entity's data cast to MediaModel.
 */
package com.selvanex.teldedex.editorx.board.clip.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.selvanex.mobile.component.videoring.gallery.GridSpacingItemDecoration;
import com.bradalio.gallery.media.adapter.MediaEntity;
import com.bradalio.gallery.model.MediaModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.GalleryOptions;
import unnamed.MediaGroupLoader;
import com.selvanex.teldedex.R;

public class CoverPhotoView extends LinearLayout{

    private RecyclerView recyclerView;
    private LottieAnimationView loadingView;
    private CoverPhotoAdapter adapter;
    private MediaGroupLoader presenter;

    private MediaSelectListener callback;

    public CoverPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.editorx_cover_select_photo_view, this, true);
        recyclerView = view.findViewById(R.id.cover_photo_recyclerview);
        loadingView = view.findViewById(R.id.cover_photo_loading);
        adapter = new CoverPhotoAdapter(getContext(), new ArrayList<MediaEntity<MediaModel>>());
        // The column count is GalleryOptions.MAX_SELECTION. Orientation 1 is vertical, and the
        // layout is not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), GalleryOptions.MAX_SELECTION, 1, false));
        // The decoration gets the same column count so its spacing lines up with the grid's
        // columns.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(GalleryOptions.MAX_SELECTION, 1, false));
        recyclerView.setAdapter(adapter);

        loadingView.setVisibility(View.VISIBLE);

        // presenterListener already holds its callback here. Java runs field initializers after
        // super and before the rest of the constructor body.
        presenter = new MediaGroupLoader(presenterListener);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The anonymous class's own parameter named adapter hides the field, so the code
                // uses the qualified CoverPhotoView.this.adapter. The size check drops positions
                // past the end of the data.
                if (CoverPhotoView.this.adapter != null && callback != null && CoverPhotoView.this.adapter.getData() != null
                        && CoverPhotoView.this.adapter.getData().size() > position) {
                    callback.onMediaSelected((MediaModel) CoverPhotoView.this.adapter.getData().get(position).getData());
                }
            }
        });

        // Loading starts last, after the adapter, the loading animation and the click handling are
        // in place.
        presenter.loadMediaGroups(getContext(), 1, false);
    }

    public void setCallback(MediaSelectListener callback) {
        this.callback = callback;
    }

    public interface MediaSelectListener {
        void onMediaSelected(MediaModel model);
    }

    private MediaGroupLoader.Callback presenterListener = new MediaGroupLoader.Callback() {
        @Override
        public void onLoaded(List<MediaEntity<MediaModel>> flattenList) {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (adapter != null) {
                // setNewData swaps in the whole loaded list rather than appending to it.
                adapter.setNewData((List) flattenList);
            }
        }

        @Override
        public void onFailure() {
            // On failure only the animation is hidden. The grid stays as it was, which is empty
            // unless an earlier load filled it.
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }
    };
}
