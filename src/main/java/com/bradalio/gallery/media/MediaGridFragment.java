/*
 * Shows one source type's media as a grid in a RecyclerView, and shows an empty layout when no
 * items arrive. onViewCreated reads the source type from the arguments written by newInstance,
 * builds a GalleryRepository bound to this view, wires the adapter and starts a load, either for a
 * stored group or for the whole type. Results come back through the MediaGroupView callbacks,
 * chiefly showMediaGroups. That callback replaces the adapter data, mirrors the models into
 * MediaSelectionHolder for source types 3 and 1, and, when a group and listener exist, applies the
 * listener's saved selection through updateSelection. selectedMap is the shared selection state
 * that updateSelection compares against, merges with and then replaces.
 */
package com.bradalio.gallery.media;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradalio.gallery.media.adapter.MediaAdapter;
import com.bradalio.gallery.media.adapter.MediaEntity;
import com.bradalio.gallery.model.MediaModel;
import com.bradalio.mediasourcelib.model.MediaGroupItem;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.GalleryConfigHolder;
import unnamed.ConfigurableGridSpacingDecoration;
import unnamed.MediaGridAdapter;
import unnamed.GalleryRepository;
import unnamed.GalleryRepository.GalleryRepositoryObserver;
import com.selvanex.teldedex.R;
import unnamed.GalleryOptions;
import unnamed.MediaGroupFunction;
import unnamed.MediaGroupView;
import unnamed.MediaSelectionHolder;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 负责资源显示的Fragment
 * 从emptyview 就会能看出来，这个地方也是一个RecyclerView来展示所有素材
 */
public class MediaGridFragment extends Fragment implements MediaGroupView {

    private LinearLayout emptyLayout;
    private RecyclerView recyclerView;

    private MediaAdapter adapter;
    /**
     * A new instance is created in every onViewCreated and detached in onDestroyView; it is null
     * before the first view exists.
     */
    private GalleryRepository presenter;
    private MediaActionListener listener;

    /**
     * Host callbacks. Every use is null-checked, so without a listener clicks are ignored,
     * indexOfMedia returns -1 and no saved selection is loaded.
     */
    public interface MediaActionListener {

        void onModelClick(MediaModel model);

        /**
         * Returns the saved selection for the given source type and group display name; a null
         * result is treated as empty.
         */
        Map<MediaModel, SparseIntArray> loadSelection(int sourceType, String groupName);

        int getPosition(MediaModel model);

        void onPreviewClick(MediaModel model, View view);

        void onPreviewAt(int index, MediaModel model, View view);
    }

    // 已经选择的素材
    private final Map<MediaModel, SparseIntArray> selectedMap = new LinkedHashMap<>();

    /**
     * Read from the arguments in onViewCreated; it stays 0 when no arguments were set.
     */
    private int mSourceType;
    /**
     * Set by showGroupItem or loadGroup; when it is set before the view exists, onViewCreated
     * loads that group instead of the whole source type.
     */
    private MediaGroupItem groupItem;

