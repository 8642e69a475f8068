/*
 * Presenter for the theme list that reports each result to the attached ThemeListCallback through
 * onThemesLoaded. Local themes are scanned synchronously from EffectRepository. Cached themes,
 * remote themes and favorites go through RxJava chains that work on io threads and deliver on the
 * main thread. Favorite ids live in memory, are changed by addFavorite and are written out only by
 * saveFavorites. Each observer of these chains adds its subscription to disposable, which
 * detachView disposes.
 */
package unnamed;

import teldedex.engine.base.QStyle;

import android.content.Context;

import com.selvanex.teldedex.editor.preview.fragment.theme.b.model.ThemeDetailModel;
import com.selvanex.teldedex.sdk.model.editor.TemplateItemData;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of the theme list: loads the local, remote and favorite themes and keeps the favorite ids.
 */
public final class ThemeListPresenter extends MvpPresenter {

    /**
     * This list is replaced on io threads by loadFavoriteThemes and edited in place by
     * FavoriteToggleFunction. volatile makes each replacement of the reference visible to
     * isFavorite and saveFavorites.
     */
    volatile List<Long> favoriteIds = new ArrayList<>();

    public CompositeDisposable disposable;

    /**
     * Persistent store of favorite ids, consulted whenever the in-memory list is null or empty.
     */
    public ObjectCache<List<Long>> favoriteSource;

    /**
     * Fetches the theme templates from the server; the view is only notified when {@code notify} is set.
     */
    static void fetchRemoteThemes(ThemeListPresenter presenter, Context context, String keyword, boolean notify) {
        // The request, the mapping and the save all run on io threads. Only ThemeLoadObserver runs
        // on the main thread, and with notify false it drops both the result and any error.
        com.selvanex.teldedex.template.data.api.TemplateApiProxy.getTemplateList(keyword, "327690", "1", "10").subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .map(new ResponseToThemeMapper(presenter, context, keyword)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ThemeLoadObserver(presenter, notify));
    }

    /**
     * items must be non-null. Each entry becomes a type-0 model in input order, with needDownload
     * taken from TemplateInfoManager.
     */
    static List<ThemeDetailModel> toThemeModels(List<TemplateItemData> items) {
        List<ThemeDetailModel> themeModels = new ArrayList<>();
        if (!items.isEmpty()) {
            for (TemplateItemData next : items) {
                themeModels.add(new ThemeDetailModel.Builder().templateId(next.lID).name(next.strTitle).thumbUrl(next.strIcon).path(next.strPath).themeItemType(0).needDownload(com.selvanex.teldedex.template.manager.TemplateInfoManager.getInstance().needDownload(next.lID)).build());
            }
        }
        return themeModels;
    }

    @Override
    public final void attachView(BaseListener view) {
        // The view must be a ThemeListCallback, or the cast throws.
        super.attachView((ThemeListCallback) view);
    }


    public final boolean isFavorite(Long templateId) {
        return favoriteIds != null && favoriteIds.contains(templateId);
    }


    public final void loadFavoriteThemes() {

        Single.just(true).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Function() {
            @Override
            public final Object apply(Object o) throws Exception {
                // A non-empty in-memory list is copied, so the next stage works on a snapshot;
                // otherwise the stored list is read.
                return (ThemeListPresenter.this.favoriteIds == null || ThemeListPresenter.this.favoriteIds.isEmpty()) ? (List) ThemeListPresenter.this.favoriteSource.get() : new ArrayList(ThemeListPresenter.this.favoriteIds);
            }
        }).observeOn(Schedulers.io()).map(new Function() {
            @Override
            public final Object apply(Object o) throws Exception {
                List<Long> list = (List<Long>) o;
                // The loaded list, or an empty one if the store returned null, becomes the shared
                // favorite list before it is mapped.
                if (list != null) {
                    ThemeListPresenter.this.favoriteIds = list;
                } else {
                    ThemeListPresenter.this.favoriteIds = new ArrayList();
                }
                if (list == null || list.isEmpty()) {
                    // No favorites yields an empty list.
                    return new ArrayList<ThemeDetailModel>();
                }
                List<TemplateItemData> items = new ArrayList<>();
                // Ids with no TemplateItemData are skipped and order is kept. For example, ids [7,
                // 3, 9] with no data for 3 give models for 7 and 9.
                for (Long templateId : list) {
                    TemplateItemData item = com.selvanex.teldedex.template.manager.TemplateInfoManager.getInstance().getTemplateItemData(templateId);
                    if (item != null) {
                        items.add(item);
                    }
                }
                return ThemeListPresenter.toThemeModels(items);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ThemeResultObserver(this));
    }

    /**
     * save favorites
     */
    public final void saveFavorites() {
        // Writes the current in-memory list as is; until this runs, changes made by addFavorite
        // exist only in memory.
        List<Long> list = this.favoriteIds;
        if (list != null) {
            this.favoriteSource.save(list);
        }
    }

    /**
     * Shows the themes cached for the theme category at once (read on the io scheduler), then
     * refreshes them from the server.
     */
    public final void loadCachedThemes() {
        Context context = AppContextProvider.getContext();
        String keyword = TemplateThemes.THEMES_KEY;
        // Only the cache read is moved to an io thread. ThemeListObserver then decides on the main
        // thread whether to start the remote fetch.
        Single.just(Boolean.TRUE).subscribeOn(Schedulers.io()).map(new CachedTemplateLoader(this, context, keyword))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ThemeListObserver(this, context, keyword));
    }

    /**
     * Runs on the calling thread. It keeps downloaded effects whose template subtype
     * ThemeMode.isTheme accepts and that are not special templates. The view gets an empty list,
     * not null, when nothing matches.
     */
    public final void loadLocalThemes() {
        ArrayList arrayList = new ArrayList();
        EffectRepository ins = EffectRepository.getInstance();
        int count = ins.cache.getCount();
        if (count == 0) {
            if (getMvpView() != null) {
                ((ThemeListCallback) getMvpView()).onThemesLoaded(arrayList);
            }
        } else {
            for (int i = 0; i < count; i++) {
                EffectInfoModel effectAt = EffectRepository.getInstance().getEffectAt(i);
                if (effectAt != null && !effectAt.isbNeedDownload() && ThemeMode.isTheme(QStyle.QTemplateIDUtils.getTemplateSubType(effectAt.mTemplateId)) && !EffectRepository.isSpecialTemplate(effectAt.mTemplateId)) {
                    arrayList.add(new ThemeDetailModel.Builder().needDownload(false).templateId(effectAt.mTemplateId).name(effectAt.mName).path(effectAt.mPath).thumbUrl(effectAt.mThumbUrl).themeItemType(0).build());
                }
            }
            if (getMvpView() != null) {
                ((ThemeListCallback) getMvpView()).onThemesLoaded(arrayList);
            }
        }
    }

    public final Single<Boolean> addFavorite(Long templateId) {
        Single single;
        synchronized (this) {
            // The Single is cold, so nothing changes until the caller subscribes. The lock covers
            // only building the Single, not the list update in FavoriteToggleFunction.
            single = Single.just(Boolean.TRUE).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new FavoriteToggleFunction(this, templateId));
        }
        return single;
    }


    public final void bindView(ThemeListCallback boardCallback) {
        super.attachView(boardCallback);
    }

    @Override
    public final void detachView() {
        // Once disposed, the composite also disposes anything added to it later, so loads started
        // after detach are cancelled as soon as they subscribe.
        super.detachView();
        CompositeDisposable compositeDisposable2 = this.disposable;
        if (compositeDisposable2 != null) {
            compositeDisposable2.dispose();
        }
    }
}
