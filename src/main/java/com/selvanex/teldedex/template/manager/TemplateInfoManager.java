package com.selvanex.teldedex.template.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytExtraInfo;
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.teldedex.sdk.model.editor.TemplateItemData;
import com.selvanex.teldedex.templatex.db.TemplateDataManager;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The installed templates as the editor and the old template screens see them: file path, id,
 * title and thumbnail of each, read from the installed-template registry (XytManager) and the
 * store's records.
 */
public class TemplateInfoManager {

    /** External file of a template that holds its cover picture. */
    private static final int FILE_COVER = 3;

    private static final TemplateInfoManager INSTANCE = new TemplateInfoManager();

    public static TemplateInfoManager getInstance() {
        return INSTANCE;
    }

    /** The file of an installed template, or null. */
    public String getTemplatePath(long ttid) {
        return XytManager.getTemplatePath(ttid);
    }

    /**
     * The id of the template file at path: the installed template's id, else the id its file name
     * carries ("0x....xyt"), else 0.
     */
    public long getTemplateID(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        XytInfo info = XytManager.getXytInfo(path);
        if (info != null) {
            return info.ttidLong;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return XytManager.ttidHexStrToLong(dot > 0 ? name.substring(0, dot) : name);
    }

    public boolean isDownloaded(String ttid) {
        return getTemplatePath(XytManager.ttidHexStrToLong(ttid)) != null;
    }

    /** Whether the template with this id still has to be downloaded. */
    public boolean needDownload(String ttid) {
        return !isDownloaded(ttid);
    }

    public boolean needDownload(long ttid) {
        return getTemplatePath(ttid) == null;
    }

    /** The store title of the template, else the installed template's own title. */
    public String getTemplateName(long ttid) {
        QETemplateInfo info = TemplateDataManager.getInstance().getInfoDao().queryByTtid(XytManager.ttidLongToHex(ttid));
        if (info != null && !TextUtils.isEmpty(info.getDefaultTitle())) {
            return info.getDefaultTitle();
        }
        XytInfo xytInfo = XytManager.getXytInfo(ttid);
        return xytInfo != null ? xytInfo.title : null;
    }

    /** The title to show; the store keeps one title per template, whatever the language. */
    public String getTemplateTitle(long ttid, int langId) {
        return getTemplateName(ttid);
    }

    public String getTemplateExternalFile(long ttid, int subTemplateId, int fileId) {
        XytExtraInfo extraInfo = XytManager.getXytExtraInfo(ttid, subTemplateId, fileId);
        return extraInfo != null ? extraInfo.filePath : null;
    }

    /** The template's cover picture scaled down to about width x height, or null. */
    public Bitmap getTemplateThumbnail(long ttid, int width, int height) {
        String cover = getTemplateExternalFile(ttid, 0, FILE_COVER);
        if (cover == null || !new File(cover).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cover, options);
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(cover, options);
    }

    /** The installed template with this id, or null. */
    public TemplateItemData getTemplateItemData(long ttid) {
        XytInfo xytInfo = XytManager.getXytInfo(ttid);
        return xytInfo != null ? toItemData(xytInfo) : null;
    }

    /** All installed templates. */
    public List<TemplateItemData> getItemDataList() {
        List<TemplateItemData> list = new ArrayList<>();
        for (XytInfo xytInfo : XytManager.getXytInfoList(-1)) {
            list.add(toItemData(xytInfo));
        }
        return list;
    }

    private TemplateItemData toItemData(XytInfo xytInfo) {
        TemplateItemData data = new TemplateItemData();
        data.lID = xytInfo.ttidLong;
        data.strPath = xytInfo.filePath;
        data.strTitle = xytInfo.title;
        QETemplateInfo info = TemplateDataManager.getInstance().getInfoDao().queryByTtid(XytManager.ttidLongToHex(xytInfo.ttidLong));
        if (info != null) {
            if (!TextUtils.isEmpty(info.getDefaultTitle())) {
                data.strTitle = info.getDefaultTitle();
            }
            data.strIntro = info.getIntroFromTemplate();
            data.strIcon = info.iconFromTemplate != null ? info.iconFromTemplate : info.showImg;
        }
        return data;
    }
}
