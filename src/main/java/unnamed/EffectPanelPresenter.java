package unnamed;

import teldedex.engine.storyboard.QStoryboard;

import android.content.Context;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.selvanex.mobile.engine.storyboard.StoryboardEditor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import io.reactivex.disposables.CompositeDisposable;
import com.selvanex.teldedex.editor.service.StoryboardOpService;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Presenter for the effect panel. The three lists are cleared and rebuilt on every long press, so
 * they hold state only until the next one.
 */
public final class EffectPanelPresenter extends MvpPresenter implements EffectSelectListener {
    public Context context;
    public EffectDataSource editorModel;
    List<EffectDataModel> effectList = new ArrayList<>();
    public EffectTimelineListener effectHandler;
    List<BaseListItem> itemViews = new ArrayList<>();
    List<EffectDataModel> overlayEffects = new ArrayList<>();
    ItemPickerDialog sortDialog;
    /**
     * Effect type codes gathered into effectList on a long press. Type 3 is gathered separately
     * into overlayEffects.
     */
    int[] tabTypes = {20, 8, 6, 40};
    public CompositeDisposable timeline;
    public TrackStateListener tabListener;

    /**
     * Orders by effectLayerId descending, so the top layer comes first. Layers 1.5, 3.0, 2.0 sort
     * as 3.0, 2.0, 1.5.
     */
    final class EffectLayerComparator implements Comparator<EffectDataModel> {
        @Override
        public final int compare(EffectDataModel effectDataModel, EffectDataModel effectDataModel2) {
            return Float.compare(effectDataModel2.effectLayerId, effectDataModel.effectLayerId);
        }
    }

    /**
     * A null storyboard or size returns an empty list without touching the engine.
     */
    final ArrayList<EffectDataModel> getEffectsByType(QStoryboard qStoryboard, MSize mSize, int type) {
        ArrayList<EffectDataModel> arrayList = new ArrayList<>();
        if (!(qStoryboard == null || mSize == null)) {
            MSize streamSize = this.editorModel.getStreamSize();
            if (streamSize != null) {
                new VeMSize(streamSize.width, streamSize.height);
            }
            new VeMSize(mSize.width, mSize.height);
            StoryboardEditor.getEffectList(this.editorModel.editorData.storyboard, type).size();
        }
        return arrayList;
    }

    /**
     * Synchronized so two imports cannot work from the same starting index. Returns true if at
     * least one clip or image was added, and false for a null list, project or storyboard.
     */
    final boolean importClips(List<TrimedClipItemDataModel> list) {
        boolean added;
        synchronized (this) {
            ProjectSource projectSource = this.editorModel.editorData.project;
            QStoryboard qStoryboard = this.editorModel.editorData.storyboard;
            if (list == null || projectSource == null || qStoryboard == null) {
                return false;
            }
            // Each item pre-increments the index. With counter 2 and editorData not ready, the
            // first item lands at 3; when ready, at 4.
            int insertIndex = TemplateCache2.getInstance().getCounter();
            added = false;
            if (this.editorModel.editorData.isReady()) {
                insertIndex++;
            }
            for (TrimedClipItemDataModel trimedClipItemDataModel : list) {
                if (trimedClipItemDataModel != null) {
                    if (trimedClipItemDataModel.isImage) {
                        int repeat = 0;
                        // An image is inserted repeatCount times, each copy at its own index.
                        while (repeat < trimedClipItemDataModel.repeatCount.intValue()) {
                            String exportPath = trimedClipItemDataModel.mExportPath;
                            insertIndex++;
                            if (projectSource.addImage(exportPath, insertIndex, -1, -1, trimedClipItemDataModel.mRotate.intValue()) == 0) {
                                added = true;
                            } else {
                                ToastUtils.show(this.context, R.string.xiaoying_str_ve_gallery_some_file_import_error, 0);
                                // A failed insert gives its index back, so the next item fills the
                                // same slot and the import carries on.
                                insertIndex--;
                            }
                            repeat++;
                        }
                    } else {
                        insertIndex++;
                        if (projectSource.addClip(trimedClipItemDataModel, insertIndex) == 0) {
                            added = true;
                        } else {
                            insertIndex--;
                            ToastUtils.show(this.context, R.string.xiaoying_str_ve_gallery_some_file_import_error, 0);
                        }
                    }
                }
            }
            // The project is marked modified even when nothing was added.
            EngineFacade.setProjectModified(true);
        }
        return added;
    }

    /**
     * Views attached here must be EditorToolView, or the cast throws.
     */
    @Override
    public final void attachView(BaseEditorView baseEditorView) {
        super.attachView((EditorToolView) baseEditorView);
    }

    public final void attachTabView(EditorToolView editorToolView) {
        super.attachView(editorToolView);
    }

    /**
     * Dismiss the sort dialog so it does not outlive the detached view.
     */
    @Override
    public final void detachView() {
        super.detachView();
        ItemPickerDialog itemPickerDialog = this.sortDialog;
        if (itemPickerDialog != null && itemPickerDialog.isShowing()) {
            this.sortDialog.dismiss();
        }
    }

    /**
     * Observer for the import result. The subscription is added to presenter.timeline so it is
     * disposed along with the rest.
     */
    public static final class ClipImportResultObserver implements Observer {
        final EffectPanelPresenter presenter;
        final ProjectSource project;

        public ClipImportResultObserver(EffectPanelPresenter effectPanelPresenter, ProjectSource projectSource) {
            this.presenter = effectPanelPresenter;
            this.project = projectSource;
        }

        @Override
        public final void onError(Throwable th) {
            // An error marks bgm state inactive and turns editing off.
            LoadingDialogHelper.dismiss();
            BgmStateManager.getInstance().markInactive();
            ((EditorToolView) this.presenter.getMvpView()).setEditable(false);
        }

        @Override
        public final void onComplete() {
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            this.presenter.timeline.add(disposable);
        }

        /**
         * A true result clears the modified flag, saves the project, marks bgm active and enables
         * editing. false, or no DataItemProject, disables editing. Nothing happens once the view is
         * detached.
         */
        @Override
        public final void onNext(Object obj) {
            Boolean bool = (Boolean) obj;
            LoadingDialogHelper.dismiss();
            if (this.presenter.getMvpView() != null) {
                DataItemProject dataItemProject = this.project.getDataItemProject();
                if (dataItemProject != null) {
                    if (bool.booleanValue()) {
                        this.project.setModified(false);
                        StoryboardOpService.saveProject(this.presenter.context, dataItemProject.strPrjURL);
                        BgmStateManager.getInstance().markActive();
                        ((EditorToolView) this.presenter.getMvpView()).setEditable(true);
                        return;
                    }
                    BgmStateManager.getInstance().markInactive();
                }
                ((EditorToolView) this.presenter.getMvpView()).setEditable(false);
            }
        }
    }

    /**
     * Runs importClips when subscribed and emits whether any clip was added.
     */
    public static final class ClipImportOnSubscribe implements ObservableOnSubscribe<Boolean> {
        final EffectPanelPresenter presenter;
        final List val$clips;

        public ClipImportOnSubscribe(EffectPanelPresenter effectPanelPresenter, List list) {
            this.presenter = effectPanelPresenter;
            this.val$clips = list;
        }

        @Override
        public final void subscribe(ObservableEmitter<Boolean> emitter2) {
            emitter2.onNext(Boolean.valueOf(this.presenter.importClips(this.val$clips)));
        }
    }
}
