/*
 * Keeps one singleton view of older-screen templates. setTemplates copies the given list, groups
 * it by strSceneCode in first-seen order, and then rewrites the flat list group by group. Because
 * of this, the group and child index methods can map positions onto the flat list. A separate
 * per-package cache is filled from the template store's records by loadGroupTemplates and read by
 * getGroupTemplates; setTemplates does not touch it.
 */
package com.selvanex.teldedex.template.data;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.model.TemplateGroupInfo;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The templates an older template screen shows, grouped by their package (strSceneCode) in list
 * order: the flat list, the groups and each group's place in the flat list.
 */
public class TemplateDataManager {

    /** Told when the shown templates change. */
    public interface DataStateListener {
        void onDataChanged();
    }

    /**
     * The instance is created eagerly when the class loads.
     */
    private static final TemplateDataManager INSTANCE = new TemplateDataManager();

    /**
     * setTemplates replaces this list, and getTemplateList hands it out directly, not as a copy.
     */
    private List<TemplateInfo> templateList = new ArrayList<>();
    private final List<TemplateGroupInfo> groups = new ArrayList<>();
    private final Map<String, List<TemplateInfo>> groupTemplates = new LinkedHashMap<>();
    private DataStateListener listener;

    public static TemplateDataManager getInstance() {
        return INSTANCE;
    }

    public void setDataStateListener(DataStateListener listener) {
        this.listener = listener;
    }

    /** Shows templates: groups them by package, keeping the list order inside each group. */
    public synchronized void setTemplates(Context context, List<TemplateInfo> templates) {
        // The caller's list is copied and never changed here; null becomes an empty list.
        templateList = templates != null ? new ArrayList<>(templates) : new ArrayList<TemplateInfo>();
        groups.clear();
        Map<String, TemplateGroupInfo> byCode = new LinkedHashMap<>();
        for (TemplateInfo info : templateList) {
            // Templates with no package code share one group under the empty code.
            String code = info.strSceneCode != null ? info.strSceneCode : "";
            TemplateGroupInfo group = byCode.get(code);
            if (group == null) {
                group = new TemplateGroupInfo();
                group.strGroupCode = code;
                // A group takes its name and icon from its first template; for the name,
                // strSceneName is preferred over strScene.
                group.strGroupDisplayName = info.strSceneName != null ? info.strSceneName : info.strScene;
                group.thumbPath = info.strSceneIcon;
                byCode.put(code, group);
                groups.add(group);
            }
            group.childList.add(info);
        }
        // The flat list follows the group order, so a group's children are consecutive.
        templateList.clear();
        for (TemplateGroupInfo group : groups) {
            templateList.addAll(group.childList);
        }
        // The listener runs on the calling thread while this object's lock is held.
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    public synchronized List<TemplateInfo> getTemplateList() {
        return templateList;
    }

    public List<TemplateInfo> getTemplateInfoList() {
        return getTemplateList();
    }

    public synchronized int getGroupCount() {
        return groups.size();
    }

    public synchronized TemplateGroupInfo getGroupInfo(int index) {
        // An index out of range gives null, and getChildrenCount then gives 0.
        return index >= 0 && index < groups.size() ? groups.get(index) : null;
    }

    public synchronized int getChildrenCount(int groupIndex) {
        TemplateGroupInfo group = getGroupInfo(groupIndex);
        return group != null ? group.childList.size() : 0;
    }

    /** The flat-list index of a group's child. */
    public synchronized int getChildTemplateIndex(int groupIndex, int childIndex) {
        // This sums the sizes of earlier groups. With sizes 2 and 3, group 1 child 1 gives 2 + 1 =
        // 3. childIndex is not checked, and a groupIndex past the end sums all groups.
        int index = 0;
        for (int i = 0; i < groupIndex && i < groups.size(); i++) {
            index += groups.get(i).childList.size();
        }
        return index + childIndex;
    }

    public synchronized TemplateInfo getTemplateInfo(String ttid) {
        for (TemplateInfo info : templateList) {
            // The first template whose id matches exactly (null-safe) is returned.
            if (TextUtils.equals(info.ttid, ttid)) {
                return info;
            }
        }
        return null;
    }

    /** Reads the templates of one package from the template store's records. */
    public void loadGroupTemplates(Context context, String groupCode) {
        List<TemplateInfo> list = new ArrayList<>();
        // The records are read without the lock; each template's state is set from the device
        // before it is stored.
        for (QETemplateInfo info : com.selvanex.teldedex.templatex.db.TemplateDataManager.getInstance().getInfoDao().queryListByGroupCode(groupCode)) {
            TemplateInfo t = TemplateManager.toTemplateInfo(info);
            TemplateManager.getInstance().refreshState(t);
            list.add(t);
        }
        synchronized (this) {
            // Replaces any list cached earlier for this code.
            groupTemplates.put(groupCode, list);
        }
    }

    public synchronized List<TemplateInfo> getGroupTemplates(String groupCode) {
        List<TemplateInfo> list = groupTemplates.get(groupCode);
        // An unknown code gives a new empty list, which is not cached.
        return list != null ? list : new ArrayList<TemplateInfo>();
    }
}
