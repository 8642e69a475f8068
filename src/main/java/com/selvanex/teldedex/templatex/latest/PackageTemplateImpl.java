package com.selvanex.teldedex.templatex.latest;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AppContextProvider;

/**
 * Keeps at most maxCount recently used templates of one type, newest first, saved per type so the
 * list survives a restart. A template used again moves to the front.
 */
public class PackageTemplateImpl implements LatestTemplateManager {

    private final int maxCount;
    private final String key;
    private List<QETemplateInfo> recent;

    public PackageTemplateImpl(int maxCount, TemplateType templateType) {
        this(maxCount, templateType, "latest_");
    }

    protected PackageTemplateImpl(int maxCount, TemplateType templateType, String prefix) {
        this.maxCount = maxCount;
        this.key = prefix + templateType.getValue();
    }

    private SharedPreferences prefs() {
        return AppContextProvider.getInstance().getSharedPreferences("template_latest", Context.MODE_PRIVATE);
    }

    private List<QETemplateInfo> list() {
        if (recent == null) {
            List<QETemplateInfo> saved = new Gson().fromJson(prefs().getString(key, "[]"), new TypeToken<List<QETemplateInfo>>() {
            }.getType());
            recent = saved != null ? saved : new ArrayList<>();
        }
        return recent;
    }

    @Override
    public synchronized List<QETemplateInfo> getRecentList() {
        return new ArrayList<>(list());
    }

    @Override
    public synchronized void addRecent(QETemplateInfo info) {
        if (info == null || info.templateCode == null) {
            return;
        }
        List<QETemplateInfo> list = list();
        for (Iterator<QETemplateInfo> it = list.iterator(); it.hasNext(); ) {
            if (info.templateCode.equals(it.next().templateCode)) {
                it.remove();
            }
        }
        list.add(0, info);
        while (list.size() > maxCount) {
            list.remove(list.size() - 1);
        }
        prefs().edit().putString(key, new Gson().toJson(list)).apply();
    }
}
