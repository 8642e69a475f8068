/*
 * Stateless helpers that read the editor's current storyboard and effect selection.
 * ThemeDetailFragment uses them to decide whether theme rows can be selected and which row counts
 * as in use.
 */
package unnamed;

import teldedex.engine.storyboard.QStoryboard;

import android.text.TextUtils;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.mobile.engine.biz.clip.ClipUtils;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;
import com.selvanex.mobile.engine.model.effect.EngineSubtitleInfoModel;

import java.util.List;

public final class ThemeEffectUtils {
    /**
     * Returns null when the data source, its storyboard or its stream size is missing. Otherwise
     * it builds the subtitle list from the storyboard at the stream's width and height.
     */
    public static List<EngineSubtitleInfoModel> getSubtitleList(EffectDataSource effectDataSource) {
        if (effectDataSource == null) {
            return null;
        }
        MSize streamSize = effectDataSource.getStreamSize();
        QStoryboard storyboard = effectDataSource.workspace.storyboard;
        if (storyboard == null || streamSize == null) {
            return null;
        }
        return ClipUtils.buildSubtitleList(storyboard, new VeMSize(streamSize.width, streamSize.height));
    }

    /**
     * With an empty selector label only a special template counts as selected. With a label set,
     * only the model whose mPath equals it counts. Example: label "" and a special template give
     * true; label "/a" matches only a model with mPath "/a".
     */
    public static boolean isEffectSelected(EffectInfoModel effectInfoModel) {
        if (effectInfoModel == null) {
            return false;
        }
        String str = EffectSelector.getInstance().label;
        if ((TextUtils.isEmpty(str) && EffectRepository.isSpecialTemplate(effectInfoModel.mTemplateId))
                || (!TextUtils.isEmpty(str) && str.equals(effectInfoModel.mPath))) {
            return true;
        }
        return false;
    }

    /**
     * Reads storyboard property 16391 and returns it only when it is a String, otherwise null.
     */
    public static String getStoryboardString(QStoryboard qStoryboard) {
        Object property = qStoryboard.getProperty(16391);
        if (property instanceof String) {
            return (String) property;
        }
        return null;
    }
}
