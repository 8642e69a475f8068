package unnamed;

import android.content.Context;
import java.util.List;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class TemplateAudioListPresenter extends MvpPresenter<AudioListView> {

    /**
     * Used by the list query so the repository can reach app resources.
     */
    public Context context;

    public static final class AudioListObserver implements Observer {
        final TemplateAudioListPresenter presenter;

        @Override
        public void onSubscribe(Disposable d) {
            // The view may already be detached, so every call into it checks for null first.
            if (presenter.getMvpView() != null)
                presenter.getMvpView().setDisposable(d);
        }

        @Override
        public void onNext(Object t) {
            // The emitted value must be a List of audio items. Any other type fails the cast.
            List list = (List) t;
            Logger2.a("onNext == " + list.size());
            if (presenter.getMvpView() != null)
                presenter.getMvpView().showAudioList(list);
        }

        @Override
        public void onError(Throwable e) {
            // Errors are only logged, and the view is not told.
            Logger2.a("onError == " + e.getMessage());
        }

        @Override
        public void onComplete() {
        }

        public AudioListObserver(TemplateAudioListPresenter presenter) {
            this.presenter = presenter;
        }
    }
}
