/*
 * Extends the package recent list, which is stored under an "edit_detail_" key, with a second list
 * of LatestData. That list is read lazily from the shared "template_latest" preferences under
 * "edit_detail_data_" plus the type value, and the whole list is written back as JSON on each add.
 * Both public list methods hand out copies, so callers cannot change the cached list.
 */
package com.selvanex.teldedex.templatex.latest;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvanex.teldedex.templatex.TemplateType;

import java.util.Iterator;
import java.util.LinkedList;

import unnamed.AppContextProvider;

/**
 * Same recent list as the package one, kept under its own key, plus the boards' latest-used
 * items (LatestData) saved per type.
 */
public class EditDetailTemplateImpl extends PackageTemplateImpl implements EditDetailTemplate {

    /**
     * Kept here because the superclass field is private; it caps the LatestData list the same way
     * the recent list is capped.
     */
    private final int maxCount;
    private final String dataKey;
    private LinkedList<LatestData> latest;

    public EditDetailTemplateImpl(int maxCount, TemplateType templateType) {
        super(maxCount, templateType, "edit_detail_");
        this.maxCount = maxCount;
        this.dataKey = "edit_detail_data_" + templateType.getValue();
    }

    private SharedPreferences prefs() {
        return AppContextProvider.getInstance().getSharedPreferences("template_latest", Context.MODE_PRIVATE);
    }

    /**
     * Loaded once: a missing key reads as "[]", and a null parse result becomes an empty list. It
     * is called only from synchronized methods, which guard the lazy load and the cache.
     */
    private LinkedList<LatestData> list() {
        if (latest == null) {
            LinkedList<LatestData> saved = new Gson().fromJson(prefs().getString(dataKey, "[]"),
                    new TypeToken<LinkedList<LatestData>>() {
                    }.getType());
            latest = saved != null ? saved : new LinkedList<>();
        }
        return latest;
    }

    @Override
    public synchronized LinkedList<LatestData> getLatestList() {
        return new LinkedList<>(list());
    }

    @Override
    public LinkedList<LatestData> loadTemplates() {
        return getLatestList();
    }

    @Override
    public synchronized void addLatest(LatestData data) {
        if (data == null) {
            return;
        }
        LinkedList<LatestData> list = list();
        for (Iterator<LatestData> it = list.iterator(); it.hasNext(); ) {
            LatestData old = it.next();
            // An older entry with the same templateCode and filePath is dropped, so the item
            // appears once; TextUtils.equals treats two nulls as equal. For example, [A,B,C] with
            // max 3 and B added again gives [B,A,C].
            if (TextUtils.equals(old.templateCode, data.templateCode) && TextUtils.equals(old.filePath, data.filePath)) {
                it.remove();
            }
        }
        list.addFirst(data);
        while (list.size() > maxCount) {
            list.removeLast();
        }
        // The cache is already updated, so a later read sees the change even before apply()
        // finishes writing.
        prefs().edit().putString(dataKey, new Gson().toJson(list)).apply();
    }
}
