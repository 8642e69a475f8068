/*
 * Two-level local media picker. A folder grid lists albums, and picking one swaps in a media grid
 * inside mediaLayout. The loading field is true while the media grid is showing. backToFolders, a
 * page change and the back key all use it to return to the folder list. Folders are queried on an
 * RxJava io thread and delivered on the main thread. A result for a type other than the current
 * mediaType is dropped. A reload listener registered on MediaItemSource reloads the folders for
 * the current type.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.selvanex.teldedex.picker.R;
import com.selvanex.teldedex.picker.view.CoordinatorRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class OthersPickerFragment extends BasePickerFragment {
    CoordinatorRecyclerView folderRecyclerView;
    RelativeLayout mediaLayout;
    private ImageView folderBackIcon;
    private MediaGridAdapter folderAdapter;
    /**
     * Forwards taps straight to the selection listener and returns its verdict. Without a listener
     * every action is refused.
     */
    protected MediaPickerGridAdapter.ItemClickListener itemActionListener = new MediaPickerGridAdapter.ItemClickListener() {
        @Override
        public final boolean onItemAction(int index, int action, String item) {
            if (selectionListener != null) {
                return selectionListener.onItemSelected(index, action, item);
            }

            return false;
        }
    };

    public static OthersPickerFragment newInstance() {
        OthersPickerFragment fragment = new OthersPickerFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected final void createContentView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.picker_others_fragment_layout, container, false);
        initEmptyView();
        folderRecyclerView = rootView.findViewById(R.id.folder_recycler_view);
        folderAdapter = new MediaGridAdapter(getContext());
        folderRecyclerView.setCoordinatorListener(host.getCoordinatorRootView());
        GridLayoutManager folderLayoutManager = new GridLayoutManager(getActivity(), MediaGridAdapter.spanCount);
        folderRecyclerView.setLayoutManager(folderLayoutManager);
        folderRecyclerView.addItemDecoration(new ConfigurableGridSpacingDecoration(MediaGridAdapter.spanCount, MediaGridAdapter.itemSpacing, true));
        folderAdapter.listener = new GroupSelectListener() {
            @Override
            public final void onGroupSelected(ClipGroup clipGroup) {
                if (clipGroup.items != null && clipGroup.items.size() > 0) {
                    // The paths are copied on the main thread, so the background task does not
                    // iterate the group's own item list.
                    final List<String> items = new ArrayList<>();
                    for (ClipItem clipItem : clipGroup.items) {
                        items.add(clipItem.path);
                    }

                    final Context context = getContext();
                    // clears the "flag" column of the selected media rows in the background
                    Observable.create(new ObservableOnSubscribe<Void>() {
                        @Override
                        public final void subscribe(ObservableEmitter<Void> e) {
                            for (String s : items) {
                                // Empty paths are skipped. Each remaining path updates the rows
                                // whose _data column equals it exactly.
                                if (!TextUtils.isEmpty(s)) {
                                    Uri uri = ProviderConfig.getUri("MediaItem");
                                    ContentValues values = new ContentValues();
                                    values.put("flag", 0);
                                    context.getApplicationContext().getContentResolver().update(uri, values, "_data = ?", new String[]{s});
                                }
                            }

                        }
                    }).subscribeOn(Schedulers.io()).subscribe();
                }

                // Marks the media grid as the open level before the two views are swapped.
                loading = true;
                folderRecyclerView.setVisibility(View.GONE);
                mediaLayout.setVisibility(View.VISIBLE);
                // A group with an item count of 0 gets an empty grid and the empty view, not the
                // group's list.
                if (clipGroup == null || clipGroup.itemCount == 0) {
                    setEmptyVisible(true);
                    adapter.setItems(new ArrayList<ClipItem>());
                } else {
                    setEmptyVisible(false);
                    adapter.setItems(clipGroup.items);
                }

                if (selectionListener != null) {
                    // Reports entry into a group with its name, or an empty string when there is
                    // no group.
                    selectionListener.onGroupChanged(true, clipGroup == null ? "" : clipGroup.name);
                }
            }

            @Override
            public final void onCancel() {
                if (getContext() != null) {
                    Map<String, Object> infoMap = new HashMap<>();
                }

                if (host != null) {
                    host.onCancel();
                }
            }
        };
        // The group listener only reads mediaLayout when a folder is tapped. That always happens
        // after the lookup below has assigned it.
        folderRecyclerView.setAdapter(folderAdapter);
        recyclerView = rootView.findViewById(R.id.media_recycler_view);
        recyclerView.setCoordinatorListener(host.getCoordinatorRootView());
        layoutManager = new GridLayoutManager(getActivity(), MediaPickerGridAdapter.columns);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ConfigurableGridSpacingDecoration(MediaPickerGridAdapter.columns, MediaPickerGridAdapter.spacing, false));
        adapter = new MediaPickerGridAdapter(getContext());
        adapter.listener = itemActionListener;
        recyclerView.setAdapter(adapter);
        mediaLayout = rootView.findViewById(R.id.layout_media);
        folderBackIcon = rootView.findViewById(R.id.folder_back_icon);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) folderBackIcon.getLayoutParams();
        // The back icon sits at the inherited mediaTopOffset. shiftLayout then adds to it.
        layoutParams.topMargin = mediaTopOffset;
        folderBackIcon.setLayoutParams(layoutParams);
        // Folders load as soon as the view exists, using any type recorded earlier by
        // onPageSelected.
        loadFolders(mediaType);
        folderBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                backToFolders();
            }
        });

        // The reload reads the mediaType field when it fires, not the type current at
        // registration.
        MediaItemSource.setReloadListener(new MediaItemSource.ReloadListener() {
            @Override
            public void onReload() {
                loadFolders(mediaType);
            }
        });
    }

    /**
     * Leaves the media grid. It clears loading so that back presses go to the superclass again,
     * shows the folder grid and tells the listener to reset and that no group is open.
     */
    final void backToFolders() {
        PickerUtils.prepare(getContext());
        loading = false;
        mediaLayout.setVisibility(View.GONE);
        folderRecyclerView.setVisibility(View.VISIBLE);
        if (selectionListener != null) {
            selectionListener.onReset();
            selectionListener.onGroupChanged(false, null);
        }
    }

    final void loadFolders(final int mediaType) {
        if (dataSource != null) {
            GroupDataCallback callback = new GroupDataCallback() {
                @Override
                public final void onLoadStart() {
                }

                @Override
                public final void onGroupsLoaded(List<ClipGroup> clipGroupList) {
                    // A result for a media type that is no longer current is dropped.
                    if (mediaType != OthersPickerFragment.this.mediaType) {
                        return;
                    }

                    // An extra group built with state 1 is added after the loaded folders, so it
                    // is always the last entry. It is added even when the query returned nothing.
                    ClipGroup.Builder builder = new ClipGroup.Builder();
                    builder.state = 1;
                    ClipGroup group = builder.build();

                    if (clipGroupList == null) {
                        clipGroupList = new ArrayList<>();
                    }

                    clipGroupList.add(group);
                    if (clipGroupList != null) {
                        // The adapter's view mode follows the type that produced this list. Its
                        // items are replaced in full rather than merged.
                        folderAdapter.viewMode = mediaType;
                        folderAdapter.items.clear();
                        folderAdapter.items.addAll(clipGroupList);
                        folderAdapter.notifyDataSetChanged();
                    }
                }
            };
            Observable folderObservable = dataSource.folderObservable;
            if (folderObservable != null) {
                // Builds a new query for this type and stores it on the data source in place of
                // the previous one.
                folderObservable.unsubscribeOn(Schedulers.io());
            }
            // The query and the mapping both run on io threads. Errors are turned into a value by
            // the data source's ErrorHandler, so the chain does not end in onError.
            dataSource.folderObservable = Observable.create(new PickerDataSource.FolderQuery(dataSource, mediaType)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .map(new PickerDataSource.FolderMapper(dataSource)).onErrorReturn(dataSource.new ErrorHandler());
            // Results are delivered on the main thread, where the callback updates the folder
            // adapter.
            dataSource.folderObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new PickerDataSource.FolderObserver(dataSource, callback));
        }
    }

    @Override
    public final void shiftLayout(int offset) {
        super.shiftLayout(offset);

        if (folderBackIcon != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) folderBackIcon.getLayoutParams();
            // Unlike the social-account page, the icon moves by the full offset. Repeated calls
            // accumulate.
            layoutParams.topMargin += offset;
            folderBackIcon.setLayoutParams(layoutParams);
            folderBackIcon.invalidate();
        }
    }

    @Override
    public final void onPageSelected(int i, boolean force) {
        if (rootView == null) {
            mediaType = i;
            return;
        }

        // The same type is reloaded only when force is set.
        if (mediaType == i && !force) {
            return;
        }

        // An open media grid is closed first so that the reloaded folder list is what the user
        // sees.
        if (loading) {
            backToFolders();
        }

        // The field is set before loading, so this load's result passes the type check in
        // onGroupsLoaded and any result still pending for the old type is dropped.
        mediaType = i;
        loadFolders(i);
    }

    @Override
    public final void refresh() {
        super.refresh();
    }

    @Override
    public final boolean onBackPressed() {
        // Back first closes an open folder and consumes the event. Only from the folder list does
        // it reach the superclass.
        if (loading) {
            backToFolders();
            return true;
        }

        return super.onBackPressed();
    }
}
