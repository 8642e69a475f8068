/*
 * Handles the editor title bar's export, exit and save-draft actions for a SlideEditorActivity,
 * sends tracking calls with fixed label strings, and hands the work to the activity's presenter.
 */
package com.selvanex.teldedex.editor.slideshow;

import androidx.fragment.app.FragmentActivity;

import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.selvanex.mobile.engine.util.TemplateIdUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.LoginTracker;
import unnamed.SlideEditorView;
import unnamed.SlideEditorPresenter;
import unnamed.EditorStateListener;
import unnamed.EditorEventTracker;
import unnamed.SlideEditorTitleListener;
import unnamed.EyefulPurchaseCheck;

final class SlideTitleListener extends SlideEditorTitleListener {
    final SlideEditorActivity activity;

    SlideTitleListener(SlideEditorActivity slideEditorActivity) {
        this.activity = slideEditorActivity;
    }

    /**
     * Collects the raw file path of every slide in order and asks EyefulPurchaseCheck to check
     * export payment, with an EditorStateListener on the presenter receiving the outcome. Nothing
     * happens without a presenter, a current project or a clip list.
     */
    @Override
    public final void onExport() {
        if (this.activity.todoParam != null) {
            LoginTracker.trackAction(this.activity.todoParam.getId(), this.activity.todoParam.getName(), "普通模板", "保存");
        }
        if (this.activity.presenter != null) {
            SlideEditorPresenter slideEditorPresenter = this.activity.presenter;
            DataItemProject project = slideEditorPresenter.projectManager.getCurrentProject();
            if (project != null) {
                File file = new File(project.strPrjURL);
                List<TrimedClipItemDataModel> clips = ((SlideEditorView) slideEditorPresenter.getMvpView()).getClips();
                if (clips != null) {
                    List<String> paths = new ArrayList<>();
                    for (TrimedClipItemDataModel model : clips) {
                        paths.add(model.mRawFilePath);
                    }
                    EyefulPurchaseCheck instance = EyefulPurchaseCheck.INSTANCE;
                    // The info file sits beside the project file; for a project at /a/b/p.prj it
                    // is /a/b/eyeful_info.txt.
                    EyefulPurchaseCheck.checkExportPayment((FragmentActivity) ((SlideEditorView) slideEditorPresenter.getMvpView()).getHostActivity(),
                            file.getParent() + File.separator + "eyeful_info.txt", paths, new EditorStateListener(slideEditorPresenter));
                }
            }
        }
    }

    /**
     * Uses the presenter without a null check; the activity assigns it in onCreate before the
     * title listener can fire.
     */
    @Override
    public final void onExit() {
        this.activity.presenter.confirmExit();
    }

    /**
     * Sends the draft-save tracking events with the template id and source, then asks the
     * presenter to save a draft. The tracking label is sent even when there is no presenter.
     */
    @Override
    public final void onSaveDraft() {
        if (this.activity.todoParam != null) {
            LoginTracker.trackAction(this.activity.todoParam.getId(), this.activity.todoParam.getName(), "普通模板", "存草稿");
        }
        if (this.activity.presenter != null) {
            this.activity.getApplicationContext();
            EditorEventTracker.trackDraftSave(TemplateIdUtils.toTtidString(this.activity.presenter.getTtid()), this.activity.presenter.getFrom(), "剪辑页按钮");
            this.activity.presenter.saveDraft();
        }
    }
}
