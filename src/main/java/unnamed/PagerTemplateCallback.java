/*
 * Forwards template-list load results, with their load error, to the view of a
 * SubtitleAnimationPagerPresenter, logging each and dropping it when the view is null.
 */
package unnamed;

import com.selvanex.teldedex.templatex.callback.TemplateLoadCallback;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;

import java.util.List;

/**
 * TemplateLoadCallback for {@link SubtitleAnimationPagerPresenter}
 */
public final class PagerTemplateCallback implements TemplateLoadCallback {
    final SubtitleAnimationPagerPresenter presenter;

    public PagerTemplateCallback(SubtitleAnimationPagerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(TemplateLoadError templateLoadError, Object object) {
        // Unchecked cast: the loader must pass a List of QETemplateInfo or null, and null is
        // passed on to showTemplates.
        List<QETemplateInfo> qeTemplateInfos = (List<QETemplateInfo>) object;
        DebugLogger.log("SubtitleAnimationPagerView : onResult qeTemplateInfos = " + (qeTemplateInfos == null ? "null" : qeTemplateInfos.size()));
        //如果返回空界面关闭了，就不处理回调
        if (presenter.getMvpView() == null) {
            return;
        }
        // The load error object goes to the view together with the list.
        presenter.getMvpView().showTemplates(templateLoadError, qeTemplateInfos);
    }

    @Override
    public final void onError(int code, String errorMessage) {
        // Logged before the view check, so a dropped failure still shows in the log.
        DebugLogger.log("SubtitleAnimationPagerView : onError code = " + code + " , message = " + errorMessage);
        //如果返回空界面关闭了，就不处理回调
        if (presenter.getMvpView() == null) {
            return;
        }
        presenter.getMvpView().showError(code, errorMessage);
    }
}
