/*
 * Shows one template category as a paged grid and lets the user pick an item. onViewCreated builds
 * an empty adapter with load-more turned on and starts the first request. The controller then
 * calls onSuccess or onError on the main thread, which fill the adapter, move the page counter on
 * and set the empty view's state. Picks go to the activity-scoped MediaPickerViewModel. In
 * download mode, remote items are first fetched through MediaFileResolver behind a progress
 * dialog, and downloadCallback finishes the pick. The view model's index map is observed and
 * handed to the adapter's updateOrder.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bradalio.gallery.model.MediaModel;
import com.bradalio.gallery.template.TemplateGalleryCategoryAdapter;
import com.bradalio.gallery.widget.GalleryEmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class TemplateGalleryCategoryFragment
        extends BaseGalleryEmptyViewFragment
        implements GalleryEmptyView.RetryCallback,
        BaseQuickAdapter.RequestLoadMoreListener,
        TemplateGalleryCategoryController.Companion.CategoryItemCallback {
    public static final Companion Companion = new Companion((byte) 0);

    private HashMap viewCache;
    private TemplateGalleryCategoryAdapter adapter;
    private TemplateGalleryCategoryController categoryController;
    private String categoryId;
    private boolean isDownloadMode;
    private MediaFileResolver mediaSelector;
    private MediaPickerViewModel mediaViewModel;
    /**
     * Next page to request. It starts at 1, is set back to 1 each time the view is created, and
     * goes up only after a non-empty page arrives.
     */
    private int page = 1;
    /**
     * Created on the first remote pick and reused after that; it stays null if no Context was
     * available at that time.
     */
    private TemplateDownloadProgressDialog progressDialog;
    private RecyclerView recyclerView;
    /**
     * Shared by every MediaFileResolver.load call made from onMediaPicked. Success finishes the
     * pick, failure only hides the dialog and logs, and progress values go to the dialog.
     */
    private final MediaFileResolver.LoadCallback downloadCallback;

    public TemplateGalleryCategoryFragment() {
        downloadCallback = new MediaFileResolver.LoadCallback()
        {
            @Override
            public final void onLoaded(final MediaModel mediaModel) {
                selectMedia(TemplateGalleryCategoryFragment.this, mediaModel);
            }

            @Override
            public final void onError2(final String s) {
                hideProgress(TemplateGalleryCategoryFragment.this);
                DebugLogger.log("TemplateGalleryCategoryFragment : DownloadCallback onFail url = " + s);
            }

            @Override
            public final void onProgress(final String s, final int n) {
                final TemplateDownloadProgressDialog progressDialog = getProgressDialog(TemplateGalleryCategoryFragment.this);
                if (progressDialog != null) {
                    progressDialog.setProgress(n);
                }
            }
        };
    }

    /**
     * These static accessors let the listener, observer and callback classes work with the
     * fragment's private state.
     */
    public static final TemplateGalleryCategoryAdapter getAdapter(final TemplateGalleryCategoryFragment templateGalleryCategoryFragment) {
        return templateGalleryCategoryFragment.adapter;
    }

    public static final MediaPickerViewModel getViewModel(final TemplateGalleryCategoryFragment templateGalleryCategoryFragment) {
        return templateGalleryCategoryFragment.mediaViewModel;
    }

    public static final boolean isDownloadModeOf(final TemplateGalleryCategoryFragment templateGalleryCategoryFragment) {
        return templateGalleryCategoryFragment.isDownloadMode;
    }

    public static final void selectMedia(final TemplateGalleryCategoryFragment templateGalleryCategoryFragment, final MediaModel mediaModel) {
        templateGalleryCategoryFragment.applySelectedModel(mediaModel);
    }

    public static final MediaFileResolver getMediaSelector(final TemplateGalleryCategoryFragment templateGalleryCategoryFragment) {
        return templateGalleryCategoryFragment.mediaSelector;
    }

    public static final TemplateDownloadProgressDialog getProgressDialog(final TemplateGalleryCategoryFragment templateGalleryCategoryFragment) {
        return templateGalleryCategoryFragment.progressDialog;
    }

    public static final void hideProgress(final TemplateGalleryCategoryFragment templateGalleryCategoryFragment) {
        templateGalleryCategoryFragment.hideProgressDialog();
    }

    /**
     * Does nothing for a null model or an empty path. For a path that GalleryUtils.isHttpUrl
     * accepts, it shows the progress dialog and starts a download, and the pick then finishes in
     * downloadCallback.onLoaded. Any other path is applied at once.
     */
    public static final void onMediaPicked(final TemplateGalleryCategoryFragment templateGalleryCategoryFragment, final MediaModel mediaModel) {
        if (mediaModel != null && !TextUtils.isEmpty((CharSequence) mediaModel.getFilePath())) {
            if (GalleryUtils.isHttpUrl(mediaModel.getFilePath())) {
                // The dialog and its dismiss listener are set up only once for each fragment
                // instance.
                if (templateGalleryCategoryFragment.progressDialog == null) {
                    final Context context = templateGalleryCategoryFragment.getContext();
                    TemplateDownloadProgressDialog progressDialog;
                    if (context != null) {
                        progressDialog = new TemplateDownloadProgressDialog(context);
                    }
                    else {
                        progressDialog = null;
                    }
                    templateGalleryCategoryFragment.progressDialog = progressDialog;
                    if (progressDialog != null) {
                        progressDialog.setOnDismissListener((DialogInterface.OnDismissListener) new DialogDismissListener(templateGalleryCategoryFragment));
                    }
                }
                final TemplateDownloadProgressDialog progressDialog2 = templateGalleryCategoryFragment.progressDialog;
                if (progressDialog2 != null) {
                    progressDialog2.show();
                }
                final MediaFileResolver mediaSelector = templateGalleryCategoryFragment.mediaSelector;
                if (mediaSelector != null) {
                    mediaSelector.load(templateGalleryCategoryFragment.getContext(), mediaModel, null, templateGalleryCategoryFragment.downloadCallback);
                }
            }
            else {
                templateGalleryCategoryFragment.applySelectedModel(mediaModel);
            }
        }
    }

    /**
     * Finishes a pick. It closes any progress dialog, stores the picked path in the adapter's
     * title, redraws every item and publishes the model to the view model. A null model clears the
     * title and is still published, but it is not reported.
     */
    private final void applySelectedModel(final MediaModel value) {
        hideProgressDialog();
        final TemplateGalleryCategoryAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.title = ((value != null) ? value.getFilePath() : null);
        }
        final TemplateGalleryCategoryAdapter adapter2 = this.adapter;
        if (adapter2 != null) {
            adapter2.notifyDataSetChanged();
        }
        // mediaViewModel is assigned in onCreate, so this needs onCreate to have run.
        this.mediaViewModel.mediaModels.setValue(value);
        if (value != null) {
            GalleryReporter.reportPick(this.getContext(), "\u7d20\u6750\u5e93");
        }
    }

    private final void hideProgressDialog() {
        final TemplateDownloadProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Requests the page held in page, using the global gallery options, with this fragment as the
     * callback. Nothing happens until onViewCreated has created the controller.
     */
    private final void requestCategoryItems() {
        final GalleryOptions galleryConfig3 = GalleryConfigHolder.getInstance().options;
        final TemplateGalleryCategoryController categoryController = this.categoryController;
        if (categoryController != null) {
            categoryController.loadCategoryItems(this.categoryId, this.page, galleryConfig3.description, galleryConfig3.label, (TemplateGalleryCategoryController.Companion.CategoryItemCallback) this);
        }
    }

    /**
     * Sets the empty view to state 1 and requests the current page; used for the first load and
     * for each retry.
     */
    private final void showLoading() {
        final GalleryEmptyView emptyView = this.emptyView;
        if (emptyView != null) {
            emptyView.setState(1);
        }
        this.requestCategoryItems();
    }

    /**
     * true ends paging through loadMoreEnd; false uses loadMoreComplete, which finishes the
     * current load and lets more follow.
     */
    private final void updateLoadMoreState(final boolean b) {
        if (b) {
            final TemplateGalleryCategoryAdapter adapter = this.adapter;
            if (adapter != null) {
                adapter.loadMoreEnd();
            }
        } else {
            final TemplateGalleryCategoryAdapter adapter2 = this.adapter;
            if (adapter2 != null) {
                adapter2.loadMoreComplete();
            }
        }
    }

    /**
     * Any failed load ends the adapter's current load with loadMoreFail. The empty view goes to
     * state 3 when the adapter holds no items, as after a failed first page, and to 0 when earlier
     * pages are shown. page is left as it was, so a retry asks for the same page.
     */
    @Override
    public final void onError(final String str) {
        DebugLogger.log("TemplateGalleryCategoryFragment : onCategoryItemListError error msg = " + str);
        final TemplateGalleryCategoryAdapter adapter = this.adapter;
        final int n = 0;
        List<MediaModel> data;
        final boolean b = adapter != null && (data = adapter.getData()) != null && data.size() == 0;
        final TemplateGalleryCategoryAdapter adapter2 = this.adapter;
        if (b) {
            if (adapter2 != null) {
                adapter2.loadMoreFail();
            }
        } else if (adapter2 != null) {
            adapter2.loadMoreFail();
        }
        final GalleryEmptyView emptyView = this.emptyView;
        if (emptyView != null) {
            if (b) {
                int n2 = 3;
                emptyView.setState(n2);
            }
            else {
                int n2 = n;
                emptyView.setState(n2);
            }
        }
    }

    @Override
    public final void onLoadMoreRequested() {
        this.requestCategoryItems();
    }

    /**
     * An empty result ends paging: the empty view shows state 2 if nothing was ever loaded,
     * otherwise 0. A non-empty result replaces the data when the adapter is empty and is added to
     * the end otherwise. page then goes up: after pages 1 and 2 succeed, the next request is for
     * page 3.
     */
    @Override
    public final void onSuccess(final ArrayList<MediaModel> list) {
        int n = 1;
        DebugLogger.log("TemplateGalleryCategoryFragment : onCategoryItemListSuccess info list null");
        if (list.size() == 0) {
            final TemplateGalleryCategoryAdapter adapter = this.adapter;
            List<MediaModel> data;
            final boolean b = adapter != null && (data = adapter.getData()) != null && data.size() == 0;

            final GalleryEmptyView emptyView = this.emptyView;
            if (emptyView != null) {
                emptyView.setState(b ? 2 : 0);
            }
            if (list.size() != 0) {
                n = 0;
            }
            // n is still 1 here because the list is empty, so load-more is ended.
            this.updateLoadMoreState(n != 0);
        } else {
            final TemplateGalleryCategoryAdapter adapter2 = this.adapter;
            List<MediaModel> data;
            if (adapter2 != null && (data = adapter2.getData()) != null && data.size() == 0) {
                final TemplateGalleryCategoryAdapter adapter3 = this.adapter;
                if (adapter3 != null) {
                    adapter3.setNewData(list);
                }
            } else {
                final TemplateGalleryCategoryAdapter adapter4 = this.adapter;
                if (adapter4 != null) {
                    adapter4.addData((Collection) list);
                }
            }
            // The view model's current index map is applied to the new items only when a map
            // exists and the fragment is visible.
            final HashMap<MediaModel, SparseIntArray> hashMap = (HashMap<MediaModel, SparseIntArray>) this.mediaViewModel.mediaIndexMap.getValue();
            if (hashMap != null && this.isVisible()) {
                final TemplateGalleryCategoryAdapter adapter5 = this.adapter;
                if (adapter5 != null) {
                    adapter5.updateOrder(hashMap);
                }
            }
            this.updateLoadMoreState(false);
            final GalleryEmptyView emptyView2 = this.emptyView;
            if (emptyView2 != null) {
                emptyView2.setState(0);
            }
            ++this.page;
        }
    }

    /**
     * Reads the category id and the download flag from the arguments; with no arguments the id is
     * null and download mode is off. The view model is taken from the host activity, so every
     * fragment of that activity that asks for MediaPickerViewModel gets the same instance.
     */
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final Bundle arguments = this.getArguments();
        Boolean isDownload = null;
        this.categoryId = arguments != null ? arguments.getString("id") : null;
        final Bundle arguments2 = this.getArguments();
        if (arguments2 != null) {
            isDownload = arguments2.getBoolean("isDownload");
        }
        this.isDownloadMode = isDownload != null && isDownload;
        final ViewModel viewModel = new ViewModelProvider(this.requireActivity()).get(MediaPickerViewModel.class);
        this.mediaViewModel = (MediaPickerViewModel) viewModel;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup group, final Bundle bundle) {
        return inflater.inflate(R.layout.gallery_template_category_fragment, group, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.clearCachedViews();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Sets page back to 1, so a recreated view starts again from the first page. It then wires
     * click handling, retry and load-more and starts the first load. The adapter starts empty, so
     * the first non-empty result goes through setNewData.
     */
    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.page = 1;
        this.recyclerView = (RecyclerView) view.findViewById(R.id.gallery_template_item_recyclerview);
        final RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            RecyclerViewExtKt.applyUniformSpacing(recyclerView, DimensionUtils.getFourDpPx());
        }
        this.emptyView = (GalleryEmptyView) view.findViewById(R.id.gallery_template_item_empty);
        this.categoryController = new TemplateGalleryCategoryController();
        this.mediaSelector = new MediaFileResolver();
        final RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.addOnItemTouchListener((RecyclerView.OnItemTouchListener)new CategoryItemClickListener(this));
        }
        final GalleryEmptyView emptyView = this.emptyView;
        if (emptyView != null) {
            emptyView.setMCallback((GalleryEmptyView.RetryCallback)this);
        }
        this.adapter = new TemplateGalleryCategoryAdapter(new ArrayList<MediaModel>());
        final TemplateGalleryCategoryAdapter adapter = this.adapter;
        // Each load-more trigger calls onLoadMoreRequested, which requests the next page.
        // setPreLoadNumber(20) below makes the adapter ask for more before the end of the list is
        // reached.
        adapter.setOnLoadMoreListener((BaseQuickAdapter.RequestLoadMoreListener)this, (RecyclerView)null);
        final TemplateGalleryCategoryAdapter adapter2 = this.adapter;
        adapter2.setLoadMoreView(new TemplateLoadMoreView());
        final TemplateGalleryCategoryAdapter adapter3 = this.adapter;
        adapter3.setPreLoadNumber(20);
        final TemplateGalleryCategoryAdapter adapter4 = this.adapter;
        adapter4.setEnableLoadMore(true);
        final TemplateGalleryCategoryAdapter adapter5 = this.adapter;
        adapter5.bindToRecyclerView(this.recyclerView);
        final TemplateGalleryCategoryAdapter adapter6 = this.adapter;
        if (adapter6 != null) {
            // The adapter's showDownloadIcon flag follows the download mode read in onCreate.
            adapter6.showDownloadIcon = this.isDownloadMode;
        }
        // Runs after the adapter is created and bound, because onSuccess and onError read and fill
        // its data.
        this.showLoading();
        final FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // Registered with the view lifecycle as owner, so every selection-order change is pushed to
            // the adapter.
            this.mediaViewModel.mediaIndexMap.observe(this.getViewLifecycleOwner(), (Observer)new AdapterMapObserver(this));
        }
    }

    /**
     * Called by the empty view's retry; requests the current page again.
     */
    @Override
    public final void onRetry() {
        this.showLoading();
    }

    @Override
    public final void clearCachedViews() {
        final HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(final byte b) {
            this();
        }
    }
}
