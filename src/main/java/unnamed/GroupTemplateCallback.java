/*
 * Forwards package-list load results to the view of a SubtitleAnimationGroupPresenter, logging
 * each result and dropping it when the view is null.
 */
package unnamed;

import com.selvanex.teldedex.templatex.callback.TemplateLoadCallback;
import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;

import java.util.List;

/**
 * TemplateLoadCallback for {@link SubtitleAnimationGroupPresenter}
 */
public final class GroupTemplateCallback implements TemplateLoadCallback {
    final SubtitleAnimationGroupPresenter presenter;

    public GroupTemplateCallback(SubtitleAnimationGroupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(TemplateLoadError templateLoadError, Object object) {
        // Unchecked cast: the loader must pass a List of QETemplatePackage or null, and null
        // reaches the view as it is.
        List<QETemplatePackage> qeTemplatePackages = (List<QETemplatePackage>) object;
        // Logs the list size, or "null" when no list came back.
        DebugLogger.log("SubtitleAnimationView requestGroupList : onResult qeTemplatePackages = " + (qeTemplatePackages == null ? "null" : qeTemplatePackages.size()));
        //如果返回空界面关闭了，就不处理回调
        if (presenter.getMvpView() == null) {
            return;
        }
        presenter.getMvpView().onPackagesLoaded(qeTemplatePackages);
    }

    @Override
    public final void onError(int code, String errorMessage) {
        // Logged before the view check, so a failure still shows in the log when it is dropped.
        DebugLogger.log("SubtitleAnimationView requestGroupList : onError code = " + code + " ，message = " + errorMessage);
        //如果返回空界面关闭了，就不处理回调
        if (presenter.getMvpView() == null) {
            return;
        }
        presenter.getMvpView().onLoadFailed();
    }
}
