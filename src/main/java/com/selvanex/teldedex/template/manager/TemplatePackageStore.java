/*
 * Keeps one JSON-encoded package list per model key in a private preferences file, so a screen can
 * show the last list before a fresh one arrives. savePackages serializes the whole list with Gson
 * and replaces the earlier entry for that model. getPackages reads it back and returns an empty,
 * modifiable list when nothing was saved.
 */
package com.selvanex.teldedex.template.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvanex.teldedex.template.model.TemplatePackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The last template package list of each model (such as "vms_template_theme"), kept in
 * preferences so it can be shown before the server answers.
 */
public class TemplatePackageStore {

    private static final String PREFS = "template_packages";
    private static final TemplatePackageStore INSTANCE = new TemplatePackageStore();
    private final Gson gson = new Gson();

    public static TemplatePackageStore getInstance() {
        return INSTANCE;
    }

    public List<TemplatePackageInfo> getPackages(Context context, String model) {
        // The application context is used so the preferences lookup does not depend on the
        // caller's Activity.
        String json = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(model, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // The TypeToken keeps the element type, so Gson builds TemplatePackageInfo objects rather
        // than maps. A stored "null", which is what saving a null list writes, parses to null and
        // is turned into an empty list below.
        List<TemplatePackageInfo> list = gson.fromJson(json, new TypeToken<List<TemplatePackageInfo>>() {
        }.getType());
        return list != null ? list : new ArrayList<TemplatePackageInfo>();
    }

    public void savePackages(Context context, String model, List<TemplatePackageInfo> packages) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(model, gson.toJson(packages)).apply();
    }
}
