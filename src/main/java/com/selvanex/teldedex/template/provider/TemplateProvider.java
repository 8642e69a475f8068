/*
 * Holds the installed templates of one engine template type as EffectInfoModel entries, in a list
 * guarded by the instance lock. load reads the registry through XytManager, sorts the entries by
 * id and marks each one downloaded. loadTemplates and init only forward to load, and load does not
 * use the group, condition or region arguments. Every index and id lookup ends in
 * getEffectInfo(int), which returns null out of range. Thumbnails come from TemplateInfoManager's
 * cover decoding.
 */
package com.selvanex.teldedex.template.provider;

import android.content.Context;
import android.graphics.Bitmap;

import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;
import com.selvanex.teldedex.template.manager.TemplateInfoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The installed templates of one engine template type (the top byte of their ids: 1 themes,
 * 3 transitions, 6 effects, 12 picture-in-picture frames ...) as a list of effect models, with
 * their thumbnails. load() reads the list again; until then it is empty.
 */
public class TemplateProvider {
    /**
     * Side length in pixels asked of getTemplateThumbnail by getThumbnail(long). The decode
     * doubles its sample size while the picture stays at least twice this size, so a 1000x800
     * cover decodes with sample size 4, to 250x200.
     */
    private static final int THUMB_SIZE = 200;

    private final int templateType;
    private final List<EffectInfoModel> effects = new ArrayList<>();

    public TemplateProvider(int templateType) {
        this.templateType = templateType;
    }

    public static String getTemplatePath(long ttid) {
        return XytManager.getTemplatePath(ttid);
    }

    /** Reads the installed templates of this type, ordered by id. */
    public synchronized void load(Context context, long groupId, Object condition, boolean inChina) {
        // The list is cleared first so a reload replaces it rather than appending to it.
        effects.clear();
        List<XytInfo> infos = XytManager.getXytInfoList(templateType);
        // Ascending ttidLong order makes an index mean the same template across loads, as long as
        // the installed set is unchanged.
        Collections.sort(infos, (a, b) -> Long.compare(a.ttidLong, b.ttidLong));
        for (XytInfo info : infos) {
            // Every entry counts as downloaded because it comes from the installed registry. mName
            // takes the template's own title, not the store title.
            EffectInfoModel model = new EffectInfoModel(info.ttidLong, info.filePath);
            model.mName = info.title;
            model.setDownloaded(true);
            effects.add(model);
        }
    }

    public void loadTemplates(Context context, long groupId, Object condition, boolean... flags) {
        // Only the first flag is passed on, as inChina; with no flags it is false.
        load(context, groupId, condition, flags.length > 0 && flags[0]);
    }

    public void init(Context context, long groupId, long flags, boolean inChina) {
        // flags is not used, and condition becomes null.
        load(context, groupId, null, inChina);
    }

    public synchronized int getCount() {
        return effects.size();
    }

    public synchronized EffectInfoModel getEffectInfo(int index) {
        // Out-of-range indexes, including -1 from getEffectIndex, give null instead of throwing.
        return index >= 0 && index < effects.size() ? effects.get(index) : null;
    }

    public EffectInfoModel getEffectInfoAt(int index) {
        return getEffectInfo(index);
    }

    public EffectInfoModel getItem(int index) {
        return getEffectInfo(index);
    }

    public EffectInfoModel getEffect(int index) {
        return getEffectInfo(index);
    }

    /** The model of the template with this id, or null. */
    public synchronized EffectInfoModel getEffectInfo(long templateId) {
        // The index search and the fetch both run under the instance lock, so the index cannot go
        // stale between them.
        return getEffectInfo(getEffectIndex(templateId));
    }

    public EffectInfoModel getEffectByTemplateId(long templateId) {
        return getEffectInfo(templateId);
    }

    public EffectInfoModel findByTemplateId(long templateId) {
        return getEffectInfo(templateId);
    }

    public synchronized int getEffectIndex(long templateId) {
        for (int i = 0; i < effects.size(); i++) {
            // The first match wins; the method returns -1 when no entry has the id.
            if (effects.get(i).mTemplateId == templateId) {
                return i;
            }
        }
        return -1;
    }

    /** Index of the template with this path, or -1. */
    public synchronized int indexOf(String path) {
        for (int i = 0; i < effects.size(); i++) {
            // A null path matches nothing, so the result is -1.
            if (path != null && path.equals(effects.get(i).mPath)) {
                return i;
            }
        }
        return -1;
    }

    public String getEffectPath(int index) {
        EffectInfoModel model = getEffectInfo(index);
        return model == null ? null : model.mPath;
    }

    public long getTemplateId(int index) {
        EffectInfoModel model = getEffectInfo(index);
        // Returns 0 when the index is out of range; getThumbnail then asks for the cover of id 0.
        return model == null ? 0 : model.mTemplateId;
    }

    public Bitmap getThumbnail(int index, int width, int height) {
        return TemplateInfoManager.getInstance().getTemplateThumbnail(getTemplateId(index), width, height);
    }

    public Bitmap getThumbnail(long templateId) {
        return TemplateInfoManager.getInstance().getTemplateThumbnail(templateId, THUMB_SIZE, THUMB_SIZE);
    }
}
