/*
 * Reads vms_setting.json from the app's external files folder once and caches the result in a
 * static field; loadSettings does the work, and load, getSettings and getInstance just forward to
 * it. Whatever the first call yields, parsed settings or a default VMSSettingModel, stays until
 * the process restarts.
 */
package com.selvanex.mobile.platform.video_setting;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the developer settings from vms_setting.json in the app's external files folder; without
 * that file everything is the production default.
 */
public class MediaSourceSettingsLoader {
    public static final String FILE_NAME = "vms_setting.json";

    private static VMSSettingModel settings;

    /**
     * Synchronized, so concurrent first calls read the file only once; later calls ignore the
     * context they pass.
     */
    public static synchronized VMSSettingModel loadSettings(Context context) {
        if (settings == null) {
            settings = read(context);
        }
        return settings;
    }

    public static VMSSettingModel load(Context context) {
        return loadSettings(context);
    }

    public static VMSSettingModel getSettings(Context context) {
        return loadSettings(context);
    }

    public static VMSSettingModel getInstance(Context context) {
        return loadSettings(context);
    }

    private static VMSSettingModel read(Context context) {
        // A null context or a missing storage folder falls through to the defaults.
        File dir = context != null ? context.getExternalFilesDir(null) : null;
        File file = dir != null ? new File(dir, FILE_NAME) : null;
        if (file != null && file.isFile()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                VMSSettingModel model = new Gson().fromJson(reader, VMSSettingModel.class);
                if (model != null) {
                    // Gson sets this to null for a JSON null or an unknown constant name, so
                    // Production is put back.
                    if (model.mServerType == null) {
                        model.mServerType = ServerType.Production;
                    }
                    return model;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new VMSSettingModel();
    }
}
