package com.bradalio.gallery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bradalio.gallery.model.MediaModel;
import com.bradalio.gallery.widget.GalleryEmptyView;
import com.selvanex.teldedex.R;

import java.util.ArrayList;

import unnamed.GalleryUtils;
import unnamed.MediaPickerViewModel;

/**
 * Base of the gallery categories that page through a remote source (GIFs, web photos): a grid of
 * covers that loads the next page near its end, the loading / empty / error states, and a tap
 * that picks the item like a local one (remote files are downloaded when the pick is done).
 * The layout holds a RecyclerView category_recycler_view and a GalleryEmptyView category_empty_view.
 */
public abstract class BaseCategoryFragment extends Fragment implements GalleryEmptyView.RetryCallback {
    protected final ArrayList<MediaModel> mediaList = new ArrayList<>();
    public BaseCategoryRVAdapter rvAdapter;
    public GalleryEmptyView emptyView;
    /** Opened for a collage: the pick is one item. */
    protected boolean downloadMode;
    private RecyclerView recyclerView;
    private boolean loadingMore;
    private boolean hasMore = true;

    /** Loads the next page into mediaList. */
    public abstract void loadMore2();

    public void clearCache() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.category_recycler_view);
        emptyView = view.findViewById(R.id.category_empty_view);
        emptyView.setMCallback(this);
        rvAdapter = new BaseCategoryRVAdapter();
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(rvAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !loadingMore && hasMore && !rv.canScrollVertically(1)) {
                    loadingMore = true;
                    loadMore2();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onRetry() {
        mediaList.clear();
        if (rvAdapter != null) {
            rvAdapter.notifyDataSetChanged();
        }
        showLoading();
        loadMore2();
    }

    /** A page came back (or failed); hasMore tells whether another page can be asked for. */
    public void updateLoadMoreState(boolean success, boolean hasMore) {
        loadingMore = false;
        this.hasMore = hasMore;
    }

    public void onLoadFinished() {
        showContent();
    }

    public void showLoading() {
        emptyView.setState(1);
    }

    public void showContent() {
        emptyView.setState(0);
    }

    public void showNoResult() {
        emptyView.setState(2);
    }

    public void showError() {
        emptyView.setState(3);
    }

    /** Picks the item into the gallery's selection. */
    public void handleItemClick(MediaModel item) {
        new ViewModelProvider(requireActivity()).get(MediaPickerViewModel.class).mediaModels.setValue(item);
    }

    /** Width over height of the item's cell. */
    public float getItemRate(MediaModel item) {
        return 1f;
    }

    public class BaseCategoryRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(2, 2, 2, 2);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MediaModel item = mediaList.get(position);
            ImageView imageView = (ImageView) holder.itemView;
            int width = recyclerView.getWidth() / 3;
            imageView.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(width, (int) (width / getItemRate(item))));
            String cover = TextUtils.isEmpty(item.getNetCoverUrl()) ? item.getFilePath() : item.getNetCoverUrl();
            GalleryUtils.loadImageWithPlaceholder(imageView.getContext(), imageView, R.drawable.xiaoying_com_default_pic_bg, cover);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleItemClick(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mediaList.size();
        }
    }
}
