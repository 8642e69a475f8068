package com.selvanex.teldedex.template.data;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.data.api.model.TemplateResponseInfo;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.callback.TemplateLoadCallback;
import com.selvanex.teldedex.templatex.db.TemplateDataManager;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The template lists of the older template screens, one per category key (a store model such as
 * "videoshow_transition"). A list is read from the template store's records and refreshed from the
 * template server; each template carries its list state (nState: 1 to download, 3 installed,
 * 8 downloading).
 */
public class TemplateManager {

    public static final int STATE_DOWNLOAD = 1;
    public static final int STATE_INSTALLED = 3;
    public static final int STATE_DOWNLOADING = 8;

    private static final TemplateManager INSTANCE = new TemplateManager();

    private final Map<String, List<TemplateInfo>> lists = new ConcurrentHashMap<>();
    private final Map<String, TemplateInfo> byTtid = new ConcurrentHashMap<>();
    private final Set<String> downloading = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    public static TemplateManager getInstance() {
        return INSTANCE;
    }

    private static String key(String ttid) {
        long id = XytManager.ttidHexStrToLong(ttid);
        return id != 0 ? XytManager.ttidLongToHex(id) : String.valueOf(ttid);
    }

    /** The store template as an older-screen template, with its current state. */
    public static TemplateInfo toTemplateInfo(QETemplateInfo info) {
        TemplateInfo t = new TemplateInfo();
        t.ttid = info.ttid;
        t.tcid = info.tcid != null ? info.tcid : info.model;
        t.strTitle = info.getDefaultTitle();
        t.strIntro = info.getIntroFromTemplate();
        t.strIcon = info.iconFromTemplate != null ? info.iconFromTemplate : info.showImg;
        t.strUrl = info.downUrl;
        t.strPreviewurl = info.previewurl;
        t.strVer = String.valueOf(info.version);
        t.strSceneCode = info.groupCode;
        t.templateExtend = info.templateExtend;
        t.nMark = (info.newFlag != 0 ? TemplateInfo.MARK_NEW : 0) | (info.hotFlag != 0 ? TemplateInfo.MARK_HOT : 0);
        return t;
    }

    /** Rebuilds the list of key from the store's records. */
    private List<TemplateInfo> build(String key) {
        List<TemplateInfo> list = new ArrayList<>();
        for (QETemplateInfo info : TemplateDataManager.getInstance().getInfoDao().queryListByModel(key)) {
            TemplateInfo known = byTtid.get(key(info.ttid));
            TemplateInfo t = toTemplateInfo(info);
            t.nState = known != null ? known.nState : 0;
            refreshState(t);
            byTtid.put(key(t.ttid), t);
            list.add(t);
        }
        lists.put(key, list);
        return list;
    }

    /** The list of key, read from the store's records the first time. */
    public List<TemplateInfo> getTemplateList(String key) {
        if (key == null) {
            return new ArrayList<>();
        }
        List<TemplateInfo> list = lists.get(key);
        return list != null ? list : build(key);
    }

    public List<TemplateInfo> getTemplates(String key) {
        return getTemplateList(key);
    }

    public List<TemplateInfo> getTemplateInfoList(String key) {
        return getTemplateList(key);
    }

    /**
     * Reads the list of key again from the store's records and asks the template server for the
     * newest list of that kind (its answer refreshes the list once more).
     */
    public void loadTemplateList(Context context, final String key) {
        build(key);
        TemplateType type = typeOf(key);
        if (type != null) {
            com.selvanex.teldedex.templatex.TemplateManager.loadTemplates(type, new TemplateLoadCallback<List<QETemplateInfo>>() {
                @Override
                public void onSuccess(TemplateLoadError error, List<QETemplateInfo> data) {
                    build(key);
                }
            });
        }
    }

    public void refreshTemplates(Context context, String key) {
        loadTemplateList(context, key);
    }

    /**
     * A category of plain files (music, pictures) rather than template kinds of the store; their
     * templates are checked by their own files.
     */
    public static boolean isCustomCategory(String tcid) {
        return tcid != null && typeOf(tcid) == null;
    }

    private static TemplateType typeOf(String key) {
        for (TemplateType type : TemplateType.values()) {
            if (type.getValue().equals(key)) {
                return type;
            }
        }
        return null;
    }

