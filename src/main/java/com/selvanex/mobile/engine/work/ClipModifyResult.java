/*
 * Base class for editing operations that the worker drives through runOperate and runUndo. These
 * two methods record the host, move a life-cycle state forward, store the success flag and clear
 * the cached change list. A step name whose ring has no override gives a neutral default: false
 * for running, undoing and undo support, null for the refresh event and change list, and 0 for the
 * type. The fallback undo reads the storyboard a StoryboardStore holds under this instance's tag,
 * so the store must be set before undoing. The nested BaseModify types carry change reports, and
 * the protected lists and maps hold the effects and transitions subclasses deal with.
 */
package com.selvanex.mobile.engine.work;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.clip.CrossInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One editing operation run by the EngineWorker: it changes the storyboard of an EngineHost, can
 * be undone, tells the player what to refresh and the listeners what changed.
 * <p>
 * Operations name their steps in several ways (operate, execute, apply ...). Each family of names
 * forms a ring here: calling any of them reaches the first one the subclass overrides, and a ring
 * with none overridden ends in the default. An operation without its own undo is undone by
 * putting back the storyboard snapshot taken before it.
 */
public class ClipModifyResult implements com.selvanex.mobile.engine.operate.BaseOperate,
        com.selvanex.mobile.engine.work.result.ModifyResult {
    /** Kinds of change a modify entry reports. */
    public static class ModifyType {
        /**
         * Values for BaseModify.modifyType.
         */
        public static final int MODIFY_TYPE_ADD = 0;
        public static final int MODIFY_TYPE_DEL = 1;
        public static final int MODIFY_TYPE_UPDATE = 2;
        public static final int MODIFY_TYPE_SORT = 3;
        public static final int MODIFY_TYPE_NEED_RELOAD = 4;
        public static final int MODIFY_TYPE_ADD_MULTI = 5;
        public static final int MODIFY_TYPE_DEL_MULTI = 6;
        public static final int MODIFY_TYPE_UPDATE_MULTI = 7;
    }

    /** What one operation changed: kind, place and the clips or effects concerned. */
    public static class BaseModify implements com.selvanex.mobile.engine.work.modify.ModifyItem,
            com.selvanex.mobile.engine.work.modify.ModifyEntry, com.selvanex.mobile.engine.work.modify.ClipModifyItem,
            com.selvanex.mobile.engine.work.modify.ClipModifyEntry, com.selvanex.mobile.engine.work.modify.ModifyInfo,
            com.selvanex.mobile.engine.work.modify.ModifyData, com.selvanex.mobile.engine.work.result.ModifyResult {
        /**
         * A fresh entry is an update with index, target index and group all at -1 until they are
         * set.
         */
        public int modifyType = ModifyType.MODIFY_TYPE_UPDATE;
        public int index = -1;
        public int targetIndex = -1;
        public int groupId = -1;
        /**
         * Filled by fill from a mixed list, and left null when no item of that type was given.
         */
        public List<ClipModelV2> clips;
        public List<EffectDataModel> effects;
        /**
         * Set only by the map constructor, which leaves clips and effects null.
         */
        public Map<String, ?> items;

        public BaseModify() {
        }

        public BaseModify(int modifyType, List<?> list) {
            this.modifyType = modifyType;
            fill(list);
        }

        public BaseModify(int modifyType, int groupId, List<?> list) {
            this(modifyType, list);
            this.groupId = groupId;
        }

        public BaseModify(Map<String, ?> items) {
            this.items = items;
        }

        @SuppressWarnings("unchecked")
        private void fill(List<?> list) {
            // A null list leaves both lists null, and items that are neither clip nor effect
            // models are dropped. Example: clip, effect, clip gives two clips and one effect, in
            // list order.
            if (list == null) {
                return;
            }
            for (Object o : list) {
                if (o instanceof ClipModelV2) {
                    if (clips == null) {
                        clips = new ArrayList<>();
                    }
                    clips.add((ClipModelV2) o);
                } else if (o instanceof EffectDataModel) {
                    if (effects == null) {
                        effects = new ArrayList<>();
                    }
                    effects.add((EffectDataModel) o);
                }
            }
        }
    }

    public static class ClipModifyInfo extends BaseModify {
        public ClipModifyInfo() {
        }

        public ClipModifyInfo(int modifyType, List<?> list) {
            super(modifyType, list);
        }
    }

    public static class EffectModify extends BaseModify {
        public EffectModify() {
        }

        public EffectModify(int modifyType, int groupId, List<?> list) {
            super(modifyType, groupId, list);
        }
    }

    public static class ModifyData extends BaseModify {
        /** The effects concerned. */
        public List<EffectDataModel> models;

        public ModifyData() {
        }

        public ModifyData(int modifyType, int groupId, List<?> list) {
            super(modifyType, groupId, list);
            // models points to the same list object as effects, so it is null when the list had no
            // effect models.
            models = effects;
        }
    }

    public static class Item extends BaseModify {
        public Item() {
        }

        public Item(int modifyType, List<?> list) {
            super(modifyType, list);
        }
    }

    public static class SubTask extends BaseModify {
        public SubTask() {
        }

        public SubTask(int modifyType, List<?> list) {
            super(modifyType, list);
        }
    }

    /**
     * Shared counter that gives each instance its own tag number.
     */
    private static final AtomicInteger TAGS = new AtomicInteger();
    /**
     * NEW lasts until the first run, DONE follows it, UNDONE follows an undo, and REDONE follows
     * any later run.
     */
    private static final int STATE_NEW = 0;
    private static final int STATE_DONE = 1;
    private static final int STATE_UNDONE = 2;
    private static final int STATE_REDONE = 3;

    /**
     * The effect the operation is about. When it is null, isOnMainTrack is true, getGroupId gives
     * -1 and isEffectOperation is false.
     */
    protected EffectDataModel effectDataModel;
    /**
     * These lists and maps start out empty, for subclasses to fill and for listeners to read
     * through the getters.
     */
    protected List<EffectDataModel> effectList = new ArrayList<>();
    protected List<EffectDataModel> addedEffects = new ArrayList<>();
    protected List<EffectDataModel> deletedEffects = new ArrayList<>();
    protected List<EffectDataModel> updatedEffects = new ArrayList<>();
    protected List<EffectDataModel> removedEffects = new ArrayList<>();
    protected List<EffectDataModel> modifiedEffects = new ArrayList<>();
    protected List<EffectDataModel> modifyEffectList = new ArrayList<>();
    protected List<EffectDataModel> removeEffectList = new ArrayList<>();
    protected List<EffectDataModel> changeList = new ArrayList<>();
    protected List<EffectDataModel> otherChangeList = new ArrayList<>();
    protected List<EffectDataModel> refreshItems = new ArrayList<>();
    protected List<EffectDataModel> updateItems = new ArrayList<>();
    protected List<EffectDataModel> deletedItems = new ArrayList<>();
    protected List<EffectDataModel> updatedItems = new ArrayList<>();
    protected Map<String, CrossInfo> crossInfoMap = new HashMap<>();
    protected Map<String, CrossInfo> crossInfoById = new HashMap<>();
    protected Map<String, CrossInfo> changeMap = new HashMap<>();
    protected Map<String, CrossInfo> resultMap = new HashMap<>();
    protected Map<String, Integer> clipIdMap = new HashMap<>();
    public boolean needRefresh;
    public boolean rangeEnabled;
    public boolean skipUpdate;
    public boolean forceRefresh;
    public float value;

    /**
     * Example: the third instance made of any class in this process that is a BackupOperation is
     * tagged BackupOperation#3, since the counter is shared by all classes.
     */
    private final String storyboardTag = getClass().getSimpleName() + "#" + TAGS.incrementAndGet();
    /**
     * Stays null until setStoryboardStore is called, and until then restoreSnapshot and
     * hasSnapshot give false.
     */
    private StoryboardStore storyboardStore;
    /**
     * Host of the latest run, passed to isUndoable(EngineHost) when the undo-support ring reaches
     * it; null before any run.
     */
    private EngineHost lastHost;
    private OperateListener operateListener;
    private List<BaseModify> resultList;
    private int state = STATE_NEW;
    private boolean success;
    /**
     * One depth counter per ring. Each one caps how many calls its ring may take, so a ring with
     * no override ends at its default instead of recursing without end.
     */
    private int runHops;
    private int undoHops;
    private int undoableHops;
    private int refreshHops;
    private int modifyHops;
    private int typeHops;

    /** Told when the clip list of the storyboard changed during the operation. */
    public interface OperateListener {
        void onClipListChanged();
    }

    // ---- running -------------------------------------------------------------------------

    /** Run by the worker for a first run and for a redo. */
    final boolean runOperate(EngineHost host) {
        lastHost = host;
        // Cleared so that getResultList is built again from the changes of this run.
        resultList = null;
        // The first run is DONE, and every later run counts as a redo.
        state = state == STATE_NEW ? STATE_DONE : STATE_REDONE;
        success = doOperate(host);
        return success;
    }

    public boolean doOperate(EngineHost host) {
        return runRing(0, host);
    }

    public boolean operate(EngineHost host) {
        return runRing(1, host);
    }

    public boolean operateRun(EngineHost host) {
        return runRing(2, host);
    }

    public boolean apply(EngineHost host) {
        return runRing(3, host);
    }

    public boolean applyOperation(EngineHost host) {
        return runRing(4, host);
    }

    public boolean execute(EngineHost host) {
        return runRing(5, host);
    }

    /**
     * Each name calls the name after it. For example, a subclass that overrides only apply is
     * reached from doOperate through operate and operateRun.
     */
    private boolean runRing(int from, EngineHost host) {
        // Every name has been passed through once without finding an override, so the ring ends
        // with false.
        if (runHops >= 6) {
            return false;
        }
        runHops++;
        try {
            // Calls made directly, not through runOperate, still record a host.
            if (lastHost == null) {
                lastHost = host;
            }
            // After execute the ring wraps round to doOperate.
            switch ((from + 1) % 6) {
                case 0: return doOperate(host);
                case 1: return operate(host);
                case 2: return operateRun(host);
                case 3: return apply(host);
                case 4: return applyOperation(host);
                default: return execute(host);
            }
        } finally {
            // Runs on every exit, including an exception, so the next call starts a fresh ring.
            runHops--;
        }
    }

    // ---- undo ------------------------------------------------------------------------------

    /** Run by the worker for an undo; without an own undo the earlier snapshot is put back. */
    final boolean runUndo(EngineHost host) {
        state = STATE_UNDONE;
        resultList = null;
        boolean done = undoOperate(host);
        // A false undo, whether the ring's default or an override that failed, falls back to the
        // saved snapshot.
        if (!done) {
            done = restoreSnapshot(host);
        }
        success = done;
        return done;
    }

    public boolean undoOperate(EngineHost host) {
        return undoRing(0, host);
    }

    public boolean undo(EngineHost host) {
        return undoRing(1, host);
    }

    public boolean operateUndo(EngineHost host) {
        return undoRing(2, host);
    }

    /** The undo under the name some operations give it (it puts the earlier state back). */
    public boolean canUndo(EngineHost host) {
        // This is not the no-argument canUndo, which belongs to the undo-support ring.
        return undoRing(3, host);
    }

    /**
     * Four names with a cap of 4, so with no override the undo gives false and runUndo moves on to
     * restoreSnapshot.
     */
    private boolean undoRing(int from, EngineHost host) {
        if (undoHops >= 4) {
            return false;
        }
        undoHops++;
        try {
            switch ((from + 1) % 4) {
                case 0: return undoOperate(host);
                case 1: return undo(host);
                case 2: return operateUndo(host);
                default: return canUndo(host);
            }
        } finally {
            undoHops--;
        }
    }

    /** Puts back the storyboard as it was saved before this operation ran. */
    protected boolean restoreSnapshot(EngineHost host) {
        if (storyboardStore == null || host == null || host.getStoryboard() == null) {
            return false;
        }
        // The tag is the key under which the store is asked for the storyboard from before this
        // operation.
        QStoryboard before = storyboardStore.getBefore(storyboardTag);
        // A duplicate result of 0 is taken as success.
        return before != null && before.duplicate(host.getStoryboard()) == 0;
    }

    public boolean hasSnapshot() {
        return storyboardStore != null && storyboardStore.getBefore(storyboardTag) != null;
    }

    // ---- undo support ----------------------------------------------------------------------

    public boolean supportUndo() {
        return undoableRing(0);
    }

    public boolean supportsUndo() {
        return undoableRing(1);
    }

    public boolean canUndo() {
        return undoableRing(2);
    }

    public boolean isUndoable() {
        return undoableRing(3);
    }

    public boolean isUndoable(EngineHost host) {
        return undoableRing(4);
    }

    /** Whether it can be undone, under the name the split, trim and transition steps give it. */
    public boolean isLocked() {
        return undoableRing(5);
    }

    /**
     * Six names with a cap of 6; with no override the operation reports that it cannot be undone.
     */
    private boolean undoableRing(int from) {
        if (undoableHops >= 6) {
            return false;
        }
        undoableHops++;
        try {
            switch ((from + 1) % 6) {
                case 0: return supportUndo();
                case 1: return supportsUndo();
                case 2: return canUndo();
                case 3: return isUndoable();
                case 4: return isUndoable(lastHost);
                default: return isLocked();
            }
        } finally {
            undoableHops--;
        }
    }

    public boolean isRedoable() {
        // Redo is reported as available exactly when undo is supported.
        return supportUndo();
    }

    // ---- player refresh ----------------------------------------------------------------------

    /** What the player must refresh after this operation; null refreshes everything. */
    public PlayerAdapter.EventType getRefreshEvent(EngineHost host) {
        return refreshRing(0, host);
    }

    public PlayerAdapter.EventType getPlayerRefreshParam(EngineHost host) {
        return refreshRing(1, host);
    }

    public PlayerAdapter.EventType createResult(EngineHost host) {
        return refreshRing(2, host);
    }

    public PlayerAdapter.EventType createModel(EngineHost host) {
        return refreshRing(3, host);
    }

    public PlayerAdapter.EventType createRefreshInfo(EngineHost host) {
        return refreshRing(4, host);
    }

    public PlayerAdapter.EventType createRefreshRequest(EngineHost host) {
        return refreshRing(5, host);
    }

    public PlayerAdapter.EventType getRefreshResult(EngineHost host) {
        return refreshRing(6, host);
    }

    public PlayerAdapter.EventType getPlayerResult(EngineHost host) {
        return refreshRing(7, host);
    }

    /**
     * Eight names with a cap of 8; with no override the result is null, which asks for a full
     * refresh.
     */
    private PlayerAdapter.EventType refreshRing(int from, EngineHost host) {
        if (refreshHops >= 8) {
            return null;
        }
        refreshHops++;
        try {
            switch ((from + 1) % 8) {
                case 0: return getRefreshEvent(host);
                case 1: return getPlayerRefreshParam(host);
                case 2: return createResult(host);
                case 3: return createModel(host);
                case 4: return createRefreshInfo(host);
                case 5: return createRefreshRequest(host);
                case 6: return getRefreshResult(host);
                default: return getPlayerResult(host);
            }
        } finally {
            refreshHops--;
        }
    }

    // ---- what changed ------------------------------------------------------------------------

    public List<?> getModifyList() {
        return modifyRing(0);
    }

    public List<?> getModifyItems() {
        return modifyRing(1);
    }

    public List<?> getModifications() {
        return modifyRing(2);
    }

    public List<?> getModifyEntries() {
        return modifyRing(3);
    }

    public List<?> getChildren() {
        return modifyRing(4);
    }

    public List<?> getModifyResults() {
        return modifyRing(5);
    }

    public List<?> getSubTasks() {
        return modifyRing(6);
    }

    public List<?> getModifyInfoList() {
        return modifyRing(7);
    }

    public List<?> getModifyDataList() {
        return modifyRing(8);
    }

    /**
     * Nine names with a cap of 9; with no override the result is null, which getResultList treats
     * as no changes.
     */
    private List<?> modifyRing(int from) {
        if (modifyHops >= 9) {
            return null;
        }
        modifyHops++;
        try {
            switch ((from + 1) % 9) {
                case 0: return getModifyList();
                case 1: return getModifyItems();
                case 2: return getModifications();
                case 3: return getModifyEntries();
                case 4: return getChildren();
                case 5: return getModifyResults();
                case 6: return getSubTasks();
                case 7: return getModifyInfoList();
                default: return getModifyDataList();
            }
        } finally {
            modifyHops--;
        }
    }

    /** The changes of the last run, kept so that more can be added to them. */
    public List<BaseModify> getResultList() {
        // Built once per run or undo, since both reset the cache. Items that are not BaseModify
        // are skipped. The list is returned as it is, so anything added to it stays until the next
        // reset.
        if (resultList == null) {
            resultList = new ArrayList<>();
            List<?> changes = getModifyList();
            if (changes != null) {
                for (Object o : changes) {
                    if (o instanceof BaseModify) {
                        resultList.add((BaseModify) o);
                    }
                }
            }
        }
        return resultList;
    }

    // ---- operation type ----------------------------------------------------------------------

    public int getOperateType() {
        return typeRing(0);
    }

    public int getOperationType() {
        return typeRing(1);
    }

    public int getType() {
        return typeRing(2);
    }

    public int getActionType() {
        return typeRing(3);
    }

    public int getFeatureType() {
        return typeRing(4);
    }

    /**
     * Five names with a cap of 5; with no override the type is 0.
     */
    private int typeRing(int from) {
        if (typeHops >= 5) {
            return 0;
        }
        typeHops++;
        try {
            switch ((from + 1) % 5) {
                case 0: return getOperateType();
                case 1: return getOperationType();
                case 2: return getType();
                case 3: return getActionType();
                default: return getFeatureType();
            }
        } finally {
            typeHops--;
        }
    }

    // ---- state -------------------------------------------------------------------------------

    public boolean success() {
        return success;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isUndo() {
        return state == STATE_UNDONE;
    }

    public boolean isUndoing() {
        return isUndo();
    }

    public boolean isRollback() {
        return isUndo();
    }

    /** Not the first run: an undo or a redo, which keep what the first run saved for the undo. */
    public boolean isRedo() {
        // UNDONE and REDONE are both ordered above DONE, so this single test covers both.
        return state > STATE_DONE;
    }

    public boolean isUndoOrRedo() {
        // Because UNDONE is above DONE, this gives the same answer as isRedo.
        return isUndo() || isRedo();
    }

    public boolean isUndoRedo() {
        return isUndoOrRedo();
    }

    /** As the mosaic board's listener reads it: a replayed step (an undo or a redo), not a first run. */
    public boolean isNewOperation() {
        return isUndoOrRedo();
    }

    public boolean isUserOperation() {
        // True only after a first run, and false for a new, undone or redone operation.
        return state == STATE_DONE;
    }

    public boolean isDirectEdit() {
        return state == STATE_DONE;
    }

    public boolean isModified() {
        // Gives the result flag of the last run or undo, not whether the storyboard actually
        // differs.
        return success;
    }

    public boolean isUnchanged() {
        return !success;
    }

    /** Not a first run: an undone or redone step is not replayed by the listeners, they reload what it reports. */
    public boolean isSkipped() {
        // An operation that has not run yet, in the NEW state, also counts as skipped.
        return state != STATE_DONE;
    }

    public boolean needNotify() {
        return true;
    }

    public boolean requiresBoardSwitch() {
        return false;
    }

    public boolean needSaveProject() {
        return true;
    }

    public boolean needsProjectSave() {
        return needSaveProject();
    }

    /** An operation that does not change the project file leaves no snapshot to save. */
    public boolean isSkipSave() {
        // For example, BackupOperation returns false from needSaveProject, so this is true for it.
        return !needsProjectSave();
    }

    /** Backups that hold state of their own; restored by afterRollback. */
    public boolean isSpecialBackup() {
        return false;
    }

    public void afterRollback() {
    }

    /** Only one operation of a class marked unique waits in the queue at a time. */
    public boolean isUnique() {
        return isExclusive();
    }

    public boolean isExclusive() {
        return false;
    }

    public boolean isAsync() {
        return false;
    }

    public boolean isBatchOperate() {
        return false;
    }

    public boolean isEffectOperation() {
        return effectDataModel != null;
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isRefreshRequired() {
        return needRefresh;
    }

    public boolean isRefreshing() {
        return false;
    }

    public boolean isReloadSkipped() {
        return !needReload();
    }

    public boolean needReload() {
        return false;
    }

    public boolean requiresReload(EngineHost host) {
        return needReload();
    }

    public boolean supportApplyAll() {
        return false;
    }

    public boolean canMerge() {
        return false;
    }

    public boolean isMergeable() {
        return canMerge();
    }

    public boolean isSilent() {
        return false;
    }

    public boolean isSingleEffectRefresh() {
        return false;
    }

    public boolean isVisualChange() {
        return true;
    }

    public boolean needsRebuild() {
        return false;
    }

    public boolean needsRefresh() {
        return needRefresh;
    }

    public boolean needRebuildStream() {
        return needsRebuild();
    }

    public boolean needStopPlayer() {
        return false;
    }

    public boolean needUpdateThumbnail() {
        return false;
    }

    public boolean isPersistent() {
        return true;
    }

    public boolean isSingleUpdate() {
        return false;
    }

    public boolean needRefreshTimeline() {
        return false;
    }

    public boolean isOnMainTrack() {
        // A layer id of 0 or below counts as the main track.
        return effectDataModel == null || effectDataModel.effectLayerId <= 0;
    }

    public boolean isOnSubTrack() {
        return !isOnMainTrack();
    }

    // ---- data --------------------------------------------------------------------------------

    public String getStoryboardTag() {
        return storyboardTag;
    }

    public void setStoryboardStore(StoryboardStore store) {
        storyboardStore = store;
    }

    public OperateListener getOperateListener() {
        return operateListener;
    }

    public void setOperateListener(OperateListener listener) {
        operateListener = listener;
    }

    public EffectDataModel getEffectDataModel() {
        return effectDataModel;
    }

    public int getGroupId() {
        return effectDataModel != null ? effectDataModel.groupId : -1;
    }

    public List<EffectDataModel> getEffectList() {
        return effectList;
    }

    public List<EffectDataModel> getDeletedEffects() {
        return deletedEffects;
    }

    public List<EffectDataModel> getUpdatedEffects() {
        return updatedEffects;
    }

    public List<EffectDataModel> getChangeList() {
        return changeList;
    }

    public List<EffectDataModel> getOtherChangeList() {
        return otherChangeList;
    }

    public List<EffectDataModel> getRefreshItems() {
        return refreshItems;
    }

    public List<EffectDataModel> getUpdateItems() {
        return updateItems;
    }

    public List<EffectDataModel> getDeleteList() {
        return deletedItems;
    }

    public List<EffectDataModel> getUpdateList() {
        return updatedItems;
    }

    public Map<String, CrossInfo> getCrossInfoMap() {
        return crossInfoMap;
    }

    public Map<String, CrossInfo> getCrossInfos() {
        return crossInfoById;
    }

    public Map<String, CrossInfo> getChangeMap() {
        return changeMap;
    }

    public Map<String, CrossInfo> getResultMap() {
        return resultMap;
    }

    public Map<String, Integer> getClipIdMap() {
        return clipIdMap;
    }
}
