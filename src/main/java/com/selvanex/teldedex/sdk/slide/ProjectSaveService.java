/*
 * Appends the picked clips to the end of the engine's current storyboard and saves the current
 * project on an Rx IO thread, so save returns at once. An untitled project is named first. A local
 * broadcast is the only sign that the task has ended.
 */
package com.selvanex.teldedex.sdk.slide;

import unnamed.EngineManager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.selvanex.mobile.engine.storyboard.MediaListAdapter;

import java.util.ArrayList;

import io.reactivex.schedulers.Schedulers;
import teldedex.engine.storyboard.QStoryboard;

/**
 * Builds the current slideshow project's storyboard from the picked files and saves it, off the main
 * thread; "slideshow.intent.action.prj.save.finish" is broadcast locally when done.
 */
public final class ProjectSaveService {
    private ProjectSaveService() {
    }

    public static void save(Context context, boolean isSaveAs, ArrayList<TrimedClipItemDataModel> clips, String projectPath, long themeId,
                            String backCoverText, String defaultTitle, String projectTitle, VeMSize size) {
        // Only the application context is captured by the background task, so the caller's context
        // is not held while the task runs.
        Context app = context.getApplicationContext();
        Schedulers.io().scheduleDirect(() -> {
            EngineManager manager = EngineManager.getInstance();
            QStoryboard storyboard = manager.getStoryboard();
            // With no storyboard or no clips, nothing is inserted, but the project is still saved
            // and the broadcast is still sent.
            if (storyboard != null && clips != null) {
                for (TrimedClipItemDataModel clip : clips) {
                    if (clip != null && clip.mRawFilePath != null) {
                        // Inserting at getClipCount() appends the clip, so clips keep their list
                        // order after any clips already there. Null entries and entries with no
                        // raw path are skipped.
                        storyboard.insertClip(MediaListAdapter.createClip(storyboard, clip.mRawFilePath), storyboard.getClipCount());
                    }
                }
            }
            if (manager.getCurrentProject() != null) {
                if (manager.getCurrentProject().strPrjTitle == null || manager.getCurrentProject().strPrjTitle.isEmpty()) {
                    // An existing title is kept. Otherwise projectTitle is used when it is
                    // non-empty, else defaultTitle, which may itself be null.
                    manager.getCurrentProject().strPrjTitle = projectTitle != null && !projectTitle.isEmpty() ? projectTitle : defaultTitle;
                }
                manager.saveProject(app, manager.getCurrentProject().strPrjURL, 3);
            }
            // This broadcast is sent in every case, even when there is no current project, so
            // receivers cannot tell from it alone whether a save took place.
            LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("slideshow.intent.action.prj.save.finish"));
        });
    }
}
