/*
 * Picker page backed by an account on an external social service. Until SnsAuthServiceProxy
 * reports the account as authorised, it shows a login panel; after sign-in it loads media groups
 * through the data source. For mediaType 1 the first group's items go straight into the media
 * grid. For mediaType 0 the groups appear in a folder grid, and choosing one sets loading, swaps
 * to the media grid and fetches that group's items. loading therefore means a group is open:
 * showFolders, the back icon and onBackPressed each return to the folder grid by clearing it. Two
 * request counters let each load callback drop results that a newer request has replaced.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.picker.R;
import com.selvanex.teldedex.picker.view.CoordinatorRecyclerView;
import com.selvanex.teldedex.router.user.SnsAuthListener;
import com.selvanex.teldedex.router.user.SnsAuthServiceProxy;
import com.selvanex.teldedex.router.user.model.SnsAuthTransData;

import java.util.ArrayList;
import java.util.List;

public final class FacebookPickerFragment extends BasePickerFragment
{
    /**
     * Grid of groups for mediaType 0; this grid and mediaLayout are toggled so only one is visible
     * at a time.
     */
    CoordinatorRecyclerView folderRecyclerView;
    ImageView folderBackIcon;
    RelativeLayout mediaLayout;
    LinearLayout loginLayout;
    private TextView loginDescText;
    private TextView loginButtonText;
    private RelativeLayout facebookButton;
    private MediaGridAdapter folderAdapter;
    protected MediaPickerGridAdapter.ItemClickListener adapterListener;
    /**
     * folderRequest counts group-item loads and groupsRequest counts group-list loads; each
     * callback compares its captured value with the current count and ignores itself when they
     * differ.
     */
    private int folderRequest;
    private int groupsRequest;

    final void showFolders()
    {
        // Acts only in folder mode; for mediaType 1 there is no folder grid to return to, so
        // loading is left as it is.
        if (mediaType == 0) {
            loading = false;
            mediaLayout.setVisibility(View.GONE);
            folderRecyclerView.setVisibility(View.VISIBLE);
            if (selectionListener != null) {
                selectionListener.onReset();
                // Clears the listener's selection and reports loading false with no group path.
                selectionListener.onPathResult(false, null);
            }
        }
    }

    @Override
    public final void shiftLayout(int offset)
    {
        super.shiftLayout(offset);
        if (folderBackIcon != null) {
            RelativeLayout.LayoutParams backLayoutParams = (RelativeLayout.LayoutParams) folderBackIcon.getLayoutParams();
            // The back icon starts at mediaTopOffset, so it moves by the full offset. The login
            // panel starts at topOffset and moves by half, matching the base shiftLayout.
            backLayoutParams.topMargin += offset;
            folderBackIcon.setLayoutParams(backLayoutParams);
            folderBackIcon.invalidate();
        }
        if (loginLayout != null) {
            RelativeLayout.LayoutParams loginLayoutParams = (RelativeLayout.LayoutParams) loginLayout.getLayoutParams();
            loginLayoutParams.topMargin += (offset / 2);
            loginLayout.setLayoutParams(loginLayoutParams);
            loginLayout.invalidate();
        }
    }

    @Override
    public final void onPageSelected(final int type, boolean fromUser)
    {
        // Before the view exists only the type is stored; createContentView later loads with it.
        if(rootView==null){
            mediaType = type;
            return;
        }
        // While not authorised nothing loads, but mediaType is still updated below so that sign-in
        // loads the page now selected.
        if (SnsAuthServiceProxy.isAuthed(28)) {
            if (loginLayout.isShown()) {
                loginLayout.setVisibility(View.GONE);
            }
            if (mediaType == type) {
                // no need refresh
            } else {
                // showFolders checks mediaType, which still holds the previous type here, so an
                // open group is closed only when leaving folder mode.
                if (loading) {
                    showFolders();
                }
                // type is passed directly because mediaType is assigned only after this call.
                loadMedia(type);
            }
        }
        mediaType = type;
    }

    @Override
    public final void refresh()
    {
        super.refresh();
    }

    @Override
    public final boolean onBackPressed()
    {
        // Back first closes an open group; only at the folder level is the press left to the
        // caller.
        if (loading) {
            showFolders();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    protected final void createContentView(LayoutInflater inflater, ViewGroup container)
    {
        rootView = inflater.inflate(R.layout.picker_facebook_fragment_layout, container, false);
        // Needs rootView from the line above, since initEmptyView looks up the empty views in it.
        initEmptyView();

        loginLayout = (LinearLayout) rootView.findViewById(R.id.layout_picker_sns_login);
        loginDescText = (TextView) rootView.findViewById(R.id.tv_picker_sns_login_desc);
        facebookButton = (RelativeLayout) rootView.findViewById(R.id.picker_sns_facebook);
        loginButtonText = (TextView) rootView.findViewById(R.id.sns_login_text);
        ViewUtils.setShadowStyle(facebookButton);

        // Both texts are format strings that take the service name as their argument.
        loginDescText.setText(getContext().getResources().
                getString(R.string.xiaoying_str_gallery_sns_get_meida_desc,
                        getContext().getResources().getString(R.string.xiaoying_str_com_intl_share_facebook)));
        loginButtonText.setText(getContext().getResources().
                getString(R.string.xiaoying_str_com_intl_login_continue,
                        getContext().getResources().getString(R.string.xiaoying_str_com_intl_share_facebook)));

        RelativeLayout.LayoutParams loginLayoutParams = (RelativeLayout.LayoutParams) loginLayout.getLayoutParams();
        // Aligns the login panel with the empty view, which initEmptyView also placed at
        // topOffset.
        loginLayoutParams.topMargin = topOffset;
        loginLayout.setLayoutParams(loginLayoutParams);

        facebookButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Without a connection, only a toast is shown and no sign-in starts.
                if (!NetworkUtils.isNetworkConnected(getActivity(), false)) {
                    ToastUtils.show(AppContextProvider.getAppContext(), AppContextProvider.getAppContext().getResources().getString(R.string.xiaoying_str_com_msg_network_inactive), 1);
                    return;
                }
                host.setPageIndex(28);
                // Facebook auth
                SnsAuthServiceProxy.auth(getActivity(), new SnsAuthTransData.Builder().snsType(28).snsAuthListener(new SnsAuthListener() {
                    @Override
                    public void onAuthFail(int i, int errorCode, String errorMsg) {
                        // Failure and cancel only log, so the login panel stays visible for
                        // another attempt.
                        Logger.log("FacebookPicker", ">>> onAuthFail...");
                    }

                    @Override
                    public void onAuthCancel(int i) {
                        Logger.log("FacebookPicker", ">>> onAuthCancel...");
                    }

                    @Override
                    public void onAuthComplete(int i, Bundle bundle) {
                        Logger.log("FacebookPicker", ">>> onAuthComplete...");
                        loginLayout.setVisibility(View.GONE);
                        // Loads the type selected when sign-in completes, which onPageSelected may
                        // have changed while sign-in was pending.
                        loadMedia(mediaType);
                    }
                }));
            }
        });

        {
            // init folder recycler
            folderRecyclerView = (CoordinatorRecyclerView) rootView.findViewById(R.id.folder_recycler_view);
            folderAdapter = new MediaGridAdapter(getContext());
            folderRecyclerView.setCoordinatorListener(host.getCoordinatorRootView());
            GridLayoutManager mediaLayoutManager = new GridLayoutManager(getActivity(), MediaGridAdapter.spanCount);
            folderRecyclerView.setLayoutManager(mediaLayoutManager);
            folderRecyclerView.addItemDecoration(new ConfigurableGridSpacingDecoration(MediaGridAdapter.spanCount, MediaGridAdapter.itemSpacing, true));
            folderAdapter.listener = new GroupSelectListener()
            {
                public final void onGroupSelected(ClipGroup group)
                {
                    // Group taps count only in folder mode.
                    if (mediaType == 0) {
                        loading = true;
                        folderRecyclerView.setVisibility(View.GONE);
                        // Clears the old group's items at once so they are not shown while the new
                        // group loads; adapter is assigned later in this method, and this code
                        // runs only on a tap after creation.
                        adapter.setItems(new ArrayList());
                        folderBackIcon.setVisibility(View.VISIBLE);
                        mediaLayout.setVisibility(View.VISIBLE);
                        if (selectionListener != null) {
                            selectionListener.onPathResult(true, group.name);
                        }
                        String currentKey = group.key;
                        // Captured so that a late result for an earlier tapped group is dropped.
                        final int request = ++folderRequest;
                        if (dataSource != null) {
                            dataSource.loadGroupItems(
                                    getActivity(),
                                    new ItemDataCallback()
                                    {
                                        public final void onLoadStart()
                                        {
                                            // The empty state stays shown while loading and is
                                            // hidden only when a non-empty list arrives.
                                            setEmptyVisible(true);
                                        }

                                        public final void onItemsLoaded(List<ClipItem> list)
                                        {
                                            // Results apply only if the page is still in folder
                                            // mode, the group is still open and no newer group was
                                            // tapped; a null list is ignored.
                                            if (list != null && mediaType == 0 && loading && request == folderRequest) {
                                                for (ClipItem item : list) {
                                                    // Items are marked selectable before they reach the
                                                    // adapter.
                                                    item.selectable = true;
                                                }
                                                if (list.size() == 0) {
                                                    setEmptyVisible(true);
                                                } else {
                                                    setEmptyVisible(false);
                                                }
                                                adapter.setItems(list);
                                            }
                                        }
                                    },
                                    28,
                                    currentKey,
                                    new MSize(700, 700));
                        }
                    }
                }

                public final void onCancel()
                {
                }
            };
            folderRecyclerView.setAdapter(folderAdapter);
        }

        // init media recycler
        recyclerView = (CoordinatorRecyclerView) rootView.findViewById(R.id.media_recycler_view);
        // This grid's manager is stored in the base field, so findVisibleStatusButton reads status
        // buttons from it.
        recyclerView.setCoordinatorListener(host.getCoordinatorRootView());
        layoutManager = new GridLayoutManager(getActivity(), MediaPickerGridAdapter.columns);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ConfigurableGridSpacingDecoration(MediaPickerGridAdapter.columns, MediaPickerGridAdapter.spacing, false));
        adapter = new MediaPickerGridAdapter(getContext());
        // adapterListener was created in the constructor, so it is already set here.
        adapter.listener = adapterListener;
        recyclerView.setAdapter(adapter);
        mediaLayout = (RelativeLayout) rootView.findViewById(R.id.layout_media);

        folderBackIcon = (ImageView) rootView.findViewById(R.id.folder_back_icon);
        RelativeLayout.LayoutParams backIconLayoutParams = (RelativeLayout.LayoutParams) folderBackIcon.getLayoutParams();
        backIconLayoutParams.topMargin = mediaTopOffset;
        folderBackIcon.setLayoutParams(backIconLayoutParams);

        // Placed after every view lookup, because loadMedia's callbacks use folderRecyclerView,
        // mediaLayout, folderAdapter and folderBackIcon, which must be assigned in case a callback
        // runs at once.
        if (SnsAuthServiceProxy.isAuthed(28)) {
            loginLayout.setVisibility(View.GONE);
            loadMedia(mediaType);
        } else {
            loginLayout.setVisibility(View.VISIBLE);
        }

        folderBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFolders();
            }
        });
    }

    public static FacebookPickerFragment newInstance()
    {
        FacebookPickerFragment fragment = new FacebookPickerFragment();
        // An empty argument bundle; this page reads no arguments.
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public FacebookPickerFragment()
    {
        adapterListener = new MediaPickerGridAdapter.ItemClickListener()
        {
            // The tapped path is first resolved by the data source, and the selection listener
            // receives the resolved path, not the one the adapter reported.
            public final boolean onItemAction(final int index, final int action, final String path)
            {
                if (dataSource != null) {
                    dataSource.resolveMediaPath(path, index, 28, new PathCallback()
                    {
                        public final void onPathChosen(final String path2)
                        {
                            // The result is dropped when no activity is attached any more.
                            if (getActivity() == null) {
                                return;
                            }
                            // runOnUiThread runs the block at once on the UI thread and posts it
                            // otherwise, so the listener and adapter are always touched on that
                            // thread.
                            getActivity().runOnUiThread(new Runnable()
                            {
                                public final void run()
                                {
                                    if (selectionListener != null) {
                                        boolean isSelected = selectionListener.onItemSelected(index, action, path2);
                                        // For action 1, a refusal by the listener undoes the
                                        // grid's own selection of that path, keeping both in
                                        // agreement.
                                        if (action == 1 && !isSelected) {
                                            adapter.deselectItem(path2);
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
                // Returns true even when there is no data source and nothing happens.
                return true;
            }
        };
    }

    final void loadMedia(final int type) {
        if (dataSource != null) {
            // Each call supersedes earlier ones, whose onGroupsLoaded results are then ignored.
            final int request = ++groupsRequest;
            dataSource.loadGroups(
                    getActivity(),
                    new GroupDataCallback()
                    {
                        public final void onLoadStart()
                        {
                            // onLoadStart does not check the request count, so every new load
                            // resets the page to an empty folder grid.
                            folderRecyclerView.setVisibility(View.VISIBLE);
                            mediaLayout.setVisibility(View.GONE);
                            folderAdapter.setItems(new ArrayList<ClipGroup>());
                            setEmptyVisible(true);
                        }

                        public final void onGroupsLoaded(List<ClipGroup> sources)
                        {
                            if (request != groupsRequest) {
                                return;
                            }
                            // A non-empty list hides the empty view for every type; a type other
                            // than 0 or 1 changes nothing else.
                            if (sources != null && sources.size() != 0) {
                                setEmptyVisible(false);
                                // Type 1 shows only the first group's items, flat in the media
                                // grid and without a back icon, since there is no folder level to
                                // return to.
                                if (type == 1) {
                                    folderRecyclerView.setVisibility(View.GONE);
                                    folderBackIcon.setVisibility(View.GONE);
                                    mediaLayout.setVisibility(View.VISIBLE);
                                    ClipGroup clipGroup = sources.get(0);
                                    List<ClipItem> clipItems = clipGroup.items;
                                    for (ClipItem item : clipItems) {
                                        item.selectable = true;
                                    }
                                    adapter.setItems(clipItems);
                                } else if (type == 0) {
                                    folderRecyclerView.setVisibility(View.VISIBLE);
                                    mediaLayout.setVisibility(View.GONE);
                                    folderAdapter.setItems(sources);
                                }
                            }
                            else {
                                // A null or empty result leaves the folder grid showing with the
                                // empty state, as onLoadStart did.
                                folderRecyclerView.setVisibility(View.VISIBLE);
                                mediaLayout.setVisibility(View.GONE);
                                folderAdapter.setItems(new ArrayList<ClipGroup>());
                                setEmptyVisible(true);
                            }
                        }
                    },
                    type,
                    new MSize(700, 700));
        }
    }
}
