package com.selvanex.teldedex.templatex.latest;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.entity.TemplateChild;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.AppContextProvider;

/**
 * Keeps at most maxCount recently used templates of one type, newest first, saved per type so the
 * list survives a restart. A template used again moves to the front. A server template is saved
 * with its description, an installed one by its id (it is looked up again when the list is read).
 */
public class PackageTemplateImpl implements LatestTemplateManager {

    private final int maxCount;
    private final String key;
    private List<Entry> recent;

    /** One saved template: its id, and the server description when it came from the server. */
    static final class Entry {
        long ttid;
        QETemplateInfo info;
    }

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

    private List<Entry> list() {
        if (recent == null) {
            List<Entry> saved = new Gson().fromJson(prefs().getString(key, "[]"), new TypeToken<List<Entry>>() {
            }.getType());
            recent = saved != null ? saved : new ArrayList<>();
        }
        return recent;
    }

    /** The saved templates that can still be used: installed ones, or server ones. */
    @Override
    public synchronized LinkedList<TemplateChild> getRecentList() {
        LinkedList<TemplateChild> children = new LinkedList<>();
        for (Entry entry : list()) {
            XytInfo xytInfo = XytManager.getXytInfo(entry.ttid);
            if (entry.info != null) {
                children.add(new TemplateChild(entry.info));
            } else if (xytInfo != null) {
                children.add(new TemplateChild(xytInfo));
            }
        }
        return children;
    }

    @Override
    public synchronized void addRecent(TemplateChild child) {
        if (child == null || child.getTTid() == 0) {
            return;
        }
        List<Entry> list = list();
        for (Iterator<Entry> it = list.iterator(); it.hasNext(); ) {
            if (it.next().ttid == child.getTTid()) {
                it.remove();
            }
        }
        Entry entry = new Entry();
        entry.ttid = child.getTTid();
        entry.info = child.getQETemplateInfo();
        list.add(0, entry);
        while (list.size() > maxCount) {
            list.remove(list.size() - 1);
        }
        prefs().edit().putString(key, new Gson().toJson(list)).apply();
    }
}
