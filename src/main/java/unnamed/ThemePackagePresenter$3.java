package unnamed;

import com.selvanex.teldedex.template.model.TemplateGroupInfo;

import java.util.List;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Hands remote groups to the view only when isLocalRead is true, which is when storage had nothing
 * to show. Otherwise the remote result only updates storage.
 */
final class ThemePackagePresenter$3 implements SingleObserver<List<TemplateGroupInfo>> {

    final ThemePackagePresenter presenter;

    final boolean isLocalRead;

    ThemePackagePresenter$3(ThemePackagePresenter presenter, boolean flag) {
        this.presenter = presenter;
        this.isLocalRead = flag;
    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        presenter.disposable.add(disposable);
    }

    @Override
    public final void onSuccess(List<TemplateGroupInfo> result) {
        if (isLocalRead) {
            presenter.getMvpView().onGroupsLoaded(result);
        }
    }
}
