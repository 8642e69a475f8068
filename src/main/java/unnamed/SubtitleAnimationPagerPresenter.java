/*
 * Presenter for the subtitle animation pager view. It loads one group's templates and passes the
 * result or error to the view while the view is attached. It also turns a template file's ttid
 * into a hex string.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.callback.TemplateLoadCallback;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.mobile.engine.utils.TemplateIdUtils;

public final class SubtitleAnimationPagerPresenter extends MvpPresenter<SubtitleAnimationPagerView> {

    private Context context;

    public SubtitleAnimationPagerPresenter(Context context) {
        this.context = context;
    }

    /** Loads the animation templates of one group into the view. */
    public void loadAnimationItems(String groupCode) {
        // Results that arrive after the view detaches are dropped.
        TemplateManager.loadTemplateList(groupCode, new TemplateLoadCallback<List<QETemplateInfo>>() {
            @Override
            public void onSuccess(TemplateLoadError error, List<QETemplateInfo> data) {
                if (isViewAttached()) {
                    getMvpView().showTemplates(error, data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getMvpView().showError(code, msg);
                }
            }
        });
    }

    /**
     * Returns null for a null or empty path, or when XytManager finds no info for it; otherwise
     * returns the info's ttidLong as a hex string.
     */
    public static String getTtidHex(String path) {
        if (TextUtils.isEmpty(path)) return null;

        final XytInfo info = XytManager.queryXytInfo(path);
        if (info == null) return null;

        return TemplateIdUtils.ttidToHexString(info.ttidLong);
    }
}
