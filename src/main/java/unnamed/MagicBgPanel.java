/*
 * A panel for choosing a clip background from template groups, colors, gallery photos and blur.
 * The constructor stores the project and the host, adds the engine listener, and registers with
 * EventBus for gallery results. bindView wires the bottom bar, creates the TemplatePresenter once,
 * opens the background database on first use, loads groups, and fetches recently used templates on
 * an IO thread. The presenter reports back through the TemplateView methods, and clicks go through
 * MagicBgPanelListener. Background changes in this file are sent to callback cast to
 * BgDataController. autoApply, selectedSource and pendingCode are shared with the listener
 * classes.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.selvanex.teldedex.editorx.board.clip.bg.widget.MagicBGSourceLayout;
import com.selvanex.teldedex.editorx.board.clip.widget.SelectActionBottomBar;
import com.selvanex.teldedex.editorx.widget.magic.model.TemplateGroupModel;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.entity.TemplateMode;
import com.selvanex.teldedex.templatex.latest.LatestData;
import com.selvanex.teldedex.templatex.latest.EditDetailTemplate;
import com.selvanex.mobile.engine.model.clip.ClipBgData;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.observer.ProjectStateListener;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.utils.FileUtil;
import com.bradalio.gallery.model.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.database.Database;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Clip background panel.
 * Delegates to BgDataController (apply logic), TemplatePresenter (MVP).
 */
public final class MagicBgPanel extends BasePanel implements TemplateView {

    // ───── Panel-specific fields ─────

    public ProjectHandle project;

    /**
     * updateRecent returns early while this store is null, so no recent entries are written
     * without it.
     */
    public EditDetailTemplate latestStore;

    /**
     * Assigned in bindView. Several TemplateView methods return early while it is still null.
     */
    public MagicBGSourceLayout sourceLayout;
    /** Set before auto-select; consumed in showTemplates. */
    public String pendingCode;
    /**
     * Passed to BgDataController calls that end an interaction. BottomBarListener keeps it as the
     * inverse of the bar's selection, and it starts true to match the unselected bar.
     */
    boolean autoApply = true;

    /**
     * Set on every click in MagicBgPanelListener and on each gallery pick.
     */
    TemplateItem selectedSource;

    /**
     * Created lazily in bindView, so loadData does nothing until the view has been bound.
     */
    TemplatePresenter bgSourceLoader;

    TimelineController clipBgHost;