    /**
     * The source type goes into the arguments bundle so that onViewCreated can read it back,
     * including after the fragment is recreated.
     */
    public static MediaGridFragment newInstance(int sourceType) {
        Bundle args = new Bundle();
        args.putInt("gallery_bundle_key_media_type", sourceType);
        MediaGridFragment fragment = new MediaGridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gallery_media_fragment_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The null check covers a view destroyed before onViewCreated created the presenter.
        if (this.presenter != null) {
            this.presenter.detachView();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        android.os.Bundle args = getArguments();
        if (args != null) {
            mSourceType = args.getInt("gallery_bundle_key_media_type");
        }

        // Source type 3 is the only one that makes the repository single-tap.
        boolean singleTap = mSourceType == 3;
        this.presenter = new GalleryRepository(this, singleTap);

        this.emptyLayout = view.findViewById(R.id.empty_layout);
        this.recyclerView = view.findViewById(R.id.recycler_view);

        // The adapter starts empty; showMediaGroups fills it later.
        ArrayList<MediaEntity<MediaModel>> mediaModels = new ArrayList<>();
        this.adapter = new MediaAdapter(mediaModels);
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), MediaGridAdapter.spanCount));
        this.adapter.setOnItemChildClickListener(new MediaChildClickListener(this));
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Whole-item clicks report a model only for view type 2; all other view types are
                // ignored.
                if (MediaGridFragment.this.adapter.getItemViewType(position) == 2) {
                    final MediaEntity<MediaModel> entity = MediaGridFragment.this.adapter.getData().get(position);
                    if (MediaGridFragment.this.listener != null) {
                        MediaGridFragment.this.listener.onModelClick(entity.getData());
                    }
                }
            }
        });
        this.recyclerView.addItemDecoration(new ConfigurableGridSpacingDecoration(MediaGridAdapter.spanCount, 1, false));
        this.recyclerView.setAdapter(this.adapter);
        // A group stored before the view existed takes priority. Otherwise all media of the type
        // is loaded, passing 0L when the fragment is visible to the user and 300L when it is not.
        if (groupItem != null) {
            // 获取指定文件夹路径下的图片或者视频
            loadGroup(groupItem);
        } else {
            // 获取指定媒体类型下所有的图片或者视频
            this.presenter.loadMedia(getContext(), this.mSourceType, getUserVisibleHint() ? 0L : 300L);
        }
    }

    /**
     * Handles only taps on the preview icon. The click is tracked before the listener check, so
     * tracking happens even when no listener is set.
     */
    final void handleChildClick(BaseQuickAdapter adapter, View view, int position) {
        com.selvanex.mobile.component.utils.tracker.ClickTracker.trackClick(view);
        // 播放当前素材的回调
        if (this.listener == null) {
            return;
        }

        if (view.getId() == R.id.preview_icon) {
            final MediaEntity<MediaModel> entity = this.adapter.getItem(position);
            if (entity != null && entity.getData() != null) {
                MediaModel model = entity.getData();
                // Source type 0 goes straight to onPreviewClick; every other type is previewed by
                // index.
                if (model.getSourceType() == 0) {
                    this.listener.onPreviewClick(model, view);
                } else {
                    Context context = getContext();
                    GalleryOptions settings = GalleryConfigHolder.getInstance().options;
                    if (context != null && settings != null) {
                        new HashMap<>();
                    }
                    List<MediaEntity<MediaModel>> data = this.adapter.getData();
                    // 去掉前面没有数据的条目，得到素材在预览列表中的位置
                    int total = position;
                    // Counts only the data-bearing entries before this one. Example: position 5
                    // with null-data entries at 0 and 2 gives total 3.
                    for (int i = 0; i < position; i++) {
                        if (data.get(i).getData() == null) {
                            total--;
                        }
                    }
                    this.listener.onPreviewAt(total, model, view);
                }
            }
        }
    }

    @Override
    public void showGroupItems(List<MediaGroupItem> groupItems) {
        // no impl
    }

    @Override
    public void showGroupItem(MediaGroupItem groupItem) {
        // Only stores the group; the load is started later by onViewCreated or loadGroup.
        this.groupItem = groupItem;
    }

    @Override
    public int indexOfMedia(MediaModel model) {
        if (this.listener != null) {
            return this.listener.getPosition(model);
        }
        return -1;
    }

    @Override
    public void showMediaGroups(List<MediaEntity<MediaModel>> groups) {
        // A null or empty result clears the grid and shows the empty layout.
        if (groups == null || groups.isEmpty()) {
            this.adapter.setNewData(new ArrayList<>());
            this.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            this.adapter.setNewData(groups);
            this.emptyLayout.setVisibility(View.GONE);
        }
        // For source type 3, the shared previewItems becomes the non-null models in grid order, so
        // the index computed in handleChildClick points at the same model in that list.
        if (mSourceType == 3 && groups != null) {
            List<MediaModel> tempList = new ArrayList<>();
            for (MediaEntity<MediaModel> entity : groups) {
                MediaModel mediaModel = entity.getData();
                if (mediaModel != null) {
                    tempList.add(mediaModel);
                }
            }
            MediaSelectionHolder holder = MediaSelectionHolder.getInstance();
            holder.previewItems.clear();
            holder.previewItems.addAll(tempList);
        }
        if (mSourceType == 1 && groups != null) {
            List<MediaModel> selectedList = new ArrayList<>();
            for (MediaEntity<MediaModel> mediaEntity : groups) {
                MediaModel mediaModel = mediaEntity.getData();
                if (mediaModel != null) {
                    selectedList.add(mediaModel);
                }
            }
            MediaSelectionHolder holder = MediaSelectionHolder.getInstance();
            // For type 1, selectedItems is replaced while holding a lock on the holder.
            synchronized (holder) {
                holder.selectedItems.clear();
                holder.selectedItems.addAll(selectedList);
            }
        }
        // Passing selectedMap itself works because updateSelection copies it before clearing and
        // refilling this map. An empty saved selection makes updateSelection return early, which
        // leaves selectedMap empty.
        if (this.listener != null && this.groupItem != null) {
            final Map<MediaModel, SparseIntArray> selMap = this.listener.loadSelection(this.mSourceType, this.groupItem.strGroupDisplayName);
            this.selectedMap.clear();
            if (selMap != null) {
                this.selectedMap.putAll(selMap);
            }
            updateSelection(this.selectedMap);
        }
    }

    private boolean isUnsupported(MediaModel model) {
        // Source types 0, 1 and 2 are supported; selections of any other type are dropped.
        return model.getSourceType() != 1
                && model.getSourceType() != 0
                && model.getSourceType() != 2;
    }

    private void removeUnsupported(Map<MediaModel, SparseIntArray> selMap) {
        // Prunes in place. It drops each model that is unsupported or that indexOfModel reports as
        // negative, and sets the value under the first key of each kept model's array to the
        // model's adapter index. Example: a model at index 7 with {2→0} becomes {2→7}. Empty
        // arrays are left unchanged.
        final Iterator<MediaModel> it = selMap.keySet().iterator();
        while (it.hasNext()) {
            MediaModel model = it.next();
            int order = isUnsupported(model) ? -1 : this.adapter.indexOfModel(model);
            if (order < 0) {
                it.remove();
            } else {
                SparseIntArray orderArray = selMap.get(model);
                if (orderArray != null && orderArray.size() > 0) {
                    orderArray.put(orderArray.keyAt(0), order);
                }

            }
        }
    }

    private Map<MediaModel, SparseIntArray> mergeSelections(Map<MediaModel, SparseIntArray> selectedMap,
                                                            Map<MediaModel, SparseIntArray> newSelection){
        // Keeps each old selection that newSelection lacks, reduced to a fresh array {0→first
        // value of its old array}, then adds every new entry, which wins on duplicates. Example:
        // old {A:{3→1}, B:{1→5}} and new {B:{2→6}} give {A:{0→1}, B:{2→6}}, with old-only entries
        // first in iteration order.
        Map<MediaModel, SparseIntArray> mergedMap = new LinkedHashMap<>();
        Set<MediaModel> selectedSet = selectedMap.keySet();
        for (MediaModel mediaModel: selectedSet) {
            SparseIntArray array_0 = selectedMap.get(mediaModel);
            SparseIntArray array_1 = newSelection.get(mediaModel);
            if (array_0 != null && array_1 == null) {
                int state = array_0.valueAt(0);
                SparseIntArray ordered = new SparseIntArray();
                ordered.put(0,state);
                mergedMap.put(mediaModel, ordered);
            }
        }
        mergedMap.putAll(newSelection);
        return mergedMap;
    }

    public void updateSelection(Map<MediaModel, SparseIntArray> selected) {
        // Applies a selection to the adapter and stores it. It returns early before the view
        // exists (no adapter yet), on null, or when both the incoming and the stored selections
        // are empty.
        if (this.adapter == null) {
            return;
        }

        if (selected == null) {
            return;
        }

        if (selected.isEmpty() && this.selectedMap.isEmpty()) {
            return;
        }

        // Key removals happen on this copy, not on the caller's map. The SparseIntArray values are
        // shared, so the order rewrite in removeUnsupported also changes the caller's arrays.
        Map<MediaModel, SparseIntArray> newSelection = new LinkedHashMap<>(selected);
        removeUnsupported(newSelection);
        if (newSelection.isEmpty()) {
            // When nothing usable comes in, the stored selection is pruned against the current
            // grid and handed to resetOrders.
            removeUnsupported(this.selectedMap);
            this.adapter.resetOrders(this.selectedMap);
        } else {
            if (this.selectedMap.isEmpty()) {
                this.adapter.restoreOrders(newSelection);
            } else {
                // With an existing selection, old-only entries are kept for restoreOrders and then
                // pruned again against the grid.
                Map<MediaModel, SparseIntArray> mergedMap = mergeSelections(this.selectedMap, newSelection);
                removeUnsupported(mergedMap);
                this.adapter.restoreOrders(mergedMap);
            }
        }

        // The stored selection becomes newSelection alone, not the merged map, so old-only entries
        // are used only for this restoreOrders call.
        this.selectedMap.clear();
        this.selectedMap.putAll(newSelection);
    }

    /**
     * 这个是加载素材的地方
     */
    public void loadGroup(MediaGroupItem groupItem) {
        Context context = getContext();
        // Without a context nothing is stored or loaded, so groupItem keeps its previous value.
        if (context == null) {
            return;
        }
        this.groupItem = groupItem;
        if (this.groupItem == null) {
            // A null group falls back to loading all media of the source type, with the same
            // 0L/300L choice as onViewCreated.
            this.presenter.loadMedia(context, mSourceType, getUserVisibleHint() ? 0L : 300L);
        } else {
            // The presenter is captured in a local, so the chain uses the instance current at call
            // time. MediaGroupFunction runs on an IO thread, and its result is delivered to
            // GalleryRepositoryObserver on the main thread.
            GalleryRepository presenter = this.presenter;
            Single.just(Boolean.TRUE)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(new MediaGroupFunction(presenter, context, mSourceType, groupItem))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new GalleryRepositoryObserver(presenter));
        }
    }

    /**
     * The field is read at each use, so the listener can be set before or after the view is
     * created.
     */
    public void setListener(MediaActionListener listener) {
        this.listener = listener;
    }

}
