/*
 * Loads background template groups and items for a view and relays download progress to it.
 * loadGroups fetches packages, puts four fixed local groups ahead of them and shows them, then
 * loadTemplates fetches template infos. Remote items are built on an IO thread and shown after the
 * local items on the main thread. The groups list is shared state: each item builder rewrites the
 * child count of the groups it fills. Pending Rx work held in disposable is dropped in detachView,
 * together with the downloader and its listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.teldedex.editorx.widget.magic.model.TemplateGroupModel;
import com.selvanex.teldedex.template.data.TemplatePurchaseHelper;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.callback.TemplateLoadCallback;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public final class TemplatePresenter extends MvpPresenter {
    /**
     * Collects the subscriptions made by loadTemplateItems; disposed in detachView.
     */
    public CompositeDisposable disposable;
    /**
     * detachView clears its listener and drops it, so downloadTemplate needs a downloader set
     * again after that.
     */
    public TemplateDownloader downloader;
    /**
     * Groups shown to the view, with the default groups first. buildLocalItems reads its first
     * entry, and the item builders rewrite child counts on it.
     */
    List<TemplateGroupModel> groups;

    /**
     * Holds the presenter weakly, so a pending download does not keep it reachable; each callback
     * does nothing once the presenter has been collected.
     */
    public static final class ViewDownloadListener implements TemplateDownloader.DownloadListener {
        private WeakReference<TemplatePresenter> presenterRef;

        public ViewDownloadListener(TemplatePresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public final void onFailed(String url) {
            TemplatePresenter presenter = presenterRef.get();
            if (presenter != null) {
                ((TemplateView) presenter.getMvpView()).showDownloading(url);
            }
        }

        @Override
        public final void onProgress(String url, int progress) {
            TemplatePresenter presenter = presenterRef.get();
            if (presenter != null) {
                ((TemplateView) presenter.getMvpView()).showProgress(url, progress);
            }
        }

        @Override
        public final void onCompleted(String filePath, String url) {
            TemplatePresenter presenter = presenterRef.get();
            if (presenter != null) {
                ((TemplateView) presenter.getMvpView()).showDownloaded(filePath, url);
            }
        }
    }

    /**
     * Download target directory, fixed from the app root path when the class loads.
     */
    private static final String templateDir = AppConfig4.getInstance().rootPath + "Templates/";

    /**
     * Returns the same four local groups, with codes -2002 to -2005 in that order, matching the
     * group codes buildLocalItems gives its items.
     */
    static List<TemplateGroupModel> createDefaultGroups(Context context) {
        List<TemplateGroupModel> groups = new ArrayList<>();
        TemplateGroupModel group = new TemplateGroupModel(context.getString(R.string.xiaoying_str_blur_background_title), "-2002");
        TemplateGroupModel group2 = new TemplateGroupModel(context.getString(R.string.xiaoying_str_ve_gallery_filter_menu_item_photo_only), "-2003");
        TemplateGroupModel group3 = new TemplateGroupModel(context.getString(R.string.xiaoying_str_solid_background_title), "-2004");
        TemplateGroupModel group4 = new TemplateGroupModel(context.getString(R.string.xiaoying_str_gradient_background_title), "-2005");
        groups.add(group);
        groups.add(group2);
        groups.add(group3);
        groups.add(group4);
        return groups;
    }

    /**
     * Wraps each package in a group model; null or empty input gives an empty list.
     */
    static List<TemplateGroupModel> toGroupModels(List<QETemplatePackage> list) {
        List<TemplateGroupModel> items = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (QETemplatePackage pack : list) {
                items.add(new TemplateGroupModel(pack));
            }
        }
        return items;
    }

    /**
     * Builds local items in display order: one -2002 item, one -2003 item, one item per picker
     * color, one per gradient palette, an optional kind 7 trailing item, and finally a kind 0 item
     * inserted at the front. Each block sets its group's child count.
     */
    static List<TemplateItem> buildLocalItems(TemplatePresenter presenter, boolean addTrailingItem) {
        List<TemplateItem> list = new ArrayList<>();
        Context context = ((TemplateView) presenter.getMvpView()).getContext();
        TemplateItem.Builder builder = new TemplateItem.Builder();
        builder.groupCode = "-2002";
        builder.title = context.getString(R.string.xiaoying_str_blur_background_title);
        builder.cached = true;
        // Local items take palette colors 0 and 1; remote groups start at 2.
        builder.styleId = ColorPalette.getColor(0);
        builder.hint = "last_group_template_except_none";
        builder.kind = 1;
        TemplateItem blurItem = builder.build();
        TemplateItem.Builder builder2 = new TemplateItem.Builder();
        builder2.groupCode = "-2003";
        builder2.title = context.getString(R.string.xiaoying_str_magic_sound_self);
        builder2.cached = true;
        builder2.styleId = ColorPalette.getColor(1);
        builder2.hint = "last_group_template_except_none";
        builder2.kind = 2;
        TemplateItem photoItem = builder2.build();
        list.add(blurItem);
        list.add(photoItem);
        updateGroupCount(presenter.groups, "-2002", 1);
        updateGroupCount(presenter.groups, "-2003", 1);
        for (int i = 0; i < BgColorPresets.pickerColors.length; i++) {
            TemplateItem.Builder solidBuilder = new TemplateItem.Builder();
            solidBuilder.groupCode = "-2004";
            solidBuilder.cached = true;
            solidBuilder.styleId = BgColorPresets.pickerColors[i];
            // Only the last color gets the last-in-group hint. With three colors, indexes 0 and 1
            // get normal_template and index 2 gets the last hint.
            solidBuilder.hint = i == BgColorPresets.pickerColors.length - 1 ? "last_group_template_except_none" : "normal_template";
            solidBuilder.kind = 4;
            list.add(solidBuilder.build());
        }
        updateGroupCount(presenter.groups, "-2004", BgColorPresets.pickerColors.length);
        for (int i = 0; i < BgColorPresets.gradientPalettes.length; i++) {
            int[] colors = BgColorPresets.gradientPalettes[i];
            TemplateItem.Builder gradientBuilder = new TemplateItem.Builder();
            gradientBuilder.groupCode = "-2005";
            gradientBuilder.title = context.getString(R.string.xiaoying_str_gradient_background_title);
            gradientBuilder.cached = true;
            gradientBuilder.hint = i == BgColorPresets.gradientPalettes.length - 1 ? "last_group_template_except_none" : "normal_template";
            gradientBuilder.kind = 5;
            // Gradient items carry their palette in colors and leave styleId at its default of 0.
            gradientBuilder.colors = colors;
            list.add(gradientBuilder.build());
        }
        updateGroupCount(presenter.groups, "-2005", BgColorPresets.gradientPalettes.length);
        if (addTrailingItem) {
            // The trailing item has no group code, so no group count changes for it.
            TemplateItem.Builder trailingBuilder = new TemplateItem.Builder();
            trailingBuilder.hint = "last_group_template_except_none";
            trailingBuilder.kind = 7;
            list.add(trailingBuilder.build());
        }
        // The list always holds the two fixed items, so the leading entry is added on every call.
        if (!list.isEmpty()) {
            // leading entry that belongs to the first item's group
            TemplateItem first = list.get(0);
            TemplateItem.Builder leadingBuilder = new TemplateItem.Builder();
            leadingBuilder.hint = "last_group_template_except_none";
            leadingBuilder.kind = 0;
            leadingBuilder.groupCode = first.groupCode;
            list.add(0, leadingBuilder.build());
            // Because -2002's count was just set to 1 and loadGroups puts that group first, it
            // ends at 2 on every call instead of growing.
            int childCount = presenter.groups.get(0).getChildCount();
            presenter.groups.get(0).setChildCount(childCount + 1);
        }
        return list;
    }

    /**
     * Builds remote items on an IO thread, then on the main thread shows local items followed by
     * remote ones.
     */
    static void loadTemplateItems(final TemplatePresenter presenter, final List<TemplateGroupModel> groups, final List<QETemplateInfo> infos) {
        Disposable subscription = Single.just(Boolean.TRUE).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .map(new Function() {
                    @Override
                    public final Object apply(Object obj) throws Exception {
                        List<TemplateItem> items = new ArrayList<>();
                        // A null infos gives no remote items; loadTemplates never passes null.
                        return infos != null ? buildRemoteItems(groups, infos) : items;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public final void accept(Object obj) throws Exception {
                        List<TemplateItem> remoteItems = (List<TemplateItem>) obj;
                        // Local items are built on the main thread, without the trailing item.
                        List<TemplateItem> items = buildLocalItems(presenter, false);
                        items.addAll(remoteItems);
                        ((TemplateView) presenter.getMvpView()).showTemplates(items);
                    }
                });
        // Registered so detachView can cancel delivery to the view.
        presenter.disposable.add(subscription);
    }

    /**
     * Groups the infos by group code, keeping first-seen order, and styles each group with one
     * palette color. The output then follows the order of groups. For example, infos B1, A1, B2
     * with groups [A, B] map B to [B1, B2] and A to [A1]; B gets color 2, A gets color 3, and the
     * result is A1, B1, B2. Empty or null input gives an empty list.
     */
    static List<TemplateItem> buildRemoteItems(List<TemplateGroupModel> groups, List<QETemplateInfo> infos) {
        List<TemplateItem> items = new ArrayList<>();
        if (groups != null && !groups.isEmpty() && infos != null && !infos.isEmpty()) {
            Map<String, LinkedList<TemplateItem>> map = new LinkedHashMap<>();
            for (QETemplateInfo info : infos) {
                // Infos whose group is not among the groups, or whose group code is empty, are
                // dropped.
                if (containsGroup(groups, info.groupCode)) {
                    TemplateItem.Builder builder = new TemplateItem.Builder();
                    builder.groupCode = info.groupCode;
                    // The template code replaces the builder's default id.
                    builder.uniqueId = info.templateCode;
                    builder.needsPurchase = TemplatePurchaseHelper.isNeedToPurchase(info.templateCode);
                    builder.downloadUrl = info.downUrl;
                    builder.iconUrl = info.iconFromTemplate;
                    builder.title = info.titleFromTemplate;
                    TemplateItem item = builder.build();
                    LinkedList<TemplateItem> groupItems = map.get(info.groupCode);
                    if (groupItems == null) {
                        groupItems = new LinkedList<>();
                        map.put(info.groupCode, groupItems);
                    }
                    groupItems.add(item);
                }
            }
            if (!map.isEmpty()) {
                // palette index 0 and 1 are taken by the local groups
                int colorIndex = 2;
                for (String groupCode : map.keySet()) {
                    LinkedList<TemplateItem> groupItems = map.get(groupCode);
                    // Lists are created on first add, so every entry is non-empty, and each group
                    // uses up one palette index.
                    if (groupItems != null && !groupItems.isEmpty()) {
                        int color = ColorPalette.getColor(colorIndex);
                        for (int i = 0; i < groupItems.size(); i++) {
                            TemplateItem item = groupItems.get(i);
                            item.styleId = color;
                            item.hint = i == groupItems.size() - 1 ? "last_group_template_except_none" : "normal_template";
                            item.kind = 6;
                            String url = item.downloadUrl;
                            // This lookup runs on the IO thread of loadTemplateItems. A stored
                            // record marks the item cached and supplies its subtitle.
                            TemplateItem downloaded = BgSourceDatabase.getInstance().repository.findSource(url);
                            if (downloaded != null) {
                                item.subtitle = downloaded.subtitle;
                                item.cached = true;
                            }
                        }
                        // Sets, rather than adds to, the group's count.
                        updateGroupCount(groups, groupCode, groupItems.size());
                        colorIndex++;
                    }
                }
                // Groups without items add nothing; map groups missing from the list cannot occur
                // because of the containsGroup filter.
                for (TemplateGroupModel model : groups) {
                    LinkedList<TemplateItem> groupItems = map.get(model.getGroupCode());
                    if (groupItems != null) {
                        items.addAll(groupItems);
                    }
                }
            }
        }
        return items;
    }

    /**
     * Loads the background templates as one list. On error only
     * local items are shown, with the trailing entry.
     */
    static void loadTemplates(final TemplatePresenter presenter, final List<TemplateGroupModel> groups) {
        TemplateManager.getDataSource().loadTemplates(TemplateType.BACKGROUND, new TemplateLoadCallback() {
            @Override
            public final void onSuccess(TemplateLoadCallback.TemplateLoadError error, Object o) {
                // A null payload becomes an empty list, so only local items show and, unlike
                // onError, no trailing item is added.
                List<QETemplateInfo> list = o != null ? (List<QETemplateInfo>) o : new ArrayList<QETemplateInfo>();
                loadTemplateItems(presenter, groups, list);
            }

            @Override
            public final void onError(int code, String msg) {
                // On failure the local items, including the kind 7 trailing item, are shown
                // directly on the callback's thread.
                List<TemplateItem> list = buildLocalItems(presenter, true);
                ((TemplateView) presenter.getMvpView()).showTemplates(list);
            }
        });
    }

    @Override
    public void attachView(BaseListener baseView) {
        // A view that is not a TemplateView fails here with a ClassCastException.
        super.attachView((TemplateView) baseView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // After dispose, subscriptions added to this CompositeDisposable are disposed at once.
        if (disposable != null) {
            disposable.dispose();
        }
        if (downloader != null) {
            // Unhooks the downloader's listener so later progress no longer reaches this
            // presenter.
            downloader.listener = null;
            downloader = null;
        }
    }

    /**
     * An empty fileName is passed as null. Otherwise the url's text after its last dot is appended
     * as an extension: url bg01.zip with fileName abc gives abc.zip, and a url without a dot
     * leaves the name as is.
     */
    public final void downloadTemplate(final String url, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            fileName = null;
        } else {
            String[] split = url.split("\\.");
            if (split.length > 1) {
                fileName += "." + split[split.length - 1];
            }
        }
        DebugLog.i("download : " + fileName);
        downloader.download(url, templateDir, fileName);
    }

    /**
     * Sets the child count of the first group whose code equals str. A null or empty list, an
     * empty code or no match changes nothing.
     */
    static void updateGroupCount(List<TemplateGroupModel> list, String str, int size) {
        if (list != null && !list.isEmpty() && !TextUtils.isEmpty(str)) {
            for (TemplateGroupModel item : list) {
                if (TextUtils.equals(str, item.getGroupCode())) {
                    int value = size;
                    item.setChildCount(value);
                    return;
                }
            }
        }
    }

    /**
     * Uses the same matching as updateGroupCount: false for a null or empty list or an empty code.
     */
    private static boolean containsGroup(List<TemplateGroupModel> list, String str) {
        if (list != null && !list.isEmpty() && !TextUtils.isEmpty(str)) {
            for (TemplateGroupModel item : list) {
                if (TextUtils.equals(str, item.getGroupCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void bindView(TemplateView view) {
        // Goes straight to the base attachView, bypassing the override above.
        super.attachView(view);
    }

    public final void loadGroups(final Context context) {
        TemplateManager.getDataSource().loadPackages(TemplateType.BACKGROUND, new TemplateLoadCallback() {
            @Override
            public final void onSuccess(TemplateLoadCallback.TemplateLoadError error, Object o) {
                // A null payload leaves only the default groups.
                List<QETemplatePackage> list = (List<QETemplatePackage>) o;
                List<TemplateGroupModel> empty = new ArrayList<>();
                List<TemplateGroupModel> items = list != null ? toGroupModels(list) : empty;
                // The default groups go first, so the first group is always -2002.
                groups = createDefaultGroups(context);
                groups.addAll(items);
                ((TemplateView) getMvpView()).showGroups(groups);
                loadTemplates(TemplatePresenter.this, groups);
            }

            @Override
            public final void onError(int code, String msg) {
                // On failure only the four default groups are shown, and templates are still
                // loaded.
                groups = createDefaultGroups(context);
                ((TemplateView) getMvpView()).showGroups(groups);
                loadTemplates(TemplatePresenter.this, groups);
            }
        });
    }
}
