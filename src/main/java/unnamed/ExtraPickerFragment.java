/*
 * Picker page that shows a fixed list of file paths passed in through newInstance.
 * createContentView reads the paths from the arguments, registers each one with SelectionManager,
 * builds the grid and asks the data source to turn the paths into items. When the items arrive,
 * the first one is reported to the selection listener before the whole list is shown. Taps in the
 * grid are forwarded to the selection listener.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.selvanex.teldedex.picker.R;
import com.selvanex.teldedex.picker.view.CoordinatorRecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class ExtraPickerFragment extends BasePickerFragment
{
    /**
     * Starts empty, then is replaced in createContentView by the argument list, which is null when
     * the key is absent.
     */
    private List<String> extraFilePaths;
    /**
     * Created in the constructor so that it exists before createContentView hands it to the
     * adapter.
     */
    protected MediaPickerGridAdapter.ItemClickListener adapterListener;

    @Override
    protected final void createContentView(LayoutInflater inflater, ViewGroup container)
    {
        rootView = inflater.inflate(R.layout.picker_extra_fragment_layout, container, false);
        recyclerView = (CoordinatorRecyclerView) rootView.findViewById(R.id.extra_recycler_view);
        if (getArguments() != null) {
            extraFilePaths = getArguments().getStringArrayList("extra_file_path_list");
        }
        if (extraFilePaths != null) {
            SelectionManager selectionManager = SelectionManager.getInstance();
            // Every passed path is marked selected before the items load, so the adapter's
            // selection sync treats them as chosen.
            for (String path : extraFilePaths) {
                selectionManager.select(path);
            }
        }
        recyclerView.setCoordinatorListener(host.getCoordinatorRootView());
        // This manager is not stored in layoutManager, so findVisibleStatusButton returns null for
        // this page.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), MediaPickerGridAdapter.columns);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new ConfigurableGridSpacingDecoration(MediaPickerGridAdapter.columns, MediaPickerGridAdapter.spacing, false));
        adapter = new MediaPickerGridAdapter(getContext());
        adapter.listener = adapterListener;
        recyclerView.setAdapter(adapter);
        if (dataSource != null) {
            dataSource.loadExtraItems(extraFilePaths, new ItemDataCallback()
            {
                public final void onLoadStart()
                {
                }

                public final void onItemsLoaded(List<ClipItem> list)
                {
                    // A null or empty result leaves the grid empty and tells the listener nothing.
                    if (list != null && list.size() > 0) {
                        adapter.selectPath(list.get(0).path);
                        if (selectionListener != null) {
                            // The first item is preselected with mode 1 before the full list goes
                            // to the listener and then to the adapter.
                            selectionListener.onItemSelected(list.get(0).type, 1, list.get(0).path);
                            selectionListener.onItemsLoaded(list);
                        }
                        adapter.setItems(list);
                    }
                }
            });
        }
    }

    public static ExtraPickerFragment newInstance(ArrayList<String> filePaths) {
        ExtraPickerFragment fragment = new ExtraPickerFragment();
        Bundle args = new Bundle();
        // Read back under the same key in createContentView.
        args.putStringArrayList("extra_file_path_list", filePaths);
        fragment.setArguments(args);
        return fragment;
    }

    public ExtraPickerFragment()
    {
        extraFilePaths = new ArrayList<>();
        adapterListener = new MediaPickerGridAdapter.ItemClickListener()
        {
            // Returns true whether or not a selection listener is set, so the return value carries
            // no information.
            public final boolean onItemAction(int position, int selectionMode, String imagePath)
            {
                if (selectionListener != null) {
                    selectionListener.onItemSelected(position, selectionMode, imagePath);
                    return true;
                }
                return true;
            }
        };
    }
}
