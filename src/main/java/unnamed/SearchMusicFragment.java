/*
 * A search screen where the user types a keyword, sees recent keywords as tags, gets results in a
 * MusicAdapter list and downloads the audio chosen. initRecyclerView wires everything: a
 * MusicSearchPresenter with its own MusicSearchLoader for searching and history, and a
 * TemplateAudioDownloadPresenter for downloads, both attached to this fragment as their view.
 * Typed text is debounced and switch-mapped so only the latest search reaches the list, while the
 * keyboard search action and tag clicks search at once. updateViewState switches between history,
 * results and nothing. onDestroy saves the keyword history, disposes subscriptions and detaches
 * both presenters, and loadArguments removes the fragment.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanex.teldedex.explorer.music.adapter.MusicAdapter;
import com.selvanex.teldedex.explorer.music.search.history.HistoryTagView;
import com.selvanex.teldedex.explorer.music.search.history.SearchHistoryView;
import com.selvanex.teldedex.template.data.db.model.DBTemplateAudioInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.ScalarCallable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.operators.observable.ObservableScalarXMap;
import io.reactivex.internal.operators.observable.ObservableSwitchMap;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.Subscribe;
import com.downloader.Priority;
import com.downloader.request.DownloadRequest;
import com.downloader.PRDownloader;
import com.downloader.request.DownloadRequestBuilder;

public final class SearchMusicFragment extends BaseMusicFragment implements AudioItemView, MusicSearchView {
    private EditText etKeywords;
    private SearchHistoryView historyView;
    /**
     * Subscriptions keyed by audio url; setAudioUrl disposes a single one, and onDestroy disposes
     * them all and sets the map to null.
     */
    private Map<String, Disposable> mapDisposable = new HashMap();
    private TemplateAudioDownloadPresenter musicPresenter;
    private boolean pendingUpdate;
    private MusicSearchPresenter searchPresenter;

    @Override
    public final int getLayoutRes() {
        return R.layout.explorer_frag_search_music;
    }

    @Override
    public final int getSourceType() {
        return 4;
    }

    @Override
    public final void initRecyclerView() {
        super.initRecyclerView();
        // Returning true consumes every touch on the root, so touches do not pass through to views
        // behind the fragment.
        this.rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        this.etKeywords = (EditText) this.rootView.findViewById(R.id.etKeywords);
        ((TextView) this.rootView.findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Cancel closes the search screen.
                SearchMusicFragment.this.loadArguments();
            }
        });
        ((ImageView) this.rootView.findViewById(R.id.btnClear)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Clearing the text brings back the history view (state 3).
                SearchMusicFragment.this.etKeywords.setText("");
                SearchMusicFragment.this.updateViewState(3);
            }
        });
        this.musicPresenter = new TemplateAudioDownloadPresenter();
        this.musicPresenter.attachView(this);
        this.musicPresenter.context = getContext();
        this.musicPresenter.musicDir = "搜索";
        this.searchPresenter = new MusicSearchPresenter();
        this.searchPresenter.attachView(this);
        this.searchPresenter.loader = new MusicSearchLoader();
        this.historyView = (SearchHistoryView) this.rootView.findViewById(R.id.viewSearchHistory);
        // Hides both history and list (state 0), empties the in-memory keywords and then clears
        // the stored history on an io thread; the result of that clearing is not observed.
        this.historyView.clearListener = new SearchHistoryView.OnClearListener() {
            @Override
            public final void onClear() {
                SearchMusicFragment.this.updateViewState(0);
                MusicSearchLoader loader = SearchMusicFragment.this.searchPresenter.loader;
                loader.recentKeywords.clear();
                ObjectCache<List<String>> historyStore = loader.historyStore;
                Observable.create(new ObjectCache.ClearSource(historyStore)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new ObjectCache.ClearMapper(historyStore)).subscribe();
            }
        };
        // A tag click puts the tag in the input and searches for it at once.
        this.historyView.tagView.setOnTagClickListener(new HistoryTagView.OnTagClickListener() {
            @Override
            public final void onTagClick(String tag) {
                SearchMusicFragment.this.etKeywords.setText(tag);
                SearchMusicFragment.this.searchPresenter.search(tag);
            }
        });
        MusicSearchPresenter presenter = this.searchPresenter;
        MusicSearchLoader loader = presenter.loader;
        // Loads the stored history on an io thread and, through HistoryKeywordsFunction, makes it
        // the loader's recentKeywords before the observer runs on the main thread; the loader must
        // be assigned before this runs.
        loader.historyStore.load().map(new MusicSearchLoader.HistoryKeywordsFunction(loader)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MusicSearchPresenter.HistoryObserver(presenter));
        this.etKeywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // 3 is EditorInfo.IME_ACTION_SEARCH; returning false for any other action leaves
                // it to default handling.
                if (i != 3) {
                    return false;
                }
                SearchMusicFragment.this.searchPresenter.search(textView.getText().toString());
                return true;
            }
        });
        MusicSearchPresenter searchPresenter = this.searchPresenter;
        EditText editText = this.etKeywords;
        // A keyword is passed on only after 300 ms without a newer one. Example: typing "a" then
        // "ab" within 100 ms sends only "ab".
        Observable debounced = Observable.create(new MusicSearchPresenter.KeywordSource(searchPresenter, editText)).debounce(300L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io());
        // Only the search for the latest keyword is followed
        MusicSearchPresenter.SearchMapper mapper = new MusicSearchPresenter.SearchMapper(searchPresenter);
        int bufferSize = Observable.bufferSize();
        // Rejects a null mapper and a buffer size that is not positive before the switch-map is
        // built.
        ObjectHelper.requireNonNull(mapper, "mapper is null");
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        Observable switched;
        // A source that can give its value directly through call() is mapped at once, and a null
        // value yields Observable.empty(). Any other source is wrapped with the default buffer size.
        if (debounced instanceof ScalarCallable) {
            Object value = ((ScalarCallable) debounced).call();
            switched = value == null ? Observable.empty() : ObservableScalarXMap.scalarXMap((String) value, mapper);
        } else {
            // With delayErrors false, an error from the keyword source or from the active search
            // ends the stream at once.
            switched = RxJavaPlugins.onAssembly(new ObservableSwitchMap(debounced, mapper, bufferSize, false));
        }
        // Results are handled on the main thread, first by the ResultHandler filter and then by
        // the ResultObserver.
        switched.observeOn(AndroidSchedulers.mainThread()).filter(new MusicSearchPresenter.ResultHandler(searchPresenter, editText)).subscribe(new MusicSearchPresenter.ResultObserver(searchPresenter));
        // The list starts empty and is filled by setResults.
        this.adapter = new MusicAdapter(new ArrayList(), this, 1);
        this.adapter.bindToRecyclerView(this.recyclerView);
        showEmptyView(3);
    }

    /**
     * Saves a finished download to the DAO, records it, drops its index from the adapter's
     * visibleItems (which showMessage filled) and shows the row as no longer downloading.
     */
    @Override
    public final void updateAudioItem(DBTemplateAudioInfo item, int pos) {
        if (item != null) {
            if (!(this.audioDao == null || item == null)) {
                this.audioDao.updateInfo(item);
                TemplateAudioStats.record(item.categoryId, item.index, 1);
            }
            MusicAdapter adapter = this.adapter;
            String index = item.index;
            if (!TextUtils.isEmpty(index) && adapter.visibleItems.containsKey(index)) {
                adapter.visibleItems.remove(index);
            }
            this.adapter.updateDownloadState(pos, false, false);
        }
    }

    /**
     * With no player, only row i changes. With a player that has a play controller, the previously
     * selected row is cleared first so only one row looks selected; with a player but no
     * controller nothing changes. Example: selectedPosition 2 and i 5 clear row 2, then set row 5
     * to z.
     */
    @Override
    public final void selectItem(DBTemplateAudioInfo item, int i, boolean z) {
        if (!(this.adapter == null || item == null)) {
            if (this.currentPlayer == null) {
                this.adapter.updateRoundImageState(i, z, false);
            } else if (this.currentPlayer.playController != null) {
                if (!(-1 == this.adapter.selectedPosition || i == this.adapter.selectedPosition)) {
                    this.adapter.updateRoundImageState(this.adapter.selectedPosition, false, true);
                }
                this.adapter.updateRoundImageState(i, z, false);
            }
        }
    }

    @Override
    public final void updateViewState(int i) {
        // State 3 shows the history, or hides it when there are no keywords; states 1 and 2 show
        // the list; any other state hides both.
        if (i == 3) {
            List history = this.searchPresenter.loader.recentKeywords;
            if (history == null || history.isEmpty()) {
                this.historyView.setVisibility(8);
            } else {
                this.historyView.setTags(history);
                this.historyView.setVisibility(0);
            }
            this.recyclerView.setVisibility(8);
        } else if (i == 1) {
            this.recyclerView.setVisibility(0);
            this.historyView.setVisibility(8);
        } else if (i == 2) {
            this.recyclerView.setVisibility(0);
            this.historyView.setVisibility(8);
        } else {
            this.recyclerView.setVisibility(8);
            this.historyView.setVisibility(8);
        }
    }

    @Override
    public final void showItemProgress(String str, int i) {
        // Remembers the row position for an index; an empty index or position -1 is ignored.
        if (!TextUtils.isEmpty(str) && -1 != i) {
            this.trimIds.put(str, i);
        }
    }

    /**
     * Starts a download only for a non-null item, outside 500 ms of the previous click, with the
     * network available and a view attached; an item already downloading is left alone.
     */
    @Override
    public final void onDownloadClick(DBTemplateAudioInfo item, int position) {
        super.onDownloadClick(item, position);
        TemplateAudioDownloadPresenter presenter = this.musicPresenter;
        if (item != null && !ClickThrottle.isFastClick(500) && NetworkUtils.checkNetwork(presenter.context, true) && presenter.getMvpView() != null) {
            if (item.isDownloading) {
                return;
            }
            if (item != null && !item.isDownloading && presenter.getMvpView() != null) {
                // The local file path expected for this item: the audio directory plus the file
                // name taken from its url.
                String filePath = TemplateAudioPaths.audioDirPath + UrlUtils.getFileName(item.audioUrl);
                // A file already on disk for an item not yet ready marks it downloaded and points
                // it at that file; a ready item whose own file is missing is shown again.
                if (TemplateAudioStats.isFileExist(filePath) && !TemplateAudioDownloadPresenter.isAudioReady(item)) {
                    item.isDownloaded = true;
                    item.musicFilePath = filePath;
                    presenter.getMvpView().showAudioItem(item);
                } else if (!TemplateAudioStats.isFileExist(item.musicFilePath) && TemplateAudioDownloadPresenter.isAudioReady(item)) {
                    presenter.getMvpView().showAudioItem(item);
                }
                if (item != null && presenter.getMvpView() != null) {
                    // A ready row is shown as not downloading; any other row is shown as
                    // downloading from 0 progress.
                    if (TemplateAudioDownloadPresenter.isAudioReady(item)) {
                        presenter.getMvpView().updateDownloadState(position, false, false);
                    } else {
                        presenter.getMvpView().updateDownloadState(position, true, false);
                        presenter.getMvpView().updateProgress(position, 0);
                    }
                }
            }
            // An audio already ready is reported as a successful download for its row, and no
            // request is made.
            if (TemplateAudioDownloadPresenter.isAudioReady(item)) {
                presenter.getMvpView().showItemProgress(item.index, position);
                presenter.getMvpView().showDownloadResult(true, item.index);
                return;
            }
            // Marks the index in visibleItems, then downloads the url into the audio directory at
            // medium priority, with listeners that receive the presenter, item and row.
            presenter.getMvpView().showMessage(item.index);
            String dir = TemplateAudioPaths.audioDirPath;
            String fileName = UrlUtils.getFileName(item.audioUrl);
            MusicEventReporter.reportNameCategoryArgs(new Object[]{presenter.context, item.getName(), item.getCategoryName()});
            DebugLogger.log("====start_download , " + item.audioUrl + ", dir = " + dir + ", fileName = " + fileName);
            DownloadRequestBuilder requestBuilder = PRDownloader.download(item.audioUrl, dir, fileName);
            requestBuilder.setPriority(Priority.MEDIUM);
            DownloadRequest request = requestBuilder.build();
            request.setOnProgressListener(new TemplateAudioDownloadPresenter.AudioDownloadProgressListener(presenter, item, position));
            request.start(new TemplateAudioDownloadPresenter.AudioDownloadListener(presenter, item, dir, fileName, position));
        }
    }

    @Override
    public final void showMessage(String str) {
        if (this.adapter != null) {
            MusicAdapter adapter = this.adapter;
            if (!TextUtils.isEmpty(str)) {
                // Each index is stored with the value 1; updateAudioItem removes it when the
                // download is saved.
                adapter.visibleItems.put(str, 1);
            }
        }
    }

    @Override
    public final void showDownloadResult(boolean z, String str) {
        removeTrimRecord(z, str);
    }

    @Override
    public final void setResults(List<DBTemplateAudioInfo> list) {
        this.adapter.setNewData(list);
    }

    @Override
    public final void showEmpty(String keyword) {
        // The empty view's context must be an Activity; nothing changes while that Activity is
        // finishing.
        if (this.adapter != null && this.emptyView != null && this.emptyView.getContext() != null && !((Activity) this.emptyView.getContext()).isFinishing()) {
            this.adapter.setNewData(null);
            // The hint is the not-found text followed by the keyword in quotes, e.g. "rain" in
            // double quotes for the keyword rain.
            this.emptyView.setTvHint(AppContextProvider.getContext().getString(R.string.xiaoying_str_editor_music_search_empty_no_found) + "\"" + keyword + "\"");
            updateViewState(2);
        }
    }

    @Override
    public final void onLocalClick() {
        super.onLocalClick();
        // After the base handling, the search screen closes.
        loadArguments();
    }

    @Override
    public final void refreshList() {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void setAudioUrl(String url) {
        // The map is null after onDestroy, so a later call does nothing.
        if (this.mapDisposable != null && !TextUtils.isEmpty(url) && this.mapDisposable.containsKey(url)) {
            this.mapDisposable.get(url).dispose();
        }
    }

    @Override
    public final void showHistory(List<String> history) {
        this.historyView.setTags(history);
        // Visibility is decided from the loader's recentKeywords, not from the list passed in.
        updateViewState(3);
    }

    @Override
    public final void hideHistory() {
        this.historyView.setVisibility(8);
    }

    @Override
    public final void onPlayerInflated(View view) {
        if (this.currentPlayer != null) {
            this.currentPlayer.playLayout = view;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.searchPresenter != null) {
            MusicSearchPresenter presenter = this.searchPresenter;
            // The history is saved before the presenter is detached, so a new loader can read it
            // back through historyStore.load.
            presenter.loader.historyStore.save(presenter.loader.recentKeywords);
            if (presenter.disposable != null) {
                presenter.disposable.dispose();
            }
            this.searchPresenter.detachView();
        }
        if (this.mapDisposable != null) {
            // Only subscriptions not yet disposed are disposed; the map is then cleared and set to
            // null.
            for (Map.Entry<String, Disposable> entry : this.mapDisposable.entrySet()) {
                Disposable disposable = entry.getValue();
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                    DebugLogger.log("disposable.dispose");
                }
            }
            this.mapDisposable.clear();
            this.mapDisposable = null;
        }
        if (this.musicPresenter != null) {
            this.musicPresenter.detachView();
        }
    }

    /**
     * This handler and the next both receive each SelectableMusic event, and both close the screen
     * when the event carries a musicItem.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(SelectableMusic event) {
        if (!(event == null || event.musicItem == null)) {
            loadArguments();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMusicSelectedEvent(SelectableMusic event) {
        if (!(event == null || event.musicItem == null)) {
            loadArguments();
        }
    }

    /**
     * Removes this fragment with slide animations after clearing focus and hiding the keyboard;
     * with no fragment manager nothing happens.
     */
    public final void loadArguments() {
        if (getFragmentManager() != null) {
            if (this.etKeywords != null) {
                this.etKeywords.clearFocus();
                KeyboardHelper.hideKeyboard(AppContextProvider.getContext(), this.etKeywords);
            }
            getFragmentManager().beginTransaction().setCustomAnimations(R.anim.activity_slide_in_from_top, R.anim.activity_slide_out_to_top).remove(this).commit();
        }
    }

    public final void markPendingRefresh() {
        this.pendingUpdate = true;
    }
}
