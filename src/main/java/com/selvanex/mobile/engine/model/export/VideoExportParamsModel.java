package com.selvanex.mobile.engine.model.export;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.GifExpModel;

/**
 * What an export needs: project, target path, size, codec, watermark and user data.
 */
public class VideoExportParamsModel {
    /** expType values: 0 480p, 1 720p, 2 1080p, 3 GIF, 4 2K, 5 4K. */
    public static final int EXP_TYPE_GIF = 3;

    public String prjPath;
    public String assignedPath;
    public VeMSize mStreamSizeVe;
    public int mDuration;
    public int expType;
    public int encodeType;
    public int decodeType;
    public int actionType;
    public boolean isSingleHW;
    public boolean isSlidePrj;
    public boolean isExportLocal;
    /** True unless the export must leave the project alone (a GIF export clears it). */
    public boolean bNeedUpdatePathToPrj = true;
    public boolean bShowWaterMark;
    public boolean bShowNicknameInWaterMark;
    public boolean bTransitionStatic;
    public long mWaterMarkTemplateId;
    public float videoBitrateScales = 1f;
    public GifExpModel gifParam;
    public String username;
    public String auid;
    public String duid;

    public boolean isGifExp() {
        return expType == EXP_TYPE_GIF;
    }
}
