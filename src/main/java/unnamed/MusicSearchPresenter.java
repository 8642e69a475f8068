/*
 * search disposes any running search and subscribes a ResultObserver, which stores the new
 * Disposable in the disposable field, so only the latest call can be cancelled. KeywordSource,
 * SearchMapper and ResultHandler build a typed-text chain: text changes become trimmed searches on
 * the io thread, and results are filtered to those that match the box. showResult turns a model
 * into a results list or an empty state, and HistoryObserver shows a non-empty keyword history.
 * Each view call checks getMvpView for null first, so results that arrive after the view is gone
 * are dropped.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.selvanex.teldedex.explorer.music.search.model.SearchMusicModel;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs music searches for the search screen, from typed text or a confirmed keyword.
 */
public final class MusicSearchPresenter extends MvpPresenter<MusicSearchView> {
    public MusicSearchLoader loader;
    public Disposable disposable;

    /** Searches the keyword at once; an empty keyword shows the history. */
    public final void search(String keyword) {
        // Unlike SearchMapper, this does not trim: a keyword made only of spaces is searched as it
        // is.
        if (TextUtils.isEmpty(keyword)) {
            if (getMvpView() != null) {
                getMvpView().updateViewState(3);
            }
            return;
        }
        // Disposing the earlier search keeps its late result from overwriting the new one.
        if (disposable != null) {
            disposable.dispose();
        }
        // loader must be set before search is called, because a null loader here throws.
        loader.search(keyword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver(this));
    }

    void showResult(SearchMusicModel model) {
        MusicSearchView view = getMvpView();
        if (view == null || model == null) {
            return;
        }
        // A null or empty list shows the empty state with the model's keywords; otherwise the
        // results are set before switching to state 1.
        if (model.dataList == null || model.dataList.isEmpty()) {
            view.showEmpty(model.keywords);
        } else {
            view.setResults(model.dataList);
            view.updateViewState(1);
        }
    }

    /** Emits the search box text on every change. */
    static final class KeywordSource implements ObservableOnSubscribe<String> {
        final MusicSearchPresenter presenter;
        final EditText editText;

        KeywordSource(MusicSearchPresenter presenter, EditText editText) {
            this.presenter = presenter;
            this.editText = editText;
        }

        @Override
        public void subscribe(final ObservableEmitter<String> emitter) {
            final TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Emits after every change, including a cleared box, which gives an empty
                    // string that SearchMapper turns into no search.
                    emitter.onNext(s.toString());
                }
            };
            editText.addTextChangedListener(watcher);
            // When the chain is disposed, the watcher is removed, so the EditText stops feeding an
            // emitter that is finished.
            emitter.setCancellable(() -> editText.removeTextChangedListener(watcher));
        }
    }

    /** Maps a keyword to its search; an empty keyword gives the history and no search. */
    static final class SearchMapper implements Function<String, ObservableSource<SearchMusicModel>> {
        final MusicSearchPresenter presenter;

        SearchMapper(MusicSearchPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public ObservableSource<SearchMusicModel> apply(String keyword) {
            // Trimming first means "  rock " searches "rock"; if the text is empty after trimming,
            // Observable.empty() emits nothing, so no result reaches the screen for that text.
            if (TextUtils.isEmpty(keyword.trim())) {
                return Observable.empty();
            }
            return presenter.loader.search(keyword.trim()).subscribeOn(Schedulers.io());
        }
    }

    /** Lets only the result of the text still in the box through. */
    static final class ResultHandler implements Predicate<SearchMusicModel> {
        final MusicSearchPresenter presenter;
        final EditText editText;

        ResultHandler(MusicSearchPresenter presenter, EditText editText) {
            this.presenter = presenter;
            this.editText = editText;
        }

        @Override
        public boolean test(SearchMusicModel model) {
            // Drops any result whose keywords differ from the trimmed text now in the box. For
            // example, a result for "roc" that arrives after the box reads "rock" is dropped.
            return model != null && model.keywords != null && model.keywords.equals(editText.getText().toString().trim());
        }
    }

    static final class ResultObserver implements Observer<SearchMusicModel> {
        final MusicSearchPresenter presenter;

        ResultObserver(MusicSearchPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Storing the subscription here is what lets the next search() call cancel it.
            presenter.disposable = d;
        }

        @Override
        public void onNext(SearchMusicModel model) {
            presenter.showResult(model);
        }

        @Override
        public void onError(Throwable e) {
            // A failure is logged and switches the view to state 2.
            DebugLogger.d("music search failed: " + e);
            if (presenter.getMvpView() != null) {
                presenter.getMvpView().updateViewState(2);
            }
        }

        @Override
        public void onComplete() {
        }
    }

    static final class HistoryObserver implements Observer<List<String>> {
        final MusicSearchPresenter presenter;

        HistoryObserver(MusicSearchPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(List<String> history) {
            // A null or empty history leaves the view as it is; hideHistory is not called.
            if (presenter.getMvpView() != null && history != null && !history.isEmpty()) {
                presenter.getMvpView().showHistory(history);
            }
        }

        /**
         * History errors are ignored, and nothing is shown.
         */
        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    }
}
