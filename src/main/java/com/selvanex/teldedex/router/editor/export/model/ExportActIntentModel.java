package com.selvanex.teldedex.router.editor.export.model;

import android.text.TextUtils;

import com.selvanex.teldedex.router.community.publish.PublishVideoInfo;

/**
 * What the export screen is asked to do (passed as JSON, VMSExportRouter).
 */
public class ExportActIntentModel {
    public String prjUrl;
    public String ttid;
    public String activityID;
    public String pageFrom;
    public String shareHashTag;
    public String localVideoPath;
    public String videoCoverUrl;
    public int exportType;
    public int moduleType;
    public int videoWidth;
    public int videoHeight;
    public boolean isSlideshowVideo;
    public boolean isVideoShowMode;
    public boolean isTemplateSource;
    public boolean isCloudComposite;
    public boolean isFromSocial;
    public CloudExportBean cloudExportBean;
    public PublishVideoInfo publishVideoInfo = new PublishVideoInfo();


    /**
     * True once the video has an id on the server.
     */
    public boolean hasUploaded() {
        return publishVideoInfo != null && !TextUtils.isEmpty(publishVideoInfo.puid);
    }

    /**
     * Name of moduleType for statistics: 1 slideshow, 3 template, otherwise editor.
     */
    public String getModuleTypeStr() {
        switch (moduleType) {
            case 1:
                return "slideshow";
            case 3:
                return "template";
            default:
                return "editor";
        }
    }
}
