/*
 * Receives one group's theme list from an Rx Single and turns it into rows for the presenter's
 * view. The subscription goes into the presenter's disposable container, so disposing that
 * container cancels a pending load. Each template's ttid is parsed to a numeric id and looked up
 * in the effect repository. A found effect gives the row its local path; a missing one leaves the
 * path null and marks the row for download. Results and errors are dropped once the view is
 * detached.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.editor.preview.fragment.theme.b.model.ThemeDetailModel;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;
import com.selvanex.teldedex.sdk.model.template.TemplateInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Shows the themes of one group: each becomes a theme row, marked for download when it is not
 * installed. Nothing happens while no view is attached.
 */
public final class GroupThemeObserver implements SingleObserver<List<TemplateInfo>> {
    final ThemeListPresenter presenter;
    final Context context;
    final String groupCode;

    public GroupThemeObserver(ThemeListPresenter presenter, Context context, String groupCode) {
        this.presenter = presenter;
        this.context = context;
        this.groupCode = groupCode;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        presenter.disposable.add(disposable);
    }

    @Override
    public void onSuccess(List<TemplateInfo> list) {
        if (presenter.getMvpView() == null) {
            return;
        }
        List<ThemeDetailModel> themeModels = new ArrayList<>();
        for (TemplateInfo info : list) {
            long templateId = TemplateIdUtils.parseTemplateId(info.ttid);
            EffectInfoModel model = EffectRepository.getInstance().getEffectById(templateId);
            themeModels.add(new ThemeDetailModel.Builder().templateId(templateId).name(info.strTitle)
                    .thumbUrl(info.strIcon).path(model != null ? model.mPath : null).themeItemType(0).needDownload(model == null).build());
        }
        ((ThemeListCallback) presenter.getMvpView()).onThemesLoaded(themeModels);
    }

    @Override
    public void onError(Throwable e) {
        // An error shows as an empty list, so the view treats a failed load like a group with no
        // themes.
        if (presenter.getMvpView() != null) {
            ((ThemeListCallback) presenter.getMvpView()).onThemesLoaded(new ArrayList<ThemeDetailModel>());
        }
    }
}
