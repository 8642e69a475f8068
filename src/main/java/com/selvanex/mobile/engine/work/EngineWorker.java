/*
 * Runs engine edit operations one at a time on a single worker thread and keeps their undo/redo
 * history. Public calls such as enqueueOperation, undoOperation, redoOperation and the backup
 * methods only queue a WorkTask. That task then calls handleOperate, which runs the operation,
 * reports undo/redo counts, may apply a size adjustment, refreshes the player, posts the result to
 * listeners on the main thread and blocks until they return, and finally duplicates and saves the
 * storyboard. History lives in mainStack plus keyed backupStacks. releaseAll drains the queue,
 * waits for a history-clearing task and drops the collaborators.
 */
package com.selvanex.mobile.engine.work;

import teldedex.engine.storyboard.QStoryboard;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.project.PathFilter;
import com.selvanex.mobile.engine.storyboard.util.StoryboardInfoUtil;
import com.selvanex.mobile.engine.utils.LogUtil;
import com.selvanex.mobile.engine.utils.SizeUtil;
import com.selvanex.mobile.engine.work.operate.OldProjectOperation;
import com.selvanex.mobile.engine.work.operate.size.SizeOperation;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 引擎操作执行器
 */
public class EngineWorker implements EngineController2 {

    /**
     * Set by the constructor and nulled by releaseAll; the size, refresh and save steps in
     * handleOperate are skipped while it is null.
     */
    private EngineHost engine;
    /**
     * While null, handleOperate skips both the size adjustment and the player refresh.
     */
    private PlayerAdapter player;
    /**
     * Handed to every operation before it runs, and it receives the duplicated storyboard after a
     * successful operation.
     */
    private StoryboardStore storyboardStore;
    /**
     * Only passed on to SizeOperation.
     */
    private PathFilter project;

    //工作池
    private WorkPool executor = new WorkPool();
    //备份栈
    private ConcurrentHashMap<String, OperationStack> backupStacks = new ConcurrentHashMap<>();
    //主操作栈
    private OperationStack mainStack;

    //Undo Redo Listener
    private UndoRedoListener undoListener;
    //当前激活的备份点 key
    private String activeKey = "";

    //投递消息
    private Handler handler = new Handler(Looper.getMainLooper());
    //外部管理的Listeners
    private CopyOnWriteArrayList<OperationListener> listeners = new CopyOnWriteArrayList<>();

    //StringBuilder 对象便于复用
    private StringBuilder descriptionBuilder = new StringBuilder();

    // 回调完成等待锁
    private final ReentrantLock callbackLock = new ReentrantLock();
    /**
     * callbacksDone is set true by the runnable posted to the main thread and reset to false at
     * the end of handleOperate, so each operation waits for its own dispatch.
     */
    private final Condition callbackCondition = callbackLock.newCondition();
    private AtomicBoolean callbacksDone = new AtomicBoolean(false);

    // 任务完成等待锁
    private final ReentrantLock taskLock = new ReentrantLock();
    /**
     * tasksCleared is set true by the task queued in clearHistory and reset to false at the start
     * of releaseAll.
     */
    private final Condition taskCondition = taskLock.newCondition();
    private AtomicBoolean tasksCleared = new AtomicBoolean(false);

    //预览区sizes
    private VeMSize previewSize = new VeMSize();
    /**
     * After a change, lastSize holds the player display size and previewSize the storyboard size;
     * handleOperate compares the next ones against them.
     */
    private VeMSize lastSize = new VeMSize();
    /**
     * Its fields are only written by setSizes; handleOperate hands the object to SizeOperation as
     * it is.
     */
    private VeMSize thirdSize = new VeMSize();


    /**
     * Only mainStack and the engine are set here; the player, storyboard store and project come
     * from their setters.
     */
    public EngineWorker(EngineHost engine) {
        mainStack = new OperationStack();
        this.engine = engine;
    }

