/*
 * Chooses the watermark template id for an export. resolveWatermarkId returns 0 when the static
 * switch is off. It returns the model's own template id when the watermark is shown and that id is
 * positive. Otherwise pickWatermarkId branches on whether the language starts with "zh_", whether
 * the watermark is shown and whether a nickname with an auid is included. Only in the "zh_" case
 * with both set does it also branch on local export.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.mobile.engine.model.export.VideoExportParamsModel;

public final class WatermarkIdResolver {
    public static boolean watermarkEnabled = true;

    private static long pickWatermarkId(boolean isShowWaterMark, boolean isWatermarkHasAuid, boolean isExportLocal, String lang) {
        if (TextUtils.isEmpty(lang) || !lang.startsWith("zh_")) {
            if (isShowWaterMark && isWatermarkHasAuid) {
                return 5404319552844595211L;
            }
            if (isWatermarkHasAuid) {
                return 5404319552844595216L;
            }
            return 5404319552844595211L;
        } else if (isShowWaterMark && isWatermarkHasAuid) {
            return isExportLocal ? 5404319552844595210L : 5404319552844595220L;
        } else {
            if (isWatermarkHasAuid) {
                return 5404319552844595216L;
            }
            return 5404319552844595201L;
        }
    }

    public static boolean isKnownWatermarkId(long id) {
        if (id == 5404319552844595210L || id == 5404319552844595216L || id == 5404319552844595220L || id == 5404319552844595211L) {
            return true;
        }
        return false;
    }

    public static Long resolveWatermarkId(VideoExportParamsModel videoExportParamsModel, String lang) {
        long id;
        if (!watermarkEnabled) {
            return 0L;
        }
        if (videoExportParamsModel == null || !videoExportParamsModel.bShowWaterMark || videoExportParamsModel.mWaterMarkTemplateId <= 0) {
            boolean isWatermarkHasAuid = (videoExportParamsModel != null && videoExportParamsModel.bShowNicknameInWaterMark && !TextUtils.isEmpty(videoExportParamsModel.auid));
            // A model that hides the watermark and has no nickname auid gets 0. A null model
            // counts as showing the watermark, with no nickname and no local export.
            if (videoExportParamsModel == null || videoExportParamsModel.bShowWaterMark || isWatermarkHasAuid) {
                id = pickWatermarkId((videoExportParamsModel == null || videoExportParamsModel.bShowWaterMark), isWatermarkHasAuid, videoExportParamsModel != null && videoExportParamsModel.isExportLocal, lang);
            } else {
                id = 0;
            }
        } else {
            id = videoExportParamsModel.mWaterMarkTemplateId;
        }
        return Long.valueOf(id);
    }
}
