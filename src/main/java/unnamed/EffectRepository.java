/*
 * Process-wide holder for the template provider cache and the condition model used to load it.
 * updateCondition rebuilds the conditions from a project and schedules a background refresh and
 * reload. The lookup methods read effects from the cache by index, key or template id.
 */
package unnamed;

import teldedex.engine.base.QStyle;
import teldedex.engine.base.QUtils;

import android.content.Context;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.sdk.model.TemplateConditionModel;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import com.selvanex.teldedex.template.data.TemplateManager;
import com.selvanex.teldedex.template.provider.TemplateProvider;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;
import io.reactivex.schedulers.Schedulers;

public final class EffectRepository {

    private static EffectRepository instance;
    /**
     * Null until updateCondition runs; loadTemplates and EffectListPresenter pass it to the cache
     * as it stands.
     */
    public TemplateConditionModel conditionModel;

    public TemplateProvider cache = new TemplateProvider(1);

    private EffectRepository() {
        // Empty
    }

    public static EffectRepository getInstance() {
        if (instance == null) {
            instance = new EffectRepository();
        }
        return instance;
    }

    public static boolean isSpecialTemplate(long templateId) {
        return 72057594037927936L == templateId;
    }

    public static boolean isMainTemplateType(long templateId) {
        return QStyle.QTemplateIDUtils.getTemplateType(templateId) == 1;
    }

    public final EffectInfoModel getEffectAt(int index) {
        return cache.getEffect(index);
    }

    public final EffectInfoModel getEffectByKey(String key) {
        int index = cache.indexOf(key);
        return cache.getEffect(index);
    }

    public final void loadTemplates(Context context) {
        // The region flag from AppStateModel is passed through as the cache's rate-limit argument.
        boolean needRateLimit = AppStateModel.getInstance().isInChina();

        cache.load(context, -1L, conditionModel, needRateLimit);
    }

    public final void updateCondition(DataItemProject dataItem) {
        // A fresh model on each call; with a null project it keeps the default layout and photo
        // settings.
        conditionModel = new TemplateConditionModel();

        if (dataItem != null) {
            boolean isPhotoMode = dataItem.isMVPrj();

            conditionModel.mLayoutMode = QUtils.getLayoutMode(dataItem.streamWidth, dataItem.streamHeight);
            conditionModel.isPhoto = isPhotoMode;
        }

        // Refresh theme templates in the background
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                // Runs on the io scheduler and reads conditionModel only when it executes, so a
                // later updateCondition call may replace the model before the reload.
                TemplateManager.getInstance().refreshTemplates(AppContextProvider.getAppContext(), TemplateThemes.THEMES_KEY);
                loadTemplates(AppContextProvider.getAppContext());
            }
        });
    }

    public final EffectInfoModel getEffectById(long templateId) {
        return cache.getEffectByTemplateId(templateId);
    }
}