    /** Whether the list of key has a template marked new. */
    public boolean hasNewTemplate(Context context, String key) {
        for (TemplateInfo info : getTemplateList(key)) {
            if ((info.nMark & TemplateInfo.MARK_NEW) != 0) {
                return true;
            }
        }
        return false;
    }

    public TemplateInfo getTemplateInfo(String key, String ttid) {
        for (TemplateInfo info : getTemplateList(key)) {
            if (key(info.ttid).equals(key(ttid))) {
                return info;
            }
        }
        return null;
    }

    /** The template with this id in any list read so far, else from the store's records. */
    public TemplateInfo getTemplateInfo(String ttid) {
        if (TextUtils.isEmpty(ttid)) {
            return null;
        }
        TemplateInfo info = byTtid.get(key(ttid));
        if (info == null) {
            QETemplateInfo stored = TemplateDataManager.getInstance().getInfoDao().queryByTtid(key(ttid));
            if (stored != null) {
                info = toTemplateInfo(stored);
                refreshState(info);
                byTtid.put(key(ttid), info);
            }
        }
        return info;
    }

    public TemplateInfo getTemplateInfo(Context context, String ttid) {
        return getTemplateInfo(ttid);
    }

    /** The template of this engine type and code (the code is the template's id). */
    public TemplateInfo findTemplateInfo(Context context, String templateType, String templateCode) {
        return getTemplateInfo(templateCode);
    }

    /** Forgets the list kept for key; the next read rebuilds it from the store's records. */
    public void clearCache(Context context, String key) {
        lists.remove(key);
    }

    /** Keeps a template server answer as the list of key. */
    public void saveTemplateResponseList(Context context, String key, List<TemplateResponseInfo> responseList) {
        List<TemplateInfo> list = new ArrayList<>();
        if (responseList != null) {
            for (TemplateResponseInfo response : responseList) {
                TemplateInfo t = new TemplateInfo();
                t.ttid = response.index;
                t.tcid = key;
                t.strTitle = response.name;
                t.strIntro = response.description;
                t.strIcon = response.thumbUrl;
                t.strPreviewurl = response.previewUrl;
                t.strUrl = response.downloadUrl;
                t.strVer = response.engineVersion;
                t.strScene = response.sceneName;
                t.templateExtend = response.templateExtend;
                try {
                    t.nSize = Integer.parseInt(response.fileSize);
                } catch (NumberFormatException e) {
                    t.nSize = 0;
                }
                refreshState(t);
                saveTemplateInfo(t);
                list.add(t);
            }
        }
        lists.put(key, list);
    }

    /** Keeps info as the known state of its template. */
    public void saveTemplateInfo(TemplateInfo info) {
        if (info != null && info.ttid != null) {
            byTtid.put(key(info.ttid), info);
        }
    }

    public void updateTemplateInfo(TemplateInfo info) {
        saveTemplateInfo(info);
    }

    /** The known state of the template with this id changed; a finished download ends here. */
    public void updateTemplate(String ttid) {
        TemplateInfo info = getTemplateInfo(ttid);
        if (info != null && info.nState != STATE_DOWNLOADING) {
            downloading.remove(key(ttid));
        }
    }

    /** A download of the template started (true) or ended (false). */
    public void setDownloading(String ttid, boolean started) {
        if (started) {
            downloading.add(key(ttid));
        } else {
            downloading.remove(key(ttid));
        }
        TemplateInfo info = byTtid.get(key(ttid));
        if (info != null) {
            refreshState(info);
        }
    }

    public boolean isDownloadStarted(TemplateInfo info) {
        return info != null && downloading.contains(key(info.ttid));
    }

    public boolean isDownloadPending(TemplateInfo info) {
        return isDownloadStarted(info);
    }

    /** Sets nState from the device: downloading, installed, or still to download. */
    public void refreshState(TemplateInfo info) {
        if (info == null) {
            return;
        }
        if (downloading.contains(key(info.ttid))) {
            info.nState = STATE_DOWNLOADING;
        } else if (XytManager.getXytInfo(XytManager.ttidHexStrToLong(info.ttid)) != null) {
            info.nState = STATE_INSTALLED;
        } else {
            info.nState = STATE_DOWNLOAD;
        }
    }
}
