/*
 * Receives on the main thread the template list read by CachedTemplateLoader, and decides whether
 * the server result should reach the view. A non-empty cached list is shown at once, and the
 * remote fetch then runs with notify false, so ResponseToThemeMapper only saves its result. An
 * empty cached list lets the remote fetch notify the view instead.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.editor.preview.fragment.theme.b.model.ThemeDetailModel;
import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class ThemeListObserver implements SingleObserver {
    final Context context;
    final String keyword;
    final ThemeListPresenter presenter;

    @Override
    public final void onSubscribe(Disposable disposable2) {
        // The subscription joins the presenter's composite, so detachView cancels a pending load.
        this.presenter.disposable.add(disposable2);
    }

    @Override
    public final void onSuccess(Object obj) {
        List<TemplateInfo> list = (List<TemplateInfo>) obj;
        // With no attached view, nothing is shown and no remote fetch starts.
        if (this.presenter.getMvpView() != null) {
            if (list != null && !list.isEmpty()) {
                ThemeListCallback mvpView = (ThemeListCallback) this.presenter.getMvpView();
                List<ThemeDetailModel> themeModels = new ArrayList<>();
                if (list != null && !list.isEmpty()) {
                    for (TemplateInfo info : list) {
                        // Each model gets the local effect's path when EffectRepository knows the
                        // id, and needDownload is true only when it does not.
                        long templateId = TemplateIdUtils.parseTemplateId(info.ttid);
                        EffectInfoModel model = EffectRepository.getInstance().getEffectById(templateId);
                        String path = null;
                        if (model != null) {
                            path = model.mPath;
                        }
                        themeModels.add(new ThemeDetailModel.Builder().templateId(templateId).name(info.strTitle)
                                .thumbUrl(info.strIcon).path(path).themeItemType(0).needDownload(model == null).build());
                    }
                }
                mvpView.onThemesLoaded(themeModels);
                ThemeListPresenter.fetchRemoteThemes(this.presenter, this.context, this.keyword, false);
                return;
            }
            ThemeListPresenter.fetchRemoteThemes(this.presenter, this.context, this.keyword, true);
        }
    }

    public ThemeListObserver(ThemeListPresenter themeListPresenter, Context context2, String str) {
        this.presenter = themeListPresenter;
        this.context = context2;
        this.keyword = str;
    }

    @Override
    public final void onError(Throwable th) {
        // On error the view receives null rather than an empty list, and no remote fetch is tried.
        if (this.presenter.getMvpView() != null) {
            ((ThemeListCallback) this.presenter.getMvpView()).onThemesLoaded(null);
        }
    }
}
