/*
 * Holds the parts of an RxJava pipeline that loads the template audio list. AudioListQueryFunction
 * ignores its input and returns the list queried from TemplateAudioRepository with the presenter's
 * context. AudioListObserver hands the subscription's Disposable and each emitted list to the
 * view. Both use raw types, so the observer casts each emission to List.
 */
package unnamed;

import android.content.Context;
import java.util.List;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public final class TemplateAudioListPresenter extends MvpPresenter<AudioListView> {

    public Context context;

    public static final class AudioListObserver implements Observer {
        final TemplateAudioListPresenter presenter;

        @Override
        public void onSubscribe(Disposable d) {
            // With no view attached the Disposable is not handed over.
            if (presenter.getMvpView() != null)
                presenter.getMvpView().setDisposable(d);
        }

        @Override
        public void onNext(Object t) {
            // An emission that is not a List throws ClassCastException here.
            List list = (List) t;
            DebugLogger.a("onNext == " + list.size());
            if (presenter.getMvpView() != null)
                presenter.getMvpView().showAudioList(list);
        }

        @Override
        public void onError(Throwable e) {
            // Errors are only logged, so the view is never told that the query failed.
            DebugLogger.a("onError == " + e.getMessage());
        }

        @Override
        public void onComplete() {
        }

        public AudioListObserver(TemplateAudioListPresenter presenter) {
            this.presenter = presenter;
        }
    }

    public static final class AudioListQueryFunction implements Function {
        final TemplateAudioListPresenter presenter;

        @Override
        public Object apply(Object o) throws Exception {
            // The input value is ignored, and each call runs a fresh query.
            return TemplateAudioRepository.Companion.getInstance().queryAudioList(presenter.context);
        }

        public AudioListQueryFunction(TemplateAudioListPresenter presenter) {
            this.presenter = presenter;
        }
    }
}
