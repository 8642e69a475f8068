package com.selvanex.mobile.component.template;

import android.content.Context;

import java.util.List;

/**
 * Entry of the template component: takes the parser that reads template files, brings back the
 * templates installed in earlier runs, and installs lists of template files.
 */
public class TemplateComponent {
    static Context context;
    static TemplateInfoParser parser;

    public static void init(Context ctx, TemplateInfoParser templateInfoParser) {
        context = ctx != null ? ctx.getApplicationContext() : null;
        parser = templateInfoParser;
        XytManager.reloadInstalled();
    }

    /**
     * Installs every file of the list; reports success when all were installed, else the error
     * code of the last failure.
     */
    public static void installTemplates(List<String> paths, TemplateInstallListener listener) {
        int failure = 0;
        if (paths != null) {
            for (String path : paths) {
                int result = XytManager.installFile(path);
                if (result != 0) {
                    failure = result;
                }
            }
        }
        if (listener != null) {
            if (failure == 0) {
                listener.onSuccess();
            } else {
                listener.onFailed(failure);
            }
        }
    }
}
