/*
 * Callback for a project open: on success it takes the loaded storyboard and runs a
 * ProjectLoadTask on the IO scheduler, delivering the result on the Android main thread to a
 * ProjectLoadSubscriber. The task and the subscriber receive the export view's presenter and
 * project, and the subscriber also gets the cover view. A failed load does nothing.
 */
package com.selvanex.teldedex.editor.export.beaut;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import com.selvanex.mobile.engine.project.EngineResult;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.ProjectLoadCallback;

import unnamed.ExportPresenter;
import unnamed.ProjectLoadSubscriber;
import unnamed.ProjectLoadTask;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

final class ExportVideoViewProjectLoader implements ProjectLoadCallback {

    final ExportVideoView exportVideoView;


    @Override
    public final void onSuccess(ProjectHandle handle) {
        ExportPresenter presenter = exportVideoView.exportPresenter;
        // These fields are read when the callback fires, not when the loader is built, so project
        // must be assigned by then.
        DataItemProject project = exportVideoView.project;
        QStoryboard storyboard = handle.getStoryboard();
        DynamicLoadingImageView coverView = exportVideoView.coverView;
        Observable.create(new ProjectLoadTask(presenter, project, storyboard))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProjectLoadSubscriber(presenter, project, coverView));
    }

    /**
     * Nothing happens on failure, so no task runs and the cover is not updated.
     */
    @Override
    public final void onFailure(EngineResult engineResult) {

    }


    ExportVideoViewProjectLoader( ExportVideoView exportVideoView) {
        this.exportVideoView = exportVideoView;
    }
}
