package com.selvanex.teldedex.router.editor.export;

import android.content.Intent;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.ArrayList;

import unnamed.HostActivity;

/**
 * The export module's service (ExportServiceImpl).
 */
public interface IExportService extends IProvider {
    void handleExport(HostActivity hostActivity, boolean rebuildParams, String str, boolean notifyOnly);

    String getApplyThemeSubId(HostActivity hostActivity, String str);

    String getSubtitleEffectText(HostActivity hostActivity);

    boolean isExportSpaceEnough(HostActivity hostActivity, String str);

    boolean isStoryVideo(HostActivity hostActivity);

    PublishDetailInfo getPublishDetailInfo(HostActivity hostActivity);

    void updatePublishDetailInfo(HostActivity hostActivity, PublishDetailInfo publishDetailInfo);

    ExportPrjInfo getExportPrjInfo(HostActivity hostActivity);

    String getApplyThemeHexId(HostActivity hostActivity);

    String getPrjCoverPath(HostActivity hostActivity);

    void loadCover(HostActivity hostActivity, int width, int height, ImageView imageView);

    String getVideoCoverTitle(String str);

    ArrayList<LocalVideoInfo> getLoadLocalExportVideo();

    ExportVideoInfo getVideoInfoByExpType(HostActivity hostActivity);

    String getExportFileName(int type);

    boolean registerExportVideoListener(HostActivity hostActivity, long magicCode, long uniqueId, boolean slideProject);

    void handleExportVideoActivityResult(HostActivity hostActivity, int requestCode, int resultCode, Intent intent);

    String getPrjExportUrl(HostActivity hostActivity);
}