    public MagicBgPanel(ProjectHandle project, Context context, ViewGroup viewGroup,
                        TimelineController host) {
        super(context, R.layout.editorx_view_bg_sub, viewGroup);
        this.project = project;
        // The host is used by the VIP dialog in MagicBgPanelCheckCallback.
        this.clipBgHost = host;
        bindProject();
        // EventBus rejects registering the same subscriber twice, so the check keeps construction
        // from failing when already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** Hidden panels keep their place (INVISIBLE). */
    public final void setVisible(boolean visible) {
        itemView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** Loads the background groups again (for a new project). */
    public final void loadData() {
        // reset clears the layout before the presenter reloads groups, and the results come back
        // through showGroups.
        if (bgSourceLoader != null) {
            sourceLayout.reset();
            bgSourceLoader.loadGroups(itemView.getContext());
        }
    }

    public final void bindProject() {
        // With no project, no engine results are observed.
        if (project != null) {
            project.addStateListener(engineListener);
        }
    }

    // ───── Engine state listener ─────

    public ProjectStateListener engineListener = new ProjectStateListener() {
        @Override
        public final void onOperationResult(ClipModifyResult result) {
            result.success();
        }
    };

    // ───── View lifecycle ─────

    @Override
    public final void bindView(View view) {
        SelectActionBottomBar bottomBar = view.findViewById(R.id.actionBottomBar);
        // Starts unselected, which matches autoApply starting as true.
        bottomBar.setSelect(false);
        bottomBar.setOnSelectBtnListener(new BottomBarListener(this));
        bottomBar.setOnActionListener(new BgVipCheckCallback(this));

        sourceLayout = view.findViewById(R.id.magic_layout);
        sourceLayout.reset();

        // Initialize MVP presenter
        if (bgSourceLoader == null) {
            // The presenter and its downloader are created once per panel. Later bindView calls
            // only reload groups.
            bgSourceLoader = new TemplatePresenter();
            bgSourceLoader.bindView(this);
            TemplatePresenter presenter = bgSourceLoader;
            Context context = itemView.getContext();
            presenter.disposable = new CompositeDisposable();
            // Download events go back into the presenter through ViewDownloadListener, which then
            // calls showDownloading, showProgress and showDownloaded here.
            presenter.downloader = new TemplateDownloader(new TemplatePresenter.ViewDownloadListener(presenter));
            // Open the background source database once
            BgSourceDatabase database = BgSourceDatabase.getInstance();
            Context applicationContext = context.getApplicationContext();
            // On first use the singleton is filled with an open helper for editorx_bgsource.db, a
            // writable database, a DAO session and the repository that showDownloaded writes to.
            // The initialized flag stops later panels from repeating this setup.
            if (!database.initialized) {
                synchronized (database) {
                    database.initialized = true;
                    database.helper = database.new BgSourceOpenHelper(applicationContext, "editorx_bgsource.db");
                    Database writableDb = database.helper.getWritableDb();
                    database.session = (BgSourceDaoSession) new BgSourceDaoMaster(writableDb).newSession();
                    BgSourceDaoSession session = database.session;
                    database.repository = new BgSourceRepository(session);
                }
            }
        }
        // Runs on every bindView, including the first, after the presenter exists.
        bgSourceLoader.loadGroups(itemView.getContext());

        // Latest-used section
        Observable.just(TemplateType.BACKGROUND)
                .subscribeOn(Schedulers.io())
                .map(new BgTemplateMapper(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable disposable) {}

                    @Override
                    public void onNext(Object o) {
                        // BgTemplateMapper runs on the IO thread and must emit a LinkedList.
                        // Conversion and display happen on the main thread, and errors are only
                        // printed.
                        LinkedList list = (LinkedList) o;
                        sourceLayout.setRecentData(LatestDataConverter.toTemplateItems(list));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    // ───── Event handlers ─────

    /** Launched from gallery: user picked a photo */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(MediaChooseEvent event) {
        // Only the first chosen media item is used; a null or empty list is ignored.
        List<MediaModel> mediaList = event.mediaList;
        if (mediaList == null || mediaList.isEmpty()) {
            return;
        }
        MediaModel media = mediaList.get(0);
        TemplateItem.Builder builder = new TemplateItem.Builder();
        // This group code and kind 3 match the custom photo entry that syncFromClipData builds for
        // gallery images, so both paths produce interchangeable items.
        builder.groupCode = "-2003";
        builder.title = itemView.getContext().getString(R.string.xiaoying_str_ve_gallery_filter_menu_item_photo_only);
        builder.subtitle = media.getFilePath();
        builder.hint = "normal_template";
        builder.kind = 3;
        TemplateItem source = builder.build();
        selectedSource = source;
        // An existing photo entry is replaced instead of duplicated, then focused by its id.
        sourceLayout.replaceOrInsertSource(source);
        sourceLayout.setSourceFocus(source.uniqueId);

        // The photo path goes through applyBgGradient with blur 0, the same call used for kind 3
        // clicks.
        if (callback instanceof BgDataController) {
            ((BgDataController) callback).applyBgGradient(source.uniqueId, media.getFilePath(), 0, autoApply, true);
        }
        updateRecent(source);

        // Save EyeFul template info next to the project
        if (media.getEeyeFulTempInfo() != null) {
            List infoList = new ArrayList<>();
            infoList.add(media.getEeyeFulTempInfo());
            if (!infoList.isEmpty()) {
                if (FileUtil.createMultilevelDirectory(project.getProjectDir())) {
                    String path = project.getProjectDir() + File.separator + "eyeful_info.txt";
                    EyefulPurchaseCheck.INSTANCE.savePurchaseInfo(infoList, path);
                }
            }
        }
    }

    // ───── TemplateView implementation ─────

    @Override
    public final Context getContext() {
        return itemView.getContext();
    }

    @Override
    public final void showGroups(List<TemplateGroupModel> groups) {
        // A new MagicBgPanelListener is attached each time groups are shown.
        sourceLayout.setGroupList(groups);
        sourceLayout.setMagicCallback(new MagicBgPanelListener(this));
        sourceLayout.refresh();
    }

    @Override
    public final void showTemplates(List<TemplateItem> list) {
        if (sourceLayout == null) return;
        sourceLayout.setSourceModelList(list);

        // Without a pending code, the selection follows the clip's current background.
        if (TextUtils.isEmpty(pendingCode)) {
            syncFromClipData();
            return;
        }

        String code = pendingCode;
        TemplateItem toSelect = null;
        // Linear search by uniqueId; the first matching item wins.
        for (TemplateItem src : sourceLayout.sourceModels) {
            if (TextUtils.equals(code, src.uniqueId)) { toSelect = src; break; }
        }
        if (toSelect != null) {
            TemplateItem item = toSelect;
            sourceLayout.selectSource(item.uniqueId, true);
            // An uncached cloud item (kind 6) is downloaded first, and showDownloaded applies it
            // when the file arrives. Any other item is applied at once as a gradient with blur 0.
            if (item.kind == 6 && !item.cached) {
                bgSourceLoader.downloadTemplate(item.downloadUrl, item.uniqueId);
            } else {
                ((BgDataController) callback).applyBgGradient(item.uniqueId, item.subtitle, 0, autoApply, true);
            }
        }
        // Cleared even when nothing matched, so a pending code is used for at most one template
        // list.
        pendingCode = null;
    }

    @Override
    public final void showDownloading(String groupCode) {
        if (sourceLayout == null) {
            return;
        }
        // Every item in the group is hidden and marked uncached. The layout count is then set to
        // -2 using the first item's uniqueId as the key.
        List<TemplateItem> list = sourceLayout.getSourcesByGroup(groupCode);
        if (!list.isEmpty()) {
            TemplateItem item = list.get(0);
            for (TemplateItem ti : list) {
                ti.visible = false;
                ti.cached = false;
            }
            sourceLayout.updateGroupCount(item.uniqueId, -2);
        }
    }

    @Override
    public final void showProgress(String groupCode, int progress) {
        // Progress is keyed by the group code as received from the presenter.
        if (sourceLayout != null) {
            sourceLayout.updateGroupCount(groupCode, progress);
        }
    }

    @Override
    public final void showDownloaded(String groupCode, String path) {
        // Every item in the group is marked cached and given the downloaded path. Only the first
        // item is recorded through insertOrReplace, so downloading the same record again
        // overwrites it. That item is then set to -1, focused, applied with blur 0, and added to
        // recents. An empty group applies nothing, and updateRecent returns early on null.
        if (sourceLayout == null) return;
        List<TemplateItem> sourcesByGroup = sourceLayout.getSourcesByGroup(groupCode);
        TemplateItem src;
        if (sourcesByGroup.isEmpty()) {
            src = null;
        } else {
            for (TemplateItem ti : sourcesByGroup) {
                ti.visible = false;
                ti.cached = true;
                ti.subtitle = path;
            }
            src = sourcesByGroup.get(0);
            BgSourceRepository repo = BgSourceDatabase.getInstance().repository;
            if (src != null) {
                BGSourceEntity record = new BGSourceEntity();
                record.groupCode = src.groupCode;
                record.name = src.title;
                record.thumbUrl = src.iconUrl;
                record.downloadUrl = src.downloadUrl;
                record.path = src.subtitle;
                repo.dao.insertOrReplace(record);
            }
            sourceLayout.updateGroupCount(src.uniqueId, -1);
            sourceLayout.setSourceFocus(src.uniqueId);
        }
        if (callback instanceof BgDataController && src != null) {
            ((BgDataController) callback).applyBgGradient(src.uniqueId, path, 0, autoApply, true);
        }
        updateRecent(src);
    }

    // ───── Internal ─────

    /** Pre-select the source matching current bg data */
    public final void syncFromClipData() {
        // Chooses the item to select by priority: a color effect matched by its color array, then
        // an external source path, then blur when blurLen is above 0. With null background data
        // nothing is selected.
        ClipBgData bgData = ((BgDataController) callback).getBgData();
        if (bgData == null) {
            return;
        }
        TemplateItem match = null;
        if (bgData.isColorEffect) {
            // Color gradient: match by color array
            match = sourceLayout.findSourceModel(bgData.colorArray);
        } else if (!TextUtils.isEmpty(bgData.externalSourcePath)) {
            boolean isCloud = ClipBgData.isCloudImgTemplate(bgData.externalSourcePath);
            // Paths accepted by KitPathChecker leave match null, so no item is selected.
            if (KitPathChecker.isKitPath(bgData.externalSourcePath)) {
                // Nothing to select for this path
            } else {
                MagicBGSourceLayout layout = sourceLayout;
                String path = bgData.externalSourcePath;
                for (TemplateItem ti : layout.sourceModels) {
                    // An item matches when the path is not cloud and the item is kind 3, or when
                    // the item is kind 6 with subtitle equal to the path. For example, a gallery
                    // path takes the first custom photo item whatever its old subtitle, and that
                    // subtitle is overwritten just below.
                    if (((isCloud || ti.kind != 3)
                            && (ti.kind != 6
                            || !TextUtils.equals(path, ti.subtitle)))) {
                        continue;
                    }
                    match = ti;
                    break;
                }
                // For non-cloud paths, the matched or newly built photo item takes the clip's path
                // and is put into the layout, so that selectSource can find it by id.
                if (!isCloud) {
                    // Gallery image: insert custom or existing photo entry
                    if (match == null) {
                        TemplateItem.Builder builder = new TemplateItem.Builder();
                        builder.groupCode = "-2003";
                        builder.title = itemView.getContext().getString(R.string.xiaoying_str_ve_gallery_filter_menu_item_photo_only);
                        builder.hint = "normal_template";
                        builder.kind = 3;
                        match = builder.build();
                    }
                    match.subtitle = bgData.externalSourcePath;
                    sourceLayout.replaceOrInsertSource(match);
                }
            }
        } else if (bgData.blurLen > 0) {
            // Reached only when there is neither a color effect nor an external path.
            match = sourceLayout.getBlurSourceModel();
        }

        if (match != null) {
            sourceLayout.selectSource(match.uniqueId, true);
        }
    }

    /** Add/update latest-used entry */
    final void updateRecent(TemplateItem src) {
        // Null items and kind 0 are skipped. Kind 6 is stored in Cloud mode and other kinds in
        // Local mode. The item itself is serialized with Gson into filePath under its uniqueId.
        // After each addition the whole recent list is converted and redrawn.
        if (latestStore == null || src == null || src.kind == 0) return;
        LatestData data = null;
        if (src != null && src.kind != 0) {
            if (src.kind == 6) {
                data = new LatestData(TemplateMode.Cloud);
            } else {
                data = new LatestData(TemplateMode.Local);
            }
            data.title = src.title;
            data.filePath = new Gson().toJson(src);
            data.templateCode = src.uniqueId;
        }
        this.latestStore.addLatest(data);
        LinkedList<LatestData> list = this.latestStore.getLatestList();
        sourceLayout.setRecentData(LatestDataConverter.toTemplateItems(list));
    }

    // ───── Analytics ─────

    final void trackSourceUsage(TemplateItem source, boolean isColor) {
        // Looks up the title of the first group whose code equals the item's non-empty groupCode,
        // leaving it null if none matches.
        if (source == null || sourceLayout == null) return;
        String groupTitle = null;
        if (source != null && sourceLayout.groupList != null && sourceLayout.groupList.size() != 0) {
            Iterator<TemplateGroupModel> it = sourceLayout.groupList.iterator();
            while (it.hasNext()) {
                TemplateGroupModel group = it.next();
                if (TextUtils.isEmpty(source.groupCode) || group == null || !source.groupCode.equals(group.getGroupCode())) {
                    continue;
                }
                groupTitle = group.getTitle();
                break;
            }
        }
        if (isColor) {
            String ttid = source.uniqueId;
            String category = groupTitle;
            // Both branches build the same map of ttid, category and is_customize; the last one is
            // true only for kind 3 items.
            boolean isCustomize = 3 == source.kind;
            HashMap<String, String> params = new HashMap<>();
            params.put("ttid", ttid);
            params.put("category", category);
            params.put("is_customize", isCustomize ? "\u662f" : "\u5426");
            return;
        }
        String ttid = source.uniqueId;
        String category = groupTitle;
        boolean isCustomize = 3 == source.kind;
        HashMap<String, String> params = new HashMap<>();
        params.put("ttid", ttid);
        params.put("category", category);
        params.put("is_customize", isCustomize ? "\u662f" : "\u5426");
    }
}