    /**
     * Reuses one shared builder, which in the shown code is only reached from handleOperate on the
     * single worker thread. For example, a BackupOperation run as normal gives
     * "BackupOperation,type=normal".
     */
    private String describeOperation(ClipModifyResult clipModifyResult, OperateType operateType) {
        descriptionBuilder.delete(0, descriptionBuilder.length());
        descriptionBuilder.append(clipModifyResult.getClass().getSimpleName());
        descriptionBuilder.append(",type=");
        descriptionBuilder.append(operateType);
        return descriptionBuilder.toString();
    }

    /**
     * key selects a backup stack ("" means the main stack); isClean is true only when
     * undoOperation falls back to the main stack. The phases run in a fixed order, and each later
     * phase has its own catch, so a failure in one does not stop the rest.
     */
    private void handleOperate(String key, OperationStack operationStack
            , ClipModifyResult clipModifyResult, OperateType operateType, String backupKey, boolean isClean) {
        // Counts are reported before running, assuming success, and reported again with
        // supportUndo false on failure. Example: main stack with undo 3 and redo 2 plus an
        // undoable normal operation reports (4,0) first; if it fails, it then reports (3,2). A
        // BackupOperation is never counted as an undo step.
        boolean supportUndo = !(clipModifyResult instanceof BackupOperation) && clipModifyResult.supportUndo();
        updateUndoRedoCount(key, isClean, supportUndo, operateType,clipModifyResult.supportUndo());

        long s1 = System.currentTimeMillis();
        LogUtil.d("EngineWorker", "------------------EngineWork-------------------");
        boolean success = false;
        try {
            LogUtil.d("EngineWorker", describeOperation(clipModifyResult, operateType) + " start");
            success = runOperation(operationStack, clipModifyResult, operateType, backupKey);
            Log.d("EngineWorker", "-handleOperate-success=" + success);
            // 只要有一个操作成功，就清理rollback备份操作
            if (operateType == OperateType.normal && TextUtils.isEmpty(key) && success) {
                // Backup stacks are emptied, but their keys stay in backupStacks.
                clearAllStacks();
            }
            if (success && isClean) {// if success, the active key is invalidated
                setActiveKey("", false);
            }
            if (!success) {
                updateUndoRedoCount(key, isClean, false, operateType, clipModifyResult.supportUndo());
            }
        } catch (Throwable e) {
            Log.e("EngineWorker", "------------------EngineWork-------Exception------", e);
            e.printStackTrace();
            // If runOperation threw, success is still false, so the counts are reverted just as
            // for a failed run.
            if (!success) {
                updateUndoRedoCount(key, isClean, false, operateType, clipModifyResult.supportUndo());
            }
        }
        long s2 = System.currentTimeMillis();
        String timeInfo = clipModifyResult.getClass().getSimpleName() + "-" + operateType + " success=" + success + ":engine cost " + (s2 - s1) + "ms";

        try {
            // This step checks the operation's own success() rather than the local flag, and it
            // needs both engine and player to be set.
            if(!(clipModifyResult instanceof OldProjectOperation)&&clipModifyResult.success() && null != engine && null != player) {
                VeMSize storyboardSize = StoryboardInfoUtil.getStoryboardSize(engine.getStoryboard());
                VeMSize displaySize = player.getDisplaySize(storyboardSize);

                VeMSize lastSizeTmp;
                VeMSize thirdSizeTmp;
                boolean updateThird = true;
                // While either stored size is empty, the stored sizes are only copied as the old
                // values and are not updated. updateThird stays true, so SizeOperation runs on
                // every such operation.
                if (SizeUtil.isEmpty(lastSize)||SizeUtil.isEmpty(previewSize)){
                    if (lastSize != null) {
                        lastSizeTmp = new VeMSize(lastSize.width, lastSize.height);
                    } else {
                        lastSizeTmp = new VeMSize(0, 0);
                    }
                    if (previewSize != null) {
                        thirdSizeTmp = new VeMSize(previewSize.width, previewSize.height);
                    } else {
                        thirdSizeTmp = new VeMSize(0, 0);
                    }
                }else{
                    lastSizeTmp = new VeMSize(lastSize.width, lastSize.height);
                    thirdSizeTmp = new VeMSize(previewSize.width, previewSize.height);

                    // Otherwise, copies of the old sizes are kept and the fields take the new
                    // sizes. SizeOperation then runs only if one of them changed. For example, if
                    // the display stays 1080x1920 and the storyboard stays 720x1280, updateThird
                    // is false.
                    lastSize = displaySize;
                    previewSize = storyboardSize;

                    updateThird = SizeUtil.isChanged(lastSizeTmp, displaySize)||SizeUtil.isChanged(thirdSizeTmp, previewSize);
                }

                // A special-backup rollback never gets a size adjustment.
                if (updateThird&&
                        !(clipModifyResult.isSpecialBackup()&&clipModifyResult.isRollback())) {
                    SizeOperation operation = new SizeOperation(project, storyboardSize,
                            thirdSizeTmp, displaySize, lastSizeTmp, thirdSize);
                    if (operation.applyTo(engine)) {
                        if (clipModifyResult.getResultList() != null
                                && operation.getResultList() != null) {
                            // Appending the size operation's results lets listeners receive them
                            // in the same result list.
                            clipModifyResult.getResultList().addAll(operation.getResultList());
                        }
                    }
                }
            }
        } catch (Throwable e){
            e.printStackTrace();
        }

        //refresh player
        try {
            if(!(clipModifyResult instanceof OldProjectOperation)&&clipModifyResult.success() && null != engine && null != player) {
                // The result chooses which refresh event the player gets.
                PlayerAdapter.EventType eventType = clipModifyResult.getRefreshEvent(engine);
                player.refreshPlayer(eventType);
                Log.d("EngineWorker", "-handleOperate-onRefreshPlayer eventtype=" + eventType);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        long s22 = System.currentTimeMillis();
        timeInfo += ",player cost " + ((s22 - s2)) + "ms,";

        // Registering a backup is not dispatched, but rolling back to one is. The worker thread
        // then blocks in waitForCallbacks, so the next queued operation cannot start until every
        // listener has returned on the main thread.
        if (!(clipModifyResult instanceof BackupOperation) || clipModifyResult.isRollback()) {
            dispatchToListeners(clipModifyResult); // call back to listeners
            Log.d("EngineWorker", "-handleOperate-onCallbackMainThread=" + success);

            waitForCallbacks(); // must wait call back finish
        }
        long s33 = System.currentTimeMillis();
        timeInfo += ",notify cost " + ((s33 - s22)) + "ms,";

        // 复制当前storyboard并存储
        try {
            // The snapshot follows the same dispatch rule. It is taken only after success and only
            // when the operation is undoable or not marked to skip saving.
            if((!(clipModifyResult instanceof BackupOperation) || clipModifyResult.isRollback())
                    && !(clipModifyResult instanceof OldProjectOperation)&&clipModifyResult.success() && null != engine) {
                if (clipModifyResult.supportUndo()||!clipModifyResult.isSkipSave()){
                    QStoryboard tmpStoryboard = new QStoryboard();
                    if (engine.getStoryboard() != null) {
                        // A return value of 0 means the duplicate succeeded; otherwise the unused
                        // copy is uninitialised instead of stored.
                        if (engine.getStoryboard().duplicate(tmpStoryboard) == 0) {
                            storyboardStore.save(tmpStoryboard, clipModifyResult.getStoryboardTag());
                        } else {
                            tmpStoryboard.unInit();
                        }
                        long s1111 = System.currentTimeMillis();
                        timeInfo += ", duplicate save storyboard cost " + (s1111 - s33) + "ms,";
                    }
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

        try {
            if(clipModifyResult.success() && clipModifyResult.isSpecialBackup()&& clipModifyResult.isRollback()) {
                // Runs last, after listeners and the snapshot have seen the rolled-back state.
                clipModifyResult.afterRollback();
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

        LogUtil.d("EngineWorker", timeInfo);
        // Resetting the flag here makes the next operation's waitForCallbacks block until its own
        // dispatch completes.
        callbacksDone.set(false);
    }

    private void handleOperateWithoutBackup(String key, OperationStack operationStack
            , ClipModifyResult clipModifyResult, OperateType operateType, boolean isClean) {
        handleOperate(key, operationStack, clipModifyResult, operateType, null, isClean);
    }


    /**
     * The main stack counts are always the base. With a key, undo counts are added together, but
     * the redo count comes from the backup stack alone. Example: main undo 2 and redo 1 with a
     * keyed stack of undo 3 and redo 0 gives (5,0) for a redo with that key.
     */
    private void updateUndoRedoCount(String key, boolean isClean, boolean supportUndo
            , OperateType operateType, boolean supportUndoOld) {
        OperationStack backupStack;
        int undoTimes = mainStack.getUndoCount();
        int redoTimes = mainStack.getRedoCount();
        switch (operateType) {
            case normal:
            case redo:
                if (!TextUtils.isEmpty(key)) {
                    backupStack = backupStacks.get(key);
                    if (backupStack != null) {
                        undoTimes += backupStack.getUndoCount();
                        redoTimes = backupStack.getRedoCount();
                    }
                }
                // Only a normal operation anticipates the push that runOperation makes after
                // success; passing supportUndoOld false reports the stored counts unchanged.
                if (operateType == OperateType.normal && supportUndoOld){
                    undoTimes += supportUndo ? 1 : 0;
                    if (supportUndo){
                        redoTimes = 0;
                    }
                }
                break;
            case undo:
                if (!TextUtils.isEmpty(key)) {
                    backupStack = backupStacks.get(key);
                    if (backupStack != null) {
                        undoTimes += backupStack.getUndoCount();
                        if (!isClean || !supportUndo) {//if supportUndo and in clean mode,needn't reset the redo count
                            redoTimes = backupStack.getRedoCount();
                        }
                    }
                }
                break;
        }
        if (undoListener != null) {
            undoListener.onUndoRedoCountChanged(undoTimes, redoTimes);
        }
    }


    /**
     * @param backupKey        如果操作类型是backup，这里为有效值，否则为空值
     */
    private boolean runOperation(OperationStack stack, ClipModifyResult clipModifyResult
            , OperateType operateType, String backupKey) {
        // With no stack, nothing runs and the operation counts as failed.
        if (null == stack) {
            return false;
        }
        boolean result = false;
        // The store must be set before runOperate or runUndo, since the operation may use it while
        // running.
        clipModifyResult.setStoryboardStore(storyboardStore);
        switch (operateType) {
            case normal:
            case redo:
                result = clipModifyResult.runOperate(engine);
                // Only successful, undoable, normal runs are pushed. A redo is not pushed again,
                // and a failed redo is reported to the stack.
                if(clipModifyResult.supportUndo()&&operateType==OperateType.normal && result) {
                    stack.push(clipModifyResult, backupKey);
                }
                if (!result&&operateType==OperateType.redo) {
                    stack.onRedoFailed();
                }
                break;
            case undo:
                result = clipModifyResult.runUndo(engine);
                if (clipModifyResult instanceof BackupOperation) {
                    // remove stack to clear completely,because of this is a backup operation mode
                    if (result) {
                        // The stack is cut back to the backup entry under backupKey. The following
                        // call reports the plain main-stack counts, because the key is empty and
                        // supportUndoOld is false.
                        stack.clearToBackup(backupKey);
                        updateUndoRedoCount("", false, false
                                , OperateType.normal, false);
                    }

                } else {
                    if (!result) {
                        stack.onUndoFailed();
                    }

                }
                break;
        }
        LogUtil.d("EngineWorker", "Engine work down,type = " + operateType + (result ? "success" : "failed") + ",supportUndo=" + (clipModifyResult.supportUndo() && result) + ",undoSize=" + stack.getUndoCount() + ",redoSize=" + stack.getRedoCount());
        return result;
    }

    /**
     * Leaves the keys in the map; clearHistory removes them afterwards.
     */
    private void clearAllStacks() {
        Set<String> set = backupStacks.keySet();
        for (String key : set) {
            OperationStack stack = backupStacks.get(key);
            if (stack != null) {
                stack.clear();
            }
        }
    }


    /**
     * 等待所有回调处理完成
     */
    private void waitForCallbacks() {
        // The flag is set before signalCallbacksDone takes the lock, so either this check already
        // sees true or the signal arrives after await has released the lock. An interrupt ends the
        // wait and is only printed.
        try {
            callbackLock.lock();
            try {
                if (!callbacksDone.get()) {
                    callbackCondition.await();
                }
            } finally {
                callbackLock.unlock();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知所有回调已完成
     */
    private void signalCallbacksDone() {
        try {
            callbackLock.lock();
            try {
                callbackCondition.signalAll();
            } finally {
                callbackLock.unlock();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 等待任务队列清空
     */
    private void waitForTasks() {
        try {
            taskLock.lock();
            try {
                // It waits only while the clearing task has not finished and the pool still has an
                // active thread; it is called from releaseAll on the caller's thread.
                if (!tasksCleared.get() && executor.getActiveCount() > 0) {
                    taskCondition.await();
                }
            } finally {
                taskLock.unlock();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知所有任务已完成
     */
    private void signalTasksDone() {
        try {
            taskLock.lock();
            try {
                taskCondition.signalAll();
            } finally {
                taskLock.unlock();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 在主线程把操作结果回调给所有listener
     */
    private void dispatchToListeners(final ClipModifyResult clipModifyResult) {
        // After releaseAll, handler is null and nothing is posted. Iteration works on a snapshot
        // of the copy-on-write list.
        if (null != handler) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (OperationListener listener : listeners) {
                        listener.onOperationDone(clipModifyResult);
                    }
                    // 标记回调已完成
                    callbacksDone.set(true);
                    signalCallbacksDone();
                }
            });
        }
    }

    /**
     * 设置备份点
     */
    private void setActiveKey(String key, boolean newKey) {
        // The key is kept only when it is non-empty and newKey is true; the only shown call passes
        // "" and false, which resets it.
        activeKey = TextUtils.isEmpty(key) || !newKey ? "" : key;

        if (undoListener != null) {
            undoListener.onActiveKeyChanged(activeKey);
        }
    }

    public void addListener(OperationListener listener) {
        // Null is ignored, but a listener added twice is called twice.
        if (listener == null) return;
        listeners.add(listener);
    }


    @Override
    public void setUndoRedoListener(UndoRedoListener listener) {
        undoListener = listener;
    }

    public void setPlayerAdapter(PlayerAdapter playerAdapter) {
        player = playerAdapter;
    }

    public void setStoryboardStore(StoryboardStore store) {
        storyboardStore = store;
    }

    public void setProject(PathFilter project) {
        this.project = project;
    }

    @Override
    public void clearHistory() {
        if (executor != null) {
            // Queued like any operation, so the history is cleared only after the tasks submitted
            // before it have run.
            executor.execute(new WorkTask() {
                @Override
                public void run() {
                    mainStack.clear();
                    clearAllStacks();
                    backupStacks.clear();
                    // 标记任务已完成
                    tasksCleared.set(true);
                    signalTasksDone();
                }
            });
        }
    }

    public void clearListeners() {
        listeners.clear();
    }


    /**
     * pw/ph fill previewSize, lw/lh fill lastSize and tw/th fill thirdSize, updating the existing
     * objects in place.
     */
    public void setSizes(int pw, int ph, int lw, int lh, int tw, int th) {
        previewSize.width = pw;
        previewSize.height = ph;

        lastSize.width = lw;
        lastSize.height = lh;

        thirdSize.width = tw;
        thirdSize.height = th;
    }

    /**
     * 提交执行一个特定的操作任务
     */
    public void enqueueOperation(final ClipModifyResult result) {
        if (executor != null) {
            // Passing the result to WorkTask lets its equals compare the classes of unique
            // operations.
            executor.execute(new WorkTask(result) {
                @Override
                public void run() {
                    handleOperateWithoutBackup("", mainStack, result, OperateType.normal, false);
                }
            });
        }
    }

    @Override
    public void registerBackup(final String key) {
        if (executor != null) {
            executor.execute(new WorkTask() {
                @Override
                public void run() {
                    Log.e("EngineWorker", "registerBackup:" + key);
                    BackupOperation operation = new BackupOperation(key);
                    String tmpKey = "";
                    // The empty key bases the counts on the main stack. The BackupOperation is
                    // pushed onto mainStack under key only if it succeeds and supports undo.
                    handleOperate(tmpKey, mainStack, operation, OperateType.normal, key, false);
                }
            });
        }
    }

    @Override
    public void backToBackup(final String key) {
        if (executor != null) {
            executor.execute(new WorkTask() {
                @Override
                public void run() {
                    Log.e("EngineWorker", "back2Backup:" + key);
                    String tmpKey = "";
                    ClipModifyResult result = null;
                    OperationStack stack = mainStack;
                    // An empty key or a missing backup entry does nothing, without reporting
                    // counts. Running the entry as an undo makes runOperation cut the stack back
                    // to it.
                    if (!TextUtils.isEmpty(key)) {
                        result = stack.getBackup(key);
                    }

                    if (result != null) {
                        handleOperate(tmpKey, stack, result
                                , OperateType.undo, key, false);
                    }
                }
            });
        }
    }

    @Override
    public void unregisterBackup(final String key) {
        if (executor != null) {
            executor.execute(new WorkTask() {
                @Override
                public void run() {
                    Log.e("EngineWorker", "unregisterBackup:" + key);
                    if (mainStack != null) {
                        mainStack.unregisterBackup(key);
                    }
                }
            });
        }
    }

    @Override
    public void undoOperation(String key) {
        if (executor != null) {
            executor.execute(new WorkTask() {
                @Override
                public void run() {
                    OperationStack stack = mainStack;
                    ClipModifyResult modifyResult = null;
                    OperationStack newStack = null;
                    // The keyed stack is tried first, and an unknown key aborts without reporting.
                    // If the keyed stack has nothing to undo, the main stack is used with isClean
                    // true, and a success then resets activeKey.
                    if (!TextUtils.isEmpty(key)) {
                        newStack = backupStacks.get(key);
                        if (null == newStack) {
                            return;
                        }
                        modifyResult = newStack.popUndo();
                    }
                    if (modifyResult == null) {
                        modifyResult = mainStack.popUndo();
                        if (modifyResult == null) {
                            // With nothing to undo anywhere, the counts are still reported so the
                            // listener stays in step.
                            updateUndoRedoCount(key, false, false, OperateType.normal, true);
                        } else {
                            handleOperateWithoutBackup(key, mainStack, modifyResult, OperateType.undo, true);
                        }

                    } else {
                        handleOperateWithoutBackup(key, newStack, modifyResult
                                , OperateType.undo, false);
                    }


                }
            });
        }
    }

    @Override
    public void redoOperation(String key) {
        if (executor != null) {
            executor.execute(new WorkTask() {
                @Override
                public void run() {
                    OperationStack stack = mainStack;
                    // There is no fallback to the main stack here: a key with no stack returns
                    // silently.
                    if (!TextUtils.isEmpty(key)) {
                        stack = backupStacks.get(key);
                    }
                    if (null == stack) {
                        return;
                    }
                    ClipModifyResult modifyResult = stack.popRedo();
                    if (modifyResult == null) {
                        updateUndoRedoCount(key, false, false, OperateType.normal, true);
                    } else {
                        handleOperateWithoutBackup(key, stack, modifyResult
                                , OperateType.redo, false);
                    }

                }
            });
        }
    }


    /**
     * Order matters here. The queue is drained first, so the clearing task queued next is not
     * dropped. shutdown still lets that task run but refuses new ones. Once executor is null,
     * every public queueing method does nothing, and removing handler messages drops any listener
     * dispatch still pending.
     */
    public void releaseAll() {
        // 清除标记
        tasksCleared.set(false);
        try {
            executor.clearQueue();
        } catch (Throwable e) {
        }

        clearHistory();
        try {
            executor.shutdown();
        } catch (Throwable e) {
        }

        waitForTasks();
        executor = null;
        player = null;
        undoListener = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);//clear message queue
        }
        handler = null;
        storyboardStore = null;
        engine = null;
    }


    /**
     * normal runs the operation and may push it; undo calls runUndo; redo runs the operation again
     * without pushing.
     */
    enum OperateType {
        normal, undo, redo
    }
}
