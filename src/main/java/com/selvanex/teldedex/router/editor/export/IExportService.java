/*
 * Contract of the export module as an ARouter IProvider. Most methods take the hosting
 * FragmentActivity and read or update what is exported from it: project info, publish details,
 * cover, theme ids, subtitle text and video size. Others start the export, check storage space,
 * register an export listener and pass on activity results. getVideoCoverTitle,
 * getLoadLocalExportVideo and getExportFileName take no activity.
 */
package com.selvanex.teldedex.router.editor.export;

import androidx.fragment.app.FragmentActivity;

import android.content.Intent;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.ArrayList;


/**
 * The export module's service (ExportServiceImpl).
 */
public interface IExportService extends IProvider {
    void handleExport(FragmentActivity hostActivity, boolean rebuildParams, String str, boolean notifyOnly);

    String getApplyThemeSubId(FragmentActivity hostActivity, String str);

    String getSubtitleEffectText(FragmentActivity hostActivity);

    boolean isExportSpaceEnough(FragmentActivity hostActivity, String str);

    boolean isStoryVideo(FragmentActivity hostActivity);

    /**
     * Paired with updatePublishDetailInfo, which takes the same PublishDetailInfo type for the
     * same host.
     */
    PublishDetailInfo getPublishDetailInfo(FragmentActivity hostActivity);

    void updatePublishDetailInfo(FragmentActivity hostActivity, PublishDetailInfo publishDetailInfo);

    ExportPrjInfo getExportPrjInfo(FragmentActivity hostActivity);

    String getApplyThemeHexId(FragmentActivity hostActivity);

    String getPrjCoverPath(FragmentActivity hostActivity);

    void loadCover(FragmentActivity hostActivity, int width, int height, ImageView imageView);

    String getVideoCoverTitle(String str);

    /**
     * Lists exported videos kept on the device, each as a LocalVideoInfo.
     */
    ArrayList<LocalVideoInfo> getLoadLocalExportVideo();

    ExportVideoInfo getVideoInfoByExpType(FragmentActivity hostActivity);

    String getExportFileName(int type);

    boolean registerExportVideoListener(FragmentActivity hostActivity, long magicCode, long uniqueId, boolean slideProject);

    void handleExportVideoActivityResult(FragmentActivity hostActivity, int requestCode, int resultCode, Intent intent);

    String getPrjExportUrl(FragmentActivity hostActivity);
}
