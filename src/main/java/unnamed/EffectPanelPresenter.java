/*
 * Presents the editor's effect panel: imports trimmed clips into the project, relays timeline and
 * track events from the view to optional handlers, and on a long press collects the storyboard's
 * effects into pickable list rows. importClips runs under the presenter's lock and is wrapped by
 * ClipImportOnSubscribe, whose Boolean result ClipImportResultObserver turns into a save, a BGM
 * state change and the view's editable flag. Both nested listeners read the shared editorModel,
 * effectHandler and tabListener fields. The attached view is treated as an EditorToolView
 * throughout.
 */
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
import android.graphics.Point;
import java.util.Collections;

public final class EffectPanelPresenter extends MvpPresenter implements EffectSelectListener {
    public Context context;
    public EffectDataSource editorModel;
    /**
     * Non-overlay effects gathered on the last long press, sorted by descending layer id.
     */
    List<EffectDataModel> effectList = new ArrayList<>();
    public EffectTimelineListener effectHandler;
    /**
     * Picker rows built from overlayEffects first and then effectList; rebuilt on every long press
     * and handed to sortDialog.
     */
    List<BaseListItem> itemViews = new ArrayList<>();
    List<EffectDataModel> overlayEffects = new ArrayList<>();
    /**
     * Created on the first long press that yields two or more rows, then reused; dismissed in
     * detachView if still showing.
     */
    ItemPickerDialog sortDialog;
    /**
     * Effect type codes collected into effectList; type 3 is gathered separately into
     * overlayEffects.
     */
    int[] tabTypes = {20, 8, 6, 40};
    /**
     * Collects the import subscriptions; it must be assigned before ClipImportResultObserver
     * subscribes, since onSubscribe adds to it.
     */
    public CompositeDisposable timeline;
    public TrackStateListener tabListener;

    /**
     * Orders effects by descending effectLayerId, so the topmost layer comes first; the arguments
     * are swapped in Float.compare to reverse the natural order.
     */
    final class EffectLayerComparator implements Comparator<EffectDataModel> {
        @Override
        public final int compare(EffectDataModel effectDataModel, EffectDataModel effectDataModel2) {
            return Float.compare(effectDataModel2.effectLayerId, effectDataModel.effectLayerId);
        }
    }

