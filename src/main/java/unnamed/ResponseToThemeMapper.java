/*
 * RxJava map step in fetchRemoteThemes that turns the server response into theme models on an io
 * thread. It stores the raw template list with the template manager under the keyword. It then
 * builds one ThemeDetailModel per entry in server order and flags entries with no local effect as
 * needing download.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.editor.preview.fragment.theme.b.model.ThemeDetailModel;
import com.selvanex.teldedex.template.data.api.model.TemplateResponseInfo;
import com.selvanex.teldedex.template.data.api.model.TemplateResponseList;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.functions.Function;

final class ResponseToThemeMapper implements Function {
    final Context context;
    final String keyword;
    final ThemeListPresenter presenter;

    @Override
    public final Object apply(Object obj) throws Exception {
        List themeModels;
        ApiResponse2 apiResponse2 = (ApiResponse2) obj;
        // A null response or null data yields an empty list, and nothing is saved.
        if (apiResponse2 == null || apiResponse2.data == null) {
            themeModels = new ArrayList();
        } else {
            List<TemplateResponseInfo> list = ((TemplateResponseList) apiResponse2.data).templateInfoList;
            // The save happens before the emptiness check, so a null or empty server list is also
            // passed on to saveTemplateResponseList.
            com.selvanex.teldedex.template.data.TemplateManager.getInstance().saveTemplateResponseList(this.context, this.keyword, list);
            themeModels = new ArrayList();
            if (list != null && !list.isEmpty()) {
                for (TemplateResponseInfo templateResponseInfo : list) {
                    long templateId = TemplateIdUtils.parseTemplateId(templateResponseInfo.index);
                    EffectInfoModel effectById = EffectRepository.getInstance().getEffectById(templateId);
                    // needDownload is true exactly when EffectRepository has no effect for the
                    // parsed id; no local path is set on these models.
                    ThemeDetailModel.Builder builder = new ThemeDetailModel.Builder().templateId(templateId).name(templateResponseInfo.name).thumbUrl(templateResponseInfo.thumbUrl).themeItemType(0).needDownload(effectById == null);
                    themeModels.add(builder.build());
                }
            }
        }
        return themeModels;
    }

    ResponseToThemeMapper(ThemeListPresenter themeListPresenter, Context context2, String str) {
        this.presenter = themeListPresenter;
        this.context = context2;
        this.keyword = str;
    }
}
