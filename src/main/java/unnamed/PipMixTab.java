/*
 * Drives an editor panel for choosing a picture-in-picture mix model and its alpha degree for one
 * effect in the project. onData looks up the effect's current model, records its starting path and
 * degree plus a cloned backup, builds a PipMixPanel and seeds its selection and seek bar. Panel
 * selections call updatePipMixModel, which clones the model, applies the chosen path and degree
 * and posts a PipMixOperation to the project, using the backup as the undo state when asked.
 * setProject must run before onData, which dereferences the project; leaving through back press or
 * a player commit compares panel state with the starting values and may show a save dialog.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.selvanex.teldedex.editorx.board.effect.mix.adapter.PipMixAdapter;
import com.selvanex.teldedex.editorx.widget.seekbar.PopSeekBar;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.mobile.engine.base.effect.EffectUtils;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.PipMixInfo;
import com.selvanex.mobile.engine.operate.EngineInfo;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.clip.ClipHandle;
import com.selvanex.mobile.engine.project.observer.ProjectStateListener;
import com.selvanex.mobile.engine.project.player.ListenerRegistry;
import com.selvanex.mobile.engine.project.player.ResourceHandle;
import com.selvanex.mobile.engine.project.player.ResourceListener;

import java.util.HashMap;

public final class PipMixTab extends EditorComponent {
    /**
     * Forwards the player control's commit event to commitPipMix; the boolean that method returns
     * is dropped here.
     */
    private final EditorPlayerControl.Callback modelListener = (EditorPlayerControl.Callback) new EditorPlayerControl.Callback() {
        @Override
        public final void onCommit() {
            PipMixTab.this.commitPipMix();
        }
    };
    /**
     * The effect being edited, fetched again from the project in onData rather than taken from the
     * passed data; updatePipMixModel changes only clones of it.
     */
    EffectDataModel pipModel;
    /**
     * Tag registered with the engine info in setProject, unregistered in release, and passed to
     * discard from the save dialog's confirm path.
     */
    final String logTag;
    /**
     * Mix model path at entry, which hasPathChanged compares with the path of the panel's selected
     * index.
     */
    private String currentPath;
    PipMixPanel panel;
    /**
     * Clone of pipModel taken in onData; it is the undo state of every operation posted with
     * supportUndo, and updatePipMixModel does nothing while it is null.
     */
    private EffectDataModel backupModel;
    /**
     * Only checked for null before path lookups; the lookups themselves go through the static
     * MixModelAssets.getMixModelPath.
     */
    MixModelAssets pathResolver;
    /**
     * Sets layer editing to NULL mode while the user drags the player seek bar and restores the
     * select-only mode that onData set once the seek ends; move and cancel events are ignored.
     */
    private final ResourceListener seekListener = (ResourceListener) new ResourceListener() {
        @Override
        public final void onSeekMove(int i, com.selvanex.mobile.engine.project.player.seek.event.SeekBoy seekBoy) {
        }

        @Override
        public final void onSeekStart(int i, com.selvanex.mobile.engine.project.player.seek.event.SeekBoy seekBoy) {
            PipMixTab.this.layoutManager.setMode(FakeLayerApi.EditMode.NULL);
        }

        @Override
        public final void onSeekCancel(int i, com.selvanex.mobile.engine.project.player.seek.event.SeekBoy seekBoy) {
        }

        @Override
        public final void onSeekEnd(int i, com.selvanex.mobile.engine.project.player.seek.event.SeekBoy seekBoy) {
            PipMixTab.this.layoutManager.setMode(FakeLayerApi.EditMode.SELECT_NO_ACTION);
        }
    };
    /**
     * alphaOverlay at entry, or null without a model; hasPathChanged compares the seek bar
     * progress with it.
     */
    private Integer initialDegree;
    private ProjectStateListener operateListener = (ProjectStateListener) PipMixObserver.INSTANCE;

    /**
     * Posts a change of mix path and degree for pipModel to the project as a PipMixOperation. It
     * does nothing unless pathResolver, project, pipModel and backupModel are set, the model has a
     * unique id, path is non-empty and the model is in group 20, so a null path from an unknown
     * index is dropped here. The effect's index is looked up again on each call, so a model no
     * longer found in the clip handle (index below zero) is skipped as well.
     */
    public static final void updatePipMixModel(PipMixTab $this, String path, int degree, boolean supportUndo) {
        EffectDataModel undoModel;
        String effectPath = path;
        DebugLogger.log("PipMixTab : updatePipMixModel path = " + effectPath + " , degree = " + degree);
        if ($this.pathResolver != null) {
            ProjectHandle iQeWorkSpace = $this.project;
            EffectDataModel editedModel = $this.pipModel;
            EffectDataModel effectDataModel = $this.backupModel;
            if (!(iQeWorkSpace == null || editedModel == null || effectDataModel == null || TextUtils.isEmpty(editedModel.getUniqueId()) || TextUtils.isEmpty(effectPath) || 20 != editedModel.groupId)) {
                ClipHandle clipHandle = iQeWorkSpace.getClipHandle();
                int nIndex = clipHandle.indexOfEffect(editedModel.getUniqueId(), editedModel.groupId);
                if (nIndex >= 0) {
                    try {
                        // Edits go to a clone so pipModel keeps its entry values; a clone failure
                        // is only printed and no operation is posted.
                        EffectDataModel newPipModel = editedModel.clone();
                        PipMixInfo pipMixInfo = newPipModel.mPipMixInfo;
                        pipMixInfo.setPath(effectPath);
                        newPipModel.alphaOverlay = degree;
                        DebugLogger.log("PipMixTab : supportUndo ? " + supportUndo);
                        // Without undo the operation carries no previous model; with undo it
                        // carries the backup taken in onData, which is the state at entry rather
                        // than the previous selection.
                        if (!supportUndo) {
                            undoModel = null;
                        } else {
                            undoModel = effectDataModel;
                        }
                        iQeWorkSpace.setEventListener(new PipMixOperation(nIndex, newPipModel, undoModel));
                    } catch (CloneNotSupportedException cloneException) {
                        cloneException.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public final View createView() {
        // Null until onData has built the panel.
        PipMixPanel shownPanel = this.panel;
        return shownPanel != null ? shownPanel.rootView : null;
    }

    @Override
    public final void onData(Object data) {
        Integer degreeValue;
        String storedPath;
        PipMixInfo pipMixInfo;
        String panelPath;
        PipMixInfo mixInfo;
        super.onData(data);
        // A fresh resolver on each call; the path lookups below and in the panel callbacks return
        // nothing while it is null.
        this.pathResolver = new MixModelAssets();
        // Data that is not an EffectDataModel leaves pipModel as it was, which is null on a first
        // call.
        if (data instanceof EffectDataModel) {
            ClipHandle clipHandle = this.project.getClipHandle();
            this.pipModel = clipHandle.getEffectModel(((EffectDataModel) data).getUniqueId(), ((EffectDataModel) data).groupId);
        }
        // Playback is set to loop and stopped, and commit events from the player reach
        // commitPipMix through modelListener.
        this.clipManager.setLooping(true);
        this.clipManager.stop();
        this.clipManager.setCallback(this.modelListener);
        this.layoutManager.setMode(FakeLayerApi.EditMode.SELECT_NO_ACTION);
        EffectDataModel effectDataModel = this.pipModel;
        if (effectDataModel == null || (mixInfo = effectDataModel.mPipMixInfo) == null) {
            storedPath = null;
        } else {
            storedPath = mixInfo.getPath();
        }
        this.currentPath = storedPath;
        // A model without a stored path falls back to the path the storyboard reports for group 20
        // at the effect's index, and that path is written into the model's mix info so the panel
        // shows it; if the effect is not found, currentPath becomes null.
        if (TextUtils.isEmpty(storedPath)) {
            String pipMixPath = null;
            if (this.pathResolver != null) {
                ProjectHandle iQeWorkSpace = this.project;
                EffectDataModel pipMixModel = this.pipModel;
                if (!(iQeWorkSpace == null || pipMixModel == null)) {
                    ClipHandle effectClipHandle = iQeWorkSpace.getClipHandle();
                    int nIndex = effectClipHandle.indexOfEffect(pipMixModel.getUniqueId(), pipMixModel.groupId);
                    if (nIndex >= 0) {
                        pipMixPath = EffectUtils.getEffectPath(iQeWorkSpace.getStoryboard(), 20, nIndex);
                    }
                }
            }
            this.currentPath = pipMixPath;
            EffectDataModel reloadedModel = this.pipModel;
            if (!(reloadedModel == null || (pipMixInfo = reloadedModel.mPipMixInfo) == null)) {
                pipMixInfo.setPath(this.currentPath);
            }
        }
        EffectDataModel degreeModel = this.pipModel;
        if (degreeModel != null) {
            degreeValue = Integer.valueOf(degreeModel.alphaOverlay);
        } else {
            degreeValue = null;
        }
        this.initialDegree = degreeValue;
        try {
            // The backup feeds undo in updatePipMixModel; if cloning fails, backupModel keeps its
            // previous value, which is null on a first call, so every later update is skipped.
            EffectDataModel modelToBackup = this.pipModel;
            this.backupModel = modelToBackup != null ? modelToBackup.clone() : null;
        } catch (CloneNotSupportedException cloneError) {
            DebugLogger.log("PipMixTab : clone error msg : " + cloneError.getMessage());
        }
        Context context = this.context;
        PipMixPanel pipMixPanel = new PipMixPanel(context, (PipMixPanel.PipMixCallback) new PipMixPanel.PipMixCallback() {
            @Override
            public final EffectDataModel getEffectData() {
                return PipMixTab.this.pipModel;
            }

            @Override
            public final boolean canApply() {
                // Apply is offered only when the seek progress or the selected path differs from
                // the values recorded at entry.
                return PipMixTab.this.hasPathChanged();
            }

            @Override
            public final void onConfirm() {
                EditorBoardManager boardManager = PipMixTab.this.boardManager;
                if (boardManager != null) {
                    boardManager.showBoard(BoardType.EFFECT_PIP_MIX);
                }
            }

            @Override
            public final Integer findIndexByTitle(String path) {
                int posById;
                if (PipMixTab.this.pathResolver != null) {
                    if ("assets_android://teldedex/mixmodel/0x4B000000000F000B.xyt".equals(path)) {
                        posById = 0;
                    } else if ("assets_android://teldedex/mixmodel/0x4B000000000F0001.xyt".equals(path)) {
                        posById = 1;
                    } else if ("assets_android://teldedex/mixmodel/0x4B000000000F0003.xyt".equals(path)) {
                        posById = 2;
                    } else if ("assets_android://teldedex/mixmodel/0x4B000000000F000C.xyt".equals(path)) {
                        posById = 3;
                    } else if ("assets_android://teldedex/mixmodel/0x4B000000000F0004.xyt".equals(path)) {
                        posById = 4;
                    } else if ("assets_android://teldedex/mixmodel/0x4B000000000F0005.xyt".equals(path)) {
                        posById = 5;
                    } else if ("assets_android://teldedex/mixmodel/0x4B000000000F0002.xyt".equals(path)) {
                        posById = 6;
                    } else if ("assets_android://teldedex/mixmodel/0x4B000000000F0008.xyt".equals(path)) {
                        posById = 7;
                    } else if ("assets_android://teldedex/mixmodel/0x4B000000000F0006.xyt".equals(path)) {
                        posById = 8;
                    } else if ("assets_android://teldedex/mixmodel/0x4B000000000F0007.xyt".equals(path)) {
                        posById = 9;
                    } else if ("assets_android://teldedex/mixmodel/0x4B000000000F0009.xyt".equals(path)) {
                        posById = 10;
                    } else if ("assets_android://teldedex/mixmodel/0x4B000000000F000A.xyt".equals(path)) {
                        posById = 11;
                    } else {
                        posById = 0;
                    }
                    return Integer.valueOf(posById);
                }
                return null;
            }

            @Override
            public final void onEffectSelected(int index, int degree, boolean supportUndo) {
                DebugLogger.log("PipMixTab : onModelChange position = " + index);
                if (PipMixTab.this.pathResolver != null) {
                    // An index with no asset path gives null and nothing is posted.
                    String path = MixModelAssets.getMixModelPath(index);
                    if (path != null) {
                        PipMixTab.updatePipMixModel(PipMixTab.this, path, degree, supportUndo);
                    }
                }
            }
        });
        this.panel = pipMixPanel;
        // Seeds the panel from the model through the panel's own callback, which returns pipModel.
        if (pipMixPanel != null) {
            DebugLogger.log("PipMixTab : iniData");
            PipMixPanel.PipMixCallback pipMixCallback = pipMixPanel.callback;
            EffectDataModel effectData = pipMixCallback != null ? pipMixCallback.getEffectData() : null;
            if (effectData == null || (mixInfo = effectData.mPipMixInfo) == null) {
                panelPath = null;
            } else {
                panelPath = mixInfo.getPath();
            }
            // Without a path only the seek bar is set and the adapter's selection is left
            // untouched; with no model the progress is 0.
            if (TextUtils.isEmpty(panelPath)) {
                PopSeekBar seekBar = pipMixPanel.seekBar;
                if (seekBar != null) {
                    seekBar.setProgress(effectData != null ? effectData.alphaOverlay : 0);
                    return;
                }
                return;
            }
            DebugLogger.log("PipMixTab : iniData path = " + effectData + "?.mPipMixInfo?.path , degree = " + effectData + "?.mPipMixInfo?.degree");
            PipMixAdapter pipMixAdapter = pipMixPanel.adapter;
            if (pipMixAdapter != null) {
                Integer selectedIndex = null;
                if (effectData != null) {
                    pipMixInfo = effectData.mPipMixInfo;
                    if (pipMixInfo != null) {
                        String selectedPath = pipMixInfo.getPath();
                        if (selectedPath != null) {
                            PipMixPanel.PipMixCallback panelCallback = pipMixPanel.callback;
                            if (panelCallback != null) {
                                selectedIndex = panelCallback.findIndexByTitle(selectedPath);
                            }
                        }
                    }
                }
                // Set to null when the model has no path or the panel has no callback.
                pipMixAdapter.selectedPosition = selectedIndex;
            }
            PopSeekBar alphaSeekBar = pipMixPanel.seekBar;
            if (alphaSeekBar != null) {
                alphaSeekBar.setProgress(effectData != null ? effectData.alphaOverlay : 0);
            }
        }
    }

    @Override
    public final void setProject(ProjectHandle iQeWorkSpace) {
        super.setProject(iQeWorkSpace);
        this.project = iQeWorkSpace;
        ProjectHandle listenerProject = this.project;
        if (listenerProject != null) {
            listenerProject.addStateListener(this.operateListener);
        }
        ProjectHandle engineProject = this.project;
        if (engineProject != null) {
            EngineInfo engineInfo = engineProject.getEngineInfo();
            if (engineInfo != null) {
                engineInfo.register(this.logTag);
            }
        }
        ProjectHandle resourceProject = this.project;
        if (resourceProject != null) {
            ResourceHandle resourceHandle = resourceProject.getResourceHandle();
            if (resourceHandle != null) {
                ListenerRegistry<ResourceListener> registry = resourceHandle.getListenerRegistry();
                if (registry != null) {
                    registry.register(this.seekListener);
                }
            }
        }
    }

    /**
     * Handles leaving the panel. With nothing changed it shows the board, stops playback and
     * returns false. Otherwise it shows a save dialog and returns true at once, before the user
     * answers: the dialog's confirm calls discard for this tab's tag, its cancel applies the
     * panel's current index and progress as one undoable update, and both then show the board and
     * stop playback.
     */
    final boolean commitPipMix() {
        EditorBehaviorLog.logEnter("混合模式");
        if (!hasPathChanged()) {
            this.boardManager.showBoard(BoardType.EFFECT_PIP_MIX);
            this.clipManager.stop();
            return false;
        }
        // The dialog's context comes from the panel view and stays null when there is no panel or
        // view.
        Context context = null;
        View view;
        PipMixPanel pipMixPanel = this.panel;
        if (!(pipMixPanel == null || (view = pipMixPanel.rootView) == null)) {
            context = view.getContext();
        }
        SaveConfirmDialog.show(context, (SaveConfirmDialog.DialogCallback) new SaveConfirmDialog.DialogCallback() {
            @Override
            public final void onConfirm() {
                ProjectHandle iQeWorkSpace = PipMixTab.this.project;
                iQeWorkSpace.getEngineInfo().discard(PipMixTab.this.logTag);
                PipMixTab.this.clipManager.stop();
                PipMixTab.this.boardManager.showBoard(BoardType.EFFECT_PIP_MIX);
            }

            @Override
            public final void onCancel() {
                PipMixPanel currentPanel = PipMixTab.this.panel;
                if (currentPanel != null) {
                    Integer seekProgress = currentPanel.getSeekProgress();
                    if (seekProgress != null) {
                        int progress = seekProgress.intValue();
                        PipMixTab tab = PipMixTab.this;
                        PipMixPanel tabPanel = tab.panel;
                        String path = null;
                        if (tabPanel != null) {
                            Integer selectedIndex = tabPanel.getSelectedIndex();
                            if (selectedIndex != null) {
                                int index = selectedIndex.intValue();
                                if (PipMixTab.this.pathResolver != null) {
                                    path = MixModelAssets.getMixModelPath(index);
                                }
                            }
                        }
                        // Path stays null when no item is selected or the index has no asset, and
                        // updatePipMixModel then posts nothing.
                        PipMixTab.updatePipMixModel(tab, path, progress, true);
                    }
                }
                PipMixTab.this.boardManager.showBoard(BoardType.EFFECT_PIP_MIX);
                PipMixTab.this.clipManager.stop();
            }
        });
        return true;
    }

    /**
     * True when either the seek progress differs from initialDegree or the selected item's path
     * differs from currentPath, so a degree change alone counts. Both sides use Objects.equals, so
     * nulls compare equal; for example initial degree 50 with progress 60 gives true even with the
     * path unchanged. With no panel both current values are null, giving false only when
     * initialDegree and currentPath are null too.
     */
    final boolean hasPathChanged() {
        String pipMixPath = null;
        PipMixPanel pipMixPanel = this.panel;
        Integer seekProgress = pipMixPanel != null ? pipMixPanel.getSeekProgress() : null;
        PipMixPanel selectionPanel = this.panel;
        if (selectionPanel != null) {
            Integer selectedIndex = selectionPanel.getSelectedIndex();
            if (!(selectedIndex == null || this.pathResolver == null)) {
                pipMixPath = MixModelAssets.getMixModelPath(selectedIndex.intValue());
            }
        }
        // The non-short-circuit | evaluates both comparisons; neither has side effects, so the
        // result matches ||.
        return (!java.util.Objects.equals(seekProgress, this.initialDegree)) | (!java.util.Objects.equals(pipMixPath, this.currentPath));
    }

    /**
     * The map goes to the base component unchanged; only the engine tag is set here.
     */
    public PipMixTab(HashMap<Class, Object> context) {
        super(context);
        this.logTag = "Pip_Mix_Tab";
    }

    @Override
    public final boolean onBackPressed() {
        // Returns true when a save dialog was shown and false when the board was restored
        // directly.
        return commitPipMix();
    }

    @Override
    public final void release() {
        // Removes the engine tag and the seek listener registered in setProject, skipping each
        // when the project or its handle is null.
        super.release();
        ProjectHandle iQeWorkSpace = this.project;
        if (iQeWorkSpace != null) {
            EngineInfo engineInfo = iQeWorkSpace.getEngineInfo();
            if (engineInfo != null) {
                engineInfo.unregister(this.logTag);
            }
            ResourceHandle resourceHandle = iQeWorkSpace.getResourceHandle();
            if (resourceHandle != null) {
                ListenerRegistry<ResourceListener> registry = resourceHandle.getListenerRegistry();
                if (registry != null) {
                    registry.unregister(this.seekListener);
                }
            }
        }
    }

    @Override
    public final void onActivate() {
        // Clears the track listener on the engine's clip registry when the tab becomes active;
        // this.engine is used without a null check, so it must be set by then.
        super.onActivate();
        TimelineApi iTimelineApi = this.engine;
        iTimelineApi.getClipRegistry().setTrackListener(null);
    }
}