    final ArrayList<EffectDataModel> getEffectsByType(QStoryboard qStoryboard, MSize mSize, int type) {
        ArrayList<EffectDataModel> arrayList = new ArrayList<>();
        // A null storyboard or size skips the engine calls entirely.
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
     * Inserts each non-null clip after the session counter and reports whether at least one add
     * returned 0 (success). Synchronized on the presenter so two concurrent imports cannot
     * interleave their insert indexes. Returns false without touching the project when the list,
     * project or storyboard is null.
     */
    final boolean importClips(List<TrimedClipItemDataModel> list) {
        boolean added;
        synchronized (this) {
            ProjectSource projectSource = this.editorModel.editorData.project;
            QStoryboard qStoryboard = this.editorModel.editorData.storyboard;
            if (list == null || projectSource == null || qStoryboard == null) {
                return false;
            }
            // Starting slot: with counter 2 and a ready project insertIndex becomes 3, and since
            // each add pre-increments, the first clip goes to 4 and the next to 5; when not ready
            // the first goes to 3.
            int insertIndex = EditorSessionState.getInstance().getCounter();
            added = false;
            if (this.editorModel.editorData.isReady()) {
                insertIndex++;
            }
            for (TrimedClipItemDataModel trimedClipItemDataModel : list) {
                if (trimedClipItemDataModel != null) {
                    // Image clips are added repeatCount times, each copy in its own consecutive
                    // slot, using the clip's mRotate as rotation.
                    if (trimedClipItemDataModel.isImage) {
                        int repeat = 0;
                        while (repeat < trimedClipItemDataModel.repeatCount.intValue()) {
                            String exportPath = trimedClipItemDataModel.mExportPath;
                            insertIndex++;
                            if (projectSource.addImage(exportPath, insertIndex, -1, -1, trimedClipItemDataModel.mRotate.intValue()) == 0) {
                                added = true;
                            } else {
                                ToastUtils.show(this.context, R.string.xiaoying_str_ve_gallery_some_file_import_error, 0);
                                // A failed add rolls the index back so the next copy or clip
                                // reuses the same slot and no gap is left; each failed copy shows
                                // its own toast.
                                insertIndex--;
                            }
                            repeat++;
                        }
                    } else {
                        insertIndex++;
                        if (projectSource.addClip(trimedClipItemDataModel, insertIndex) == 0) {
                            added = true;
                        } else {
                            // Same rollback as for images, keeping the slot sequence contiguous.
                            insertIndex--;
                            ToastUtils.show(this.context, R.string.xiaoying_str_ve_gallery_some_file_import_error, 0);
                        }
                    }
                }
            }
            // Marked modified whenever the loop was reached, even if every add failed.
            EngineFacade.setProjectModified(true);
        }
        return added;
    }

    @Override
    public final void attachView(BaseEditorView baseEditorView) {
        // Precondition: the view must implement EditorToolView, or the cast throws
        // ClassCastException.
        super.attachView((EditorToolView) baseEditorView);
    }

    public final void attachTabView(EditorToolView editorToolView) {
        // Typed entry point for the same attach, with no cast.
        super.attachView(editorToolView);
    }

    @Override
    public final void detachView() {
        super.detachView();
        // Dismisses a still-showing picker so it does not outlive the detached view.
        ItemPickerDialog itemPickerDialog = this.sortDialog;
        if (itemPickerDialog != null && itemPickerDialog.isShowing()) {
            this.sortDialog.dismiss();
        }
    }

    /**
     * Receives the Boolean from ClipImportOnSubscribe and applies it to the project and the view.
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
            // Any error hides the loading dialog, marks the BGM state inactive and leaves the view
            // non-editable.
            LoadingDialogHelper.dismiss();
            BgmStateManager.getInstance().markInactive();
            ((EditorToolView) this.presenter.getMvpView()).setEditable(false);
        }

        @Override
        public final void onComplete() {
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            // Registers the subscription in the presenter's composite so it is disposed together
            // with the others.
            this.presenter.timeline.add(disposable);
        }

        @Override
        public final void onNext(Object obj) {
            Boolean bool = (Boolean) obj;
            // Dismissed before the view check, so the loading dialog closes even after the view
            // has detached.
            LoadingDialogHelper.dismiss();
            if (this.presenter.getMvpView() != null) {
                DataItemProject dataItemProject = this.project.getDataItemProject();
                if (dataItemProject != null) {
                    // Success clears the modified flag, saves the project at its URL, marks BGM
                    // active and enables editing; a false result or a missing project item leaves
                    // editing disabled, and only the false result also marks BGM inactive.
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
     * Emits one value: whether importClips added any clip; the import runs on whichever thread
     * performs the subscription.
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

    /**
     * Forwards timeline callbacks to the presenter's effectHandler when one is set, falling back
     * to 0 for the int queries, and handles long presses itself.
     */
    public static final class EffectPanelTimelineListener implements EffectTimelineListener {
        final EffectPanelPresenter presenter;

        public EffectPanelTimelineListener(EffectPanelPresenter effectPanelPresenter) {
            this.presenter = effectPanelPresenter;
        }

        @Override
        public final void onEffectChanged(TimelineEvent timelineEvent) {
            if (this.presenter.effectHandler != null) {
                this.presenter.effectHandler.onEffectChanged(timelineEvent);
            }
        }

        @Override
        public final boolean onLongPress(Point point) {
            EffectPanelPresenter effectPanelPresenter = this.presenter;
            // All three lists are cleared first so repeated long presses do not accumulate stale
            // entries.
            effectPanelPresenter.itemViews.clear();
            effectPanelPresenter.effectList.clear();
            effectPanelPresenter.overlayEffects.clear();
            PlayerStatus.getInstance();
            // Effects of each type in tabTypes are appended to effectList in array order, then
            // sorted below.
            int[] types = effectPanelPresenter.tabTypes;
            int length = types.length;
            int index = 0;
            while (index < length) {
                ArrayList<EffectDataModel> effectsByType = effectPanelPresenter.getEffectsByType(effectPanelPresenter.editorModel.editorData.storyboard, effectPanelPresenter.editorModel.getStreamSize(), types[index]);
                effectPanelPresenter.effectList.addAll(effectsByType);
                index++;
            }
            ArrayList<EffectDataModel> effectsByType2 = effectPanelPresenter.getEffectsByType(effectPanelPresenter.editorModel.editorData.storyboard, effectPanelPresenter.editorModel.getStreamSize(), 3);
            effectPanelPresenter.overlayEffects.addAll(effectsByType2);
            EffectPanelPresenter.EffectLayerComparator effectLayerComparator = effectPanelPresenter.new EffectLayerComparator();
            // Both lists are sorted top layer first with the same comparator.
            Collections.sort(effectPanelPresenter.effectList, effectLayerComparator);
            Collections.sort(effectPanelPresenter.overlayEffects, effectLayerComparator);
            // Overlay rows come before the others, and each row reports selection back to the
            // presenter as its EffectSelectListener.
            if (effectPanelPresenter.overlayEffects.size() > 0) {
                for (int i = 0; i < effectPanelPresenter.overlayEffects.size(); i++) {
                    TextEffectItem textEffectItem = new TextEffectItem(effectPanelPresenter.context, effectPanelPresenter.overlayEffects.get(i));
                    textEffectItem.listener = effectPanelPresenter;
                    effectPanelPresenter.itemViews.add(textEffectItem);
                }
            }
            if (effectPanelPresenter.effectList.size() > 0) {
                for (int i = 0; i < effectPanelPresenter.effectList.size(); i++) {
                    ImageEffectItem imageEffectItem = new ImageEffectItem(effectPanelPresenter.context, effectPanelPresenter.effectList.get(i));
                    imageEffectItem.listener = effectPanelPresenter;
                    effectPanelPresenter.itemViews.add(imageEffectItem);
                }
            }
            // One row reports the "single" edit method; two or more report "multiple" and open the
            // picker with every row; zero rows does neither.
            if (effectPanelPresenter.itemViews.size() == 1) {
                EditReporter.reportEditMethod("single");
                if (((EditorToolView) effectPanelPresenter.getMvpView()).getInterListener() != null) {
                    int groupId = ((EffectDataModel) effectPanelPresenter.itemViews.get(0).getItemData()).groupId;
                }
            } else if (effectPanelPresenter.itemViews.size() >= 2) {
                EditReporter.reportEditMethod("multiple");
                if (effectPanelPresenter.sortDialog == null) {
                    effectPanelPresenter.sortDialog = new ItemPickerDialog(effectPanelPresenter.context);
                }
                effectPanelPresenter.sortDialog.setItems(effectPanelPresenter.itemViews);
                effectPanelPresenter.sortDialog.show();
            }
            // Returns false on every path.
            return false;
        }

        @Override
        public final boolean canScroll() {
            // Scrolling is allowed only while the current tab type is 2, an effectHandler exists
            // and that handler also allows it.
            return ((EditorToolView) this.presenter.getMvpView()).getCurrTabType() == 2 && this.presenter.effectHandler != null && this.presenter.effectHandler.canScroll();
        }

        @Override
        public final void onScrollStart() {
            if (this.presenter.effectHandler != null) {
                this.presenter.effectHandler.onScrollStart();
            }
        }

        @Override
        public final int getScrollOffset() {
            if (this.presenter.effectHandler != null) {
                return this.presenter.effectHandler.getScrollOffset();
            }
            return 0;
        }

        @Override
        public final void onScrollEnd() {
            if (this.presenter.effectHandler != null) {
                this.presenter.effectHandler.onScrollEnd();
            }
        }

        @Override
        public final int getLayerIndex(int i) {
            if (this.presenter.effectHandler != null) {
                return this.presenter.effectHandler.getLayerIndex(i);
            }
            return 0;
        }

        @Override
        public final void onLayerSelected(int i) {
            if (this.presenter.effectHandler != null) {
                this.presenter.effectHandler.onLayerSelected(i);
            }
        }
    }

    /**
     * Relays track events to tabListener: A, B and C first switch the view to the given tab type,
     * D only forwards, and reset first calls the view's onSortSelected.
     */
    public static final class EffectPanelTrackListener implements TrackStateListener {
        final EffectPanelPresenter presenter;

        public EffectPanelTrackListener(EffectPanelPresenter effectPanelPresenter) {
            this.presenter = effectPanelPresenter;
        }

        @Override
        public final void onTrackA(int tabType, boolean flag) {
            ((EditorToolView) this.presenter.getMvpView()).setTabType(tabType);
            if (this.presenter.tabListener != null) {
                this.presenter.tabListener.onTrackA(tabType, flag);
            }
        }

        @Override
        public final void onTrackB(int tabType, boolean flag) {
            ((EditorToolView) this.presenter.getMvpView()).setTabType(tabType);
            if (this.presenter.tabListener != null) {
                this.presenter.tabListener.onTrackB(tabType, flag);
            }
        }

        @Override
        public final void onTrackC(int tabType, boolean flag) {
            ((EditorToolView) this.presenter.getMvpView()).setTabType(tabType);
            if (this.presenter.tabListener != null) {
                this.presenter.tabListener.onTrackC(tabType, flag);
            }
        }

        @Override
        public final void onTrackD(int tabType, boolean flag) {
            if (this.presenter.tabListener != null) {
                this.presenter.tabListener.onTrackD(tabType, flag);
            }
        }

        @Override
        public final void onReset() {
            ((EditorToolView) this.presenter.getMvpView()).onSortSelected();
            if (this.presenter.tabListener != null) {
                this.presenter.tabListener.onReset();
            }
        }
    }
}
