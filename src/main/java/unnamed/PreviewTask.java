/*
 * Warms Glide's cache with the cover images of all templates of one type. start asks the template
 * data source for the list, and its callback submits one job on a private single-thread executor
 * that preloads each cover. The job's Future is stored in PreviewLoader.task, so stop, or other
 * code, can cancel it. The volatile stopped flag is checked in the callback and before each item,
 * so stop also halts work that has not begun yet.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.callback.TemplateLoadCallback;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the covers of the templates of one kind (the themes) into the image cache ahead of time,
 * so the theme board shows them at once. Each start loads the list again; stop cancels the load.
 */
public final class PreviewTask {
    private final Context context;
    private final TemplateType templateType;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile boolean stopped;

    public PreviewTask(Context context, TemplateType templateType) {
        // Keeps the application context, so a pending load never holds an Activity.
        this.context = context.getApplicationContext();
        this.templateType = templateType;
    }

    public void start() {
        stopped = false;
        TemplateManager.getDataSource().loadTemplates(templateType, new TemplateLoadCallback<List<QETemplateInfo>>() {
            @Override
            public void onSuccess(TemplateLoadError error, final List<QETemplateInfo> infos) {
                if (stopped || infos == null) {
                    return;
                }
                PreviewLoader.task = executor.submit(() -> {
                    for (QETemplateInfo info : infos) {
                        if (stopped || Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        // Prefers the template's own icon, falls back to showImg, and skips the
                        // item when both are empty.
                        String cover = !TextUtils.isEmpty(info.iconFromTemplate) ? info.iconFromTemplate : info.showImg;
                        if (!TextUtils.isEmpty(cover)) {
                            Glide.with(context).load(cover).preload();
                        }
                    }
                });
            }
        });
    }

    public void stop() {
        stopped = true;
        if (PreviewLoader.task != null) {
            PreviewLoader.task.cancel(true);
        }
    }
}
