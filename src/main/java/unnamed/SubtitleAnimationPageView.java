/*
 * Displays one pager page as a three-column grid of subtitle animation templates and handles
 * tapping, downloading, installing and selecting them. The list presenter loads the templates for
 * one group code and reports back through showTemplates or showError. showTemplates puts a
 * placeholder entry at index 0 and checks the FontFileCache to see which templates are already on
 * disk. Tapping a ready item reports its file path and ttid through PagerItemViewCallback. Tapping
 * an item that is not ready starts a download, and the download presenter then reports success,
 * failure and progress through the DownloadView methods. After a successful install, the file
 * cache is reloaded and the item is selected if it is still the adapter's chosen template.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvanex.teldedex.editorx.board.effect.subtitle2.SubtitleAnimItemPagerAdapter;
import com.selvanex.teldedex.editorx.board.effect.subtitle2.SubtitleAnimStateView;
import com.selvanex.teldedex.templatex.callback.TemplateLoadCallback;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.mobile.component.template.TemplateInstallListener;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.engine.model.effect.TextAnimInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class SubtitleAnimationPageView extends ConstraintLayout implements SubtitleAnimationPagerView, DownloadView {

    /**
     * Host-side hooks, set after construction through setPagerItemViewCallback; every use below
     * checks for null.
     */
    public interface PagerItemViewCallback {
        void onAnimationSelected(int index, String templateFile, String templateID);
        void onAnimationRetry();
        TextAnimInfo getTextAnimInfo();
    }

    //region fields
    RecyclerView recyclerView;
    private FontFileCache templateManager;
    private SubtitleAnimStateView stateView;
    SubtitleBoardCallbacks helper;
    TimelineController vip;
    private SubtitleAnimationPagerPresenter presenter;
    private TemplateDownloader animPresenter;
    SubtitleAnimItemPagerAdapter adapter;
    private String groupCode;
    private int itemWidth;
    private int itemHeight;
    /**
     * Backing list for the adapter; index 0 is always the placeholder added in showTemplates, so
     * adapter positions index straight into it.
     */
    private List<TemplateListItem> items = new ArrayList<>();
    PagerItemViewCallback callback;
    private int animType;
    //endregion

    private void attachPresenters() {
        if (presenter == null) {
            presenter = new SubtitleAnimationPagerPresenter(getContext());
        }
        if (animPresenter == null) {
            animPresenter = new TemplateDownloader(getContext(), 1100);
        }
        if (!presenter.isViewAttached()) {
            presenter.attachView(this);
        }
        if (animPresenter != null) {
            animPresenter.attachView(this);
        }
    }

    public SubtitleAnimationPageView(Context context, String groupCode, FontFileCache manager) {
        super(context);
        templateManager = manager;
        this.groupCode = groupCode;
        // Inflated with attachToRoot true, so the found views are children of this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.editorx_effect_subtitle_animation_pager_view, this, true);
        recyclerView = view.findViewById(R.id.anim_item_recyclerview);
        stateView = view.findViewById(R.id.anim_item_state_view);
        // The state view shows state 1 here and on retry, and state 0 once the list loads or
        // fails.
        stateView.setState(1);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new FilterableRecyclerAdapter.GridSpacingItemDecoration(DimenUtils.dpToPx(getContext(), 12.0f),
                DimenUtils.dpToPx(getContext(), 25.0f), DimenUtils.dpToPx(getContext(), 12.0f)));
        // three columns across the screen width, minus the decoration spacing
        int screenWidth = ScreenInfo.getScreenSize().width;
        // Example: a 1080 px screen at density 3 gives 12 dp = 36 px and 25 dp = 75 px, so the
        // width is (1080 - 72 - 150) / 3 = 286 px.
        itemWidth = (screenWidth - DimenUtils.dpToPx(getContext(), 12.0f) * 2
                - DimenUtils.dpToPx(getContext(), 25.0f) * 2) / 3;
        // 40 percent of the width with integer truncation, for example 286 * 4 / 10 = 114.
        itemHeight = itemWidth * 4 / 10;

        // Must come before the adapter callback and loadAnimationList, which both rely on
        // presenter being non-null.
        attachPresenters();

        adapter = new SubtitleAnimItemPagerAdapter(new ArrayList<>(), templateManager, itemWidth, itemHeight);
        adapter.setOnLoadMoreListener(null, null);
        adapter.setEnableLoadMore(false);
        if (callback != null) {
            adapter.textAnimInfo = callback.getTextAnimInfo();
        }
        adapter.bindToRecyclerView(recyclerView);
        // Every tap calls onAnimationRetry first and only then looks the item up, so the host is
        // notified even for taps that select nothing.
        adapter.callback = new SubtitleAnimItemPagerAdapter.Callback() {
            @Override
            public void onItemSelected(int position, String ttid) {
                if (callback != null) {
                    callback.onAnimationRetry();
                }
                // Safe only while items and the adapter's data match, which showTemplates
                // maintains by passing items to setNewData.
                TemplateListItem itemData = items.get(position);
                if (callback != null && presenter != null && adapter != null) {
                    // Position 0 is the placeholder; it selects only when the adapter supplies a
                    // non-empty ttid, and it reports an empty file and clears the selected key.
                    if (position == 0) {
                        if (!TextUtils.isEmpty(ttid)) {
                            callback.onAnimationSelected(position, "", ttid);
                            adapter.setSelectedKey("");
                        }
                    } else {
                        // For a ready item, the selected key and the reported file are the same
                        // string, filePath when templateInfo is set and title otherwise; the ttid
                        // is derived from that string.
                        if (itemData.completed) {
                            if (itemData.templateInfo != null) {
                                adapter.setSelectedKey(itemData.filePath);
                                callback.onAnimationSelected(position, itemData.filePath, SubtitleAnimationPagerPresenter.getTtidHex(itemData.filePath));
                            } else {
                                adapter.setSelectedKey(itemData.title);
                                callback.onAnimationSelected(position, itemData.title, SubtitleAnimationPagerPresenter.getTtidHex(itemData.title));
                            }
                        } else {
                            // Not on disk yet, so a download starts; its outcome arrives in
                            // onDownloadSuccess or onDownloadFailed with this same position.
                            animPresenter.download(itemData, position, adapter, 110000, "");
                        }
                    }
                }
                // The stats are recorded for any tapped item with templateInfo, including taps
                // that only start a download.
                if (itemData.templateInfo != null) {
                    EffectStatsRecorder.recordFontChange2(itemData.templateInfo.templateCode);
                }
            }

            @Override
            public String resolveTemplateCode(String templateCode) {
                if (presenter == null || TextUtils.isEmpty(templateCode)) {
                    return null;
                }
                return SubtitleAnimationPagerPresenter.getTtidHex(templateCode);
            }
        };
        // Retry switches back to state 1 and asks the presenter for the list again.
        this.stateView.setStateCallback(
                () -> {
                    stateView.setState(1);
                    loadAnimationList();
                });
    }

    /**
     * Needs presenter, which the constructor creates; the result comes back asynchronously through
     * showTemplates or showError.
     */
    final void loadAnimationList() {
        presenter.loadAnimationItems(groupCode);
    }

    @Override
    public void showTemplates(TemplateLoadCallback.TemplateLoadError templateLoadError, List<QETemplateInfo> list) {
        DebugLogger.info("SubtitleAnimationPagerView: onAnimationItemListSucc");
        // Unless all five of these are non-null, nothing changes, and the state view keeps its
        // current state.
        if (stateView != null && recyclerView != null && adapter != null && list != null && templateLoadError != null) {
            stateView.setState(0);
            // The list is rebuilt from scratch with the placeholder first, so template i of the
            // result lands at position i + 1.
            items.clear();
            items.add(new TemplateListItem());
            for (QETemplateInfo itemData : list) {
                TemplateListItem itemData1 = new TemplateListItem();
                itemData1.templateInfo = itemData;
                // An empty downUrl gives a null name; otherwise the last URL path segment, passed
                // through getNameWithoutExtension, is the key looked up in the file cache.
                String tmpUrl = TextUtils.isEmpty(itemData.downUrl) ? null : Uri.parse(itemData.downUrl).getLastPathSegment();
                if (!TextUtils.isEmpty(tmpUrl)) {
                    tmpUrl = FilePathUtils.getNameWithoutExtension(tmpUrl);
                }
                // A cached name marks the item ready, and its path becomes resolvePath(name), a
                // separator, then name plus ".xyt"; uncached items keep filePath unset until a
                // download fills it in.
                itemData1.completed = templateManager.containsName(tmpUrl);
                if (itemData1.completed) {
                    itemData1.filePath = templateManager.resolvePath(tmpUrl)
                            + File.separator + tmpUrl + ".xyt";
                }
                items.add(itemData1);
            }
            // From here on, items is the list that onItemSelected indexes by adapter position.
            adapter.setNewData(items);
        }
    }

    @Override
    public void showError(int code, String message) {
        DebugLogger.info("SubtitleAnimationPagerView: onAnimationItemListError code = "
                + code + " , message = " + message);
        if (stateView != null) {
            stateView.setState(0);
        }
    }

    @Override
    public void onDownloadSuccess(DownloadItem item, int position, BaseQuickAdapter adapter) {
        final TemplateListItem itemData = (TemplateListItem) item;
        // The failed flag is cleared before installing, so a later install failure leaves failed
        // false.
        itemData.failed = false;
        XytManager.install(itemData.filePath, new TemplateInstallListener() {
            @Override
            public void onSuccess() {
                // The path is cut at its last dot (its extension). For example "/d/x.zip" with
                // file name "x" becomes "/d/x/x.xyt".
                String[] parts = itemData.filePath.split("\\.(?=[^.]*$)");
                // When the name is empty, the result is just the path without its extension plus
                // ".xyt".
                String templateFileName = FilePathUtils.getNameWithoutExtension(itemData.filePath);
                if (!TextUtils.isEmpty(templateFileName)) {
                    templateFileName = parts[0] + File.separator + templateFileName + ".xyt";
                } else {
                    templateFileName = parts[0] + ".xyt";
                }
                // The item is marked ready before the file cache reload, so a redraw in between
                // already shows it as ready.
                itemData.completed = true;
                itemData.filePath = templateFileName;
                // The file cache is reloaded before the grid is refreshed, so the rows can see the
                // newly installed file.
                templateManager.loadFiles(new FontFileCache.FileLoadCallback() {
                    @Override
                    public void onFilesLoaded() {
                        SubtitleAnimationPageView.this.adapter.notifyDataSetChanged();
                        itemData.completed = true;
                        String ttid = null;
                        // The item is selected automatically only when the adapter's
                        // chosenTemplateCode equals this item's template code, meaning the user
                        // has not picked something else while it downloaded.
                        if (!TextUtils.isEmpty(SubtitleAnimationPageView.this.adapter.chosenTemplateCode) &&
                                SubtitleAnimationPageView.this.adapter.chosenTemplateCode.equals(itemData.templateInfo.templateCode)) {
                            if (callback != null && presenter != null && SubtitleAnimationPageView.this.adapter != null) {
                                if (position == 0) {
                                    if (TextUtils.isEmpty(ttid)) return;
                                    callback.onAnimationSelected(position, "", ttid);
                                    SubtitleAnimationPageView.this.adapter.setSelectedKey("");
                                } else {
                                    if (itemData.completed) {
                                        if (itemData.templateInfo != null) {
                                            // Same selection as tapping a ready item: the selected
                                            // key and the reported file are the new filePath, and
                                            // the ttid is derived from it.
                                            SubtitleAnimationPageView.this.adapter.setSelectedKey(itemData.filePath);
                                            callback.onAnimationSelected(position, itemData.filePath, SubtitleAnimationPagerPresenter.getTtidHex(itemData.filePath));
                                        } else {
                                            SubtitleAnimationPageView.this.adapter.setSelectedKey(itemData.title);
                                            callback.onAnimationSelected(position, itemData.title, SubtitleAnimationPagerPresenter.getTtidHex(itemData.title));
                                        }
                                    } else {
                                        animPresenter.download(itemData, position, SubtitleAnimationPageView.this.adapter, 110000, "");
                                    }
                                }
                            }

                        }
                    }
                });
            }

            @Override
            public void onFailed(int errorCode) {
                // Install failure leaves the item not ready and redraws only its row; failed is
                // not set here.
                itemData.completed = false;
                SubtitleAnimationPageView.this.adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void onDownloadFailed(DownloadItem item, int position, BaseQuickAdapter adapter) {
        // Download failure sets the item to not ready and failed, then redraws that row through
        // this view's adapter.
        item.completed = false;
        ((TemplateListItem) item).failed = true;
        this.adapter.notifyItemChanged(position);
    }

    @Override
    public void onDownloadFinished(DownloadItem item, int position, BaseQuickAdapter adapter) {
    }

    @Override
    public void onProgress(int position, BaseQuickAdapter adapter) {
        // Each progress report redraws only the affected row.
        this.adapter.notifyItemChanged(position);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-attaches the presenters that onDetachedFromWindow released, so a page the pager
        // re-adds keeps receiving results.
        attachPresenters();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            // Only the list presenter is detached; the download presenter stays attached.
            presenter.detachView();
        }
    }

    public void setPagerItemViewCallback(PagerItemViewCallback callback) {
        this.callback = callback;
        // The adapter's textAnimInfo is refreshed only here, so a different object returned later
        // by getTextAnimInfo reaches the adapter only if the callback is set again.
        if (callback != null && adapter != null) {
            adapter.textAnimInfo = callback.getTextAnimInfo();
        }
    }

    /**
     * Set by the pager adapter according to page position.
     */
    public void setAnimType(int type) {
        animType = type;
    }
}
