/*
 * Picker page that shows media from a social account, always under SNS type 31. A login panel is
 * shown until authorization succeeds. After that, media are fetched through the shared
 * MediaLoaderManager and shown in a grid. A tap on an item resolves the item through the data
 * source, then hands the path to the selection listener on the UI thread. A page change before the
 * view exists only records the media type. createContentView later uses it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.picker.R;
import com.selvanex.teldedex.router.user.SnsAuthListener;
import com.selvanex.teldedex.router.user.SnsAuthServiceProxy;
import com.selvanex.teldedex.router.user.model.SnsAuthTransData;

import java.util.ArrayList;
import java.util.List;

public final class InstagramPickerFragment extends BasePickerFragment {
    LinearLayout loginLayout;
    private TextView loginDescText;
    private TextView loginText;
    private RelativeLayout snsLoginButton;
    /**
     * Always returns true at once. The real outcome arrives later through the path callback, so
     * the caller cannot learn from the return value whether the selection was accepted.
     */
    protected MediaPickerGridAdapter.ItemClickListener itemActionListener = new MediaPickerGridAdapter.ItemClickListener() {
        @Override
        public final boolean onItemAction(final int index, final int action, final String localPath) {
            if (dataSource != null) {
                dataSource.loadByPath(localPath, index, 31, new PathCallback() {
                    @Override
                    public final void onPathChosen(final String chosenPath) {
                        // The callback can come after the fragment has left its activity. Without
                        // an activity there is no UI thread to post to, so the result is dropped.
                        if (getActivity() == null) {
                            return;
                        }

                        // The listener and the adapter are touched only on the UI thread, whatever
                        // thread delivered the chosen path.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (selectionListener != null) {
                                    boolean result = selectionListener.onItemSelected(index, action, chosenPath);
                                    // For action 1, a refusal by the listener undoes the grid's
                                    // selection of that path, so the grid does not show an item
                                    // the listener rejected.
                                    if (action == 1 && !result) {
                                        adapter.deselectItem(chosenPath);
                                    }
                                }
                            }
                        });
                    }
                });
            }

            return true;
        }
    };

    public static InstagramPickerFragment newInstance() {
        InstagramPickerFragment fragment = new InstagramPickerFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected final void createContentView(LayoutInflater layoutInflater, ViewGroup container) {
        rootView = layoutInflater.inflate(R.layout.picker_instagram_fragment_layout, container, false);
        initEmptyView();
        loginLayout = (LinearLayout) rootView.findViewById(R.id.layout_picker_sns_login);
        loginDescText = (TextView) rootView.findViewById(R.id.tv_picker_sns_login_desc);
        snsLoginButton = (RelativeLayout) rootView.findViewById(R.id.picker_sns_facebook);
        loginText = (TextView) rootView.findViewById(R.id.sns_login_text);
        ViewUtils.setShadowStyle(snsLoginButton);

        // The platform name is filled into both format strings, so the description and the button
        // text name the same service.
        loginDescText.setText(getContext().getResources().getString(R.string.xiaoying_str_gallery_sns_get_meida_desc,
                getContext().getResources().getString(R.string.xiaoying_str_com_intl_share_instagram)));
        loginText.setText(getContext().getResources().getString(R.string.xiaoying_str_com_intl_login_continue,
                getContext().getResources().getString(R.string.xiaoying_str_com_intl_share_instagram)));

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loginLayout.getLayoutParams();
        // The panel starts at the inherited topOffset. shiftLayout later moves it from there.
        layoutParams.topMargin = topOffset;
        loginLayout.setLayoutParams(layoutParams);

        snsLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Without a network the tap only shows a toast. No auth is started and the host is
                // not told.
                if (!NetworkUtils.isNetworkConnected(getActivity(), false)) {
                    ToastUtils.show(AppContextProvider.getAppContext(), AppContextProvider.getAppContext().getString(R.string.xiaoying_str_com_msg_network_inactive), 1);
                    return;
                }
                // The host is told before authorization starts, whatever the outcome turns out to
                // be.
                host.onSnsSelected(31);
                SnsAuthServiceProxy.auth(getActivity(), new SnsAuthTransData.Builder().snsType(31).snsAuthListener(new SnsAuthListener() {
                    @Override
                    public final void onAuthComplete(int snsType, Bundle bundle) {
                        Logger.info("InstagramPicker", ">>> onAuthComplete...");
                        loginLayout.setVisibility(View.GONE);
                        // Uses the mediaType field as it stands when auth finishes, so a page
                        // change made during login is respected.
                        loadSnsMedia(mediaType);
                    }

                    @Override
                    public final void onAuthFail(int error, int snsType, String msg) {
                        // Failure and cancel only log. The login panel stays visible so the user
                        // can try again.
                        Logger.info("InstagramPicker", ">>> onAuthFail...");
                    }

                    @Override
                    public final void onAuthCancel(int snsType) {
                        Logger.info("InstagramPicker", ">>> onAuthCancel...");
                    }
                }));
            }
        });

        recyclerView = rootView.findViewById(R.id.media_recycler_view);
        adapter = new MediaPickerGridAdapter(getContext());
        recyclerView.setCoordinatorListener(host.getCoordinatorRootView());
        layoutManager = new GridLayoutManager(getActivity(), MediaPickerGridAdapter.columns);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ConfigurableGridSpacingDecoration(MediaPickerGridAdapter.columns, MediaPickerGridAdapter.spacing, false));
        // The listener is set before the adapter is attached, so the first bound items already
        // report taps.
        adapter.listener = itemActionListener;
        recyclerView.setAdapter(adapter);

        // An earlier authorization skips the login panel and loads media at once.
        if (SnsAuthServiceProxy.isAuthed(31)) {
            loginLayout.setVisibility(View.GONE);
            loadSnsMedia(mediaType);
        } else {
            loginLayout.setVisibility(View.VISIBLE);
        }
    }

    final void loadSnsMedia(final int mediaType) {
        if (dataSource != null) {
            ItemDataCallback callback = new ItemDataCallback() {
                @Override
                public final void onLoadStart() {
                    // The grid is cleared and the empty view shown while loading. If items arrive
                    // as null, this state remains.
                    setEmptyVisible(true);
                    adapter.setItems(new ArrayList<ClipItem>());
                }

                @Override
                public final void onItemsLoaded(List<ClipItem> items) {
                    if (items != null) {
                        for (ClipItem item : items) {
                            // Every fetched item is marked selectable before it reaches the
                            // adapter.
                            item.selectable = true;
                        }

                        if (items.size() == 0) {
                            setEmptyVisible(true);
                        } else {
                            setEmptyVisible(false);
                        }

                        adapter.setItems(items);
                    }
                }
            };
            MediaLoaderManager snsMediaManager = MediaLoaderManager.getInstance();
            // The manager is a shared instance with a single listener field. Each call replaces
            // it, so only the latest request's callback receives results.
            snsMediaManager.listener = new PickerDataSource.SnsMediaListener(dataSource, mediaType, callback);
            snsMediaManager.startSource(31, getActivity(), null, new MSize(700, 700));
        }
    }

    @Override
    public final void shiftLayout(int offset) {
        super.shiftLayout(offset);

        if (loginLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loginLayout.getLayoutParams();
            // The panel moves by half the offset, rounded toward zero by integer division. For
            // example, 101 moves it 50 and -101 moves it -50. The shift adds to the current
            // margin, so repeated calls accumulate.
            int max = offset / 2;
            layoutParams.topMargin += max;
            loginLayout.setLayoutParams(layoutParams);
            loginLayout.invalidate();
        }
    }

    @Override
    public final void onPageSelected(int i, boolean force) {
        // Before the view exists only the type is recorded, and createContentView loads it.
        if (rootView == null) {
            mediaType = i;
            return;
        }

        if (SnsAuthServiceProxy.isAuthed(31)) {
            // The panel is hidden here too, in case auth completed while this page was not
            // visible.
            if (loginLayout.isShown()) {
                loginLayout.setVisibility(View.GONE);
            }

            // Reselecting the same type does nothing whatever force says. Media are reloaded only
            // when the type changes.
            if (mediaType == i) {
                return;
            }

            loadSnsMedia(i);
        }

        // Without authorization the type is still recorded, so the load that follows a later auth
        // success uses the current page.
        mediaType = i;
    }

    @Override
    public final void refresh() {
        super.refresh();
    }
}
