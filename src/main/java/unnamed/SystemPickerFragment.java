/*
 * Picker page that shows a single grid of system media for the current type, with no folder level.
 * Each load runs an RxJava query on io threads and delivers on the main thread. A generation
 * counter makes only the latest load's items reach the grid. The first load after the view is
 * built also selects the first item and reports it. Loads triggered by page changes do not.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.selvanex.teldedex.picker.R;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class SystemPickerFragment extends BasePickerFragment {
    /**
     * Forwards taps to the selection listener and returns its verdict. Without a listener every
     * action is refused.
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


    /**
     * Raised by every load. Each callback keeps the value from its own load and ignores its items
     * once a newer load has started.
     */
    private int loadGeneration;

    public static SystemPickerFragment newInstance() {
        SystemPickerFragment fragment = new SystemPickerFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected final void createContentView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.picker_system_fragment_layout, container, false);
        recyclerView = rootView.findViewById(R.id.system_recycler_view);
        initEmptyView();
        recyclerView.setCoordinatorListener(host.getCoordinatorRootView());
        adapter = new MediaPickerGridAdapter(getContext());
        layoutManager = new GridLayoutManager(getActivity(), MediaPickerGridAdapter.columns);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ConfigurableGridSpacingDecoration(MediaPickerGridAdapter.columns, MediaPickerGridAdapter.spacing, false));
        adapter.listener = itemActionListener;
        recyclerView.setAdapter(adapter);
        // Only this initial load passes true, so the first item is selected and reported once the
        // view is built.
        loadSystemItems(mediaType, true);
    }

    private void loadSystemItems(final int mediaType, final boolean autoSelect) {
        if (dataSource != null) {
            // Starting a load with generation 3 and then another with 4 means the first callback
            // finds 3 != 4 and drops its items. The check sits in onItemsLoaded only. onLoadStart
            // still clears the grid for every load.
            final int generation = ++loadGeneration;
            ItemDataCallback callback = new ItemDataCallback() {
                @Override
                public final void onLoadStart() {
                    setEmptyVisible(true);
                    adapter.setItems(new ArrayList<ClipItem>());
                }

                @Override
                public final void onItemsLoaded(List<ClipItem> items) {
                    if (generation != loadGeneration) {
                        return;
                    }
                    if (autoSelect && items != null && items.size() > 0) {
                        // The first item's path is selected in the adapter and reported to the
                        // listener before the list is shown, so the grid appears with that item
                        // already chosen.
                        adapter.selectPath(items.get(0).path);
                        if (selectionListener != null) {
                            selectionListener.onItemSelected(mediaType, 0, items.get(0).path);
                        }
                    }

                    // The empty view is shown for a null or empty result, and the adapter is given
                    // the result as it came.
                    setEmptyVisible(items == null || items.size() == 0);
                    adapter.setItems(items);
                }
            };
            Observable mediaObservable = dataSource.mediaObservable;
            if (mediaObservable != null) {
                mediaObservable.unsubscribeOn(Schedulers.io());
            }
            // Replaces the stored media query with a new one for this type. Errors become a value
            // through ErrorHandler, and the observer runs on the main thread.
            dataSource.mediaObservable = Observable.create(new PickerDataSource.MediaQuery(dataSource, mediaType)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .map(new PickerDataSource.MediaMapper(dataSource)).onErrorReturn(dataSource.new ErrorHandler());
            dataSource.mediaObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new PickerDataSource.MediaObserver(dataSource, callback));
        }
    }

    @Override
    public final void onPageSelected(int i, boolean force) {
        if (rootView == null) {
            mediaType = i;
            return;
        }

        // The same type is reloaded only when force is set. Before the view exists only the type
        // is recorded.
        if (mediaType == i && !force) {
            return;
        }

        mediaType = i;
        // Page changes reload without auto-selection, so the user's choice is not replaced by the
        // first item.
        loadSystemItems(i, false);
    }

    @Override
    public final void refresh() {
        super.refresh();
    }
}
