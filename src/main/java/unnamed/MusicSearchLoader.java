/*
 * Searches music by keyword by zipping an online API search with a filtered local list, and keeps
 * a recent-keyword list backed by a persistent ObjectCache. search records the keyword, then
 * merges both results into one SearchMusicModel in which local entries come first and online
 * entries whose index is already local are dropped. The local list is cached in localAudios after
 * a non-empty load and is extended with template audios from the audio DAO before it is matched
 * against name and author. recentKeywords is shared with callers, which read, clear and save it.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.explorer.music.search.model.SearchMusicModel;
import com.selvanex.teldedex.template.data.api.TemplateApiProxy;
import com.selvanex.teldedex.template.data.api.model.SearchAudioInfo;
import com.selvanex.teldedex.template.data.dao.TemplateAudioDao;
import com.selvanex.teldedex.template.data.db.TemplateDbManager;
import com.selvanex.teldedex.template.data.db.model.DBTemplateAudioInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import com.google.gson.reflect.TypeToken;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

final class MusicSearchLoader {
    ObjectCache<List<String>> historyStore;
    List<String> recentKeywords;
    List<DBTemplateAudioInfo> localAudios;

    MusicSearchLoader() {
        // The anonymous TypeToken subclass captures the generic type List<String>, which a plain
        // class literal cannot express, so the cache can restore the stored list.
        Type type = new TypeToken<List<String>>() { }.getType();
        ObjectCache.PersistentStoreBuilder builder = new ObjectCache.PersistentStoreBuilder(AppContextProvider.getContext().getApplicationContext(), "SearchMusicHistory", type);
        // Must be set before build so the store is created as persistent.
        builder.persistent = true;
        this.historyStore = builder.build();
        // Empty until the stored history is loaded and replaces this list.
        this.recentKeywords = new ArrayList();
    }

    final Observable<SearchMusicModel> search(final String str) {
        addRecentKeyword(str);
        // zip emits only after both the online and the local query have produced a list, and an
        // error in either ends the whole search with that error.
        return Observable.zip(queryOnline(str).toObservable(), queryLocal(str), new BiFunction() {
            @Override
            public final Object apply(Object o, Object o1) throws Exception {
                List<DBTemplateAudioInfo> onlineList = (List<DBTemplateAudioInfo>) o;
                List<DBTemplateAudioInfo> localList = (List<DBTemplateAudioInfo>) o1;
                SearchMusicModel musicModel = new SearchMusicModel();
                musicModel.keywords = str;
                musicModel.dataList = new ArrayList();
                // Indexes of local entries, used to drop online duplicates. Example: local index
                // "12" and online indexes "12" and "13" give the list [local 12, online 13].
                Set<String> localIds = new HashSet();
                if (!localList.isEmpty()) {
                    for (DBTemplateAudioInfo info : localList) {
                        info.setLocal(true);
                        musicModel.dataList.add(info);
                        localIds.add(info.index);
                    }
                }
                if (!onlineList.isEmpty()) {
                    for (DBTemplateAudioInfo info2 : onlineList) {
                        if (!localIds.contains(info2.index)) {
                            musicModel.dataList.add(info2);
                        }
                    }
                }
                TemplateAudioStats.checkDownloaded(musicModel.dataList);
                return musicModel;
            }
        });
    }

    /**
     * Produces the local entries whose name or author contains the keyword, ignoring case.
     */
    private Observable<List<DBTemplateAudioInfo>> queryLocal(final String str) {
        return Observable.just(Boolean.valueOf(true)).map(new Function() {
            @Override
            public final Object apply(Object o) throws Exception {
                // The repository is queried again whenever the cache is null or empty, so an empty
                // result is re-fetched on every search.
                if (MusicSearchLoader.this.localAudios == null || MusicSearchLoader.this.localAudios.isEmpty()) {
                    MusicSearchLoader.this.localAudios = TemplateAudioRepository.Companion.getInstance().queryAudioList(AppContextProvider.getContext());
                }
                return MusicSearchLoader.this.localAudios;
            }
        }).flatMap(new Function() {
            @Override
            public final Object apply(Object o) throws Exception {
                final List<DBTemplateAudioInfo> recommendList = (List<DBTemplateAudioInfo>) o;
                TemplateAudioDao dao = TemplateDbManager.getInstance().getAudioDao();
                // Without a DAO only a copy of the cached list is searched.
                if (dao == null) {
                    return Observable.just(new ArrayList(recommendList));
                }
                // Adds the template audios from the database; on error only the first list is kept
                return Observable.just(Boolean.valueOf(true)).map(new TemplateAudioStats.DaoQueryFunction(dao)).map(new TemplateAudioStats.PathFilterFunction("template/audio"))
                        .map(new TemplateAudioStats.DaoSyncFunction(dao)).map(new Function() {
                    @Override
                    public final Object apply(Object o) throws Exception {
                        List<DBTemplateAudioInfo> templateList = (List<DBTemplateAudioInfo>) o;
                        // A new list is built so the cached localAudios is not changed by the
                        // added template entries.
                        List<DBTemplateAudioInfo> arrayList = new ArrayList(recommendList);
                        arrayList.addAll(templateList);
                        return arrayList;
                    }
                }).onErrorReturn(new Function() {
                    @Override
                    public final Object apply(Object o) throws Exception {
                        if (recommendList == null || recommendList.isEmpty()) {
                            return new ArrayList();
                        }
                        return new ArrayList(recommendList);
                    }
                });
            }
        }).map(new Function() {
            @Override
            public final Object apply(Object o) throws Exception {
                List<DBTemplateAudioInfo> models = (List<DBTemplateAudioInfo>) o;
                List<DBTemplateAudioInfo> filteredList = new ArrayList();
                Iterator<DBTemplateAudioInfo> templateIterator = models.iterator();
                while (templateIterator.hasNext()) {
                    DBTemplateAudioInfo template = templateIterator.next();
                    // Example: keyword "Love" matches the name "Lovely Day". An empty keyword
                    // matches every entry that has a non-empty name or author, because
                    // contains("") is true.
                    if ((!TextUtils.isEmpty(template.name) && template.name.toLowerCase().contains(str.toLowerCase()))
                            || (!TextUtils.isEmpty(template.author) && template.author.toLowerCase().contains(str.toLowerCase()))) {
                        filteredList.add(template);
                    }
                }
                return filteredList;
            }
        });
    }

    /**
     * Maps each SearchAudioInfo of the first API response to a DBTemplateAudioInfo; when the
     * response data is null the result is an empty list.
     */
    private Single<List<DBTemplateAudioInfo>> queryOnline(String str) {
        return TemplateApiProxy.searchAudio(str, 0, 50, 1).map(new Function() {
            @Override
            public final Object apply(Object o) throws Exception {
                List arrayList = new ArrayList();
                List<SearchAudioInfo> result = (List) ((ApiResponse2) o).data;
                if (result != null) {
                    for (SearchAudioInfo searchAudioInfo : result) {
                        DBTemplateAudioInfo model = new DBTemplateAudioInfo();
                        model.album = searchAudioInfo.album;
                        model.audioUrl = searchAudioInfo.audioUrl;
                        model.author = searchAudioInfo.auther;
                        model.categoryId = "" + searchAudioInfo.classId;
                        model.categoryOrder = searchAudioInfo.orderNo;
                        model.coverUrl = searchAudioInfo.coverUrl;
                        // Example: a duration of "90" becomes 90000, and a value that cannot be
                        // parsed becomes 0.
                        model.duration = ParseUtils.parseInt(searchAudioInfo.duration, 0) * 1000;
                        model.name = searchAudioInfo.name;
                        // The id as a string becomes the index that search uses to drop online
                        // entries already present locally.
                        model.index = "" + searchAudioInfo.id;
                        model.musicFilePath = searchAudioInfo.aacUrl;
                        arrayList.add(model);
                    }
                }
                return arrayList;
            }
        });
    }

    /**
     * Moves the keyword to the front, removing an earlier copy. Example: [a, b, c] plus b gives
     * [b, a, c]; an eleventh distinct keyword drops the oldest, so at most 10 are kept.
     */
    private void addRecentKeyword(String str) {
        this.recentKeywords.remove(str);
        this.recentKeywords.add(0, str);
        if (this.recentKeywords.size() > 10) {
            this.recentKeywords = this.recentKeywords.subList(0, 10);
        }
    }

    /** Takes the stored history keywords as the current list. */
    static final class HistoryKeywordsFunction implements Function {
        final MusicSearchLoader loader;

        HistoryKeywordsFunction(MusicSearchLoader loader) {
            this.loader = loader;
        }

        @Override
        public final Object apply(Object o) throws Exception {
            List list = (List) o;
            // The same list is passed on, so the observer receives exactly what the loader now
            // holds.
            loader.recentKeywords = list;
            return list;
        }
    }
}
