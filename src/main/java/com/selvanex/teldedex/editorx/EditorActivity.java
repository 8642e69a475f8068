/*
 * Hosts the video editor screen and wires together five controllers built on the first onResume:
 * model, hover, board, player and engine. onCreate inflates the layout, shows a loading overlay
 * and prepares an exit overlay whose callbacks either lock a draft or delete an unsaved project
 * before finishing. onResume constructs the controllers once, hands them shared helpers, registers
 * them in ModuleRegistry, creates their views and attaches them as lifecycle observers. Results
 * from other screens, back presses and numeric actions through setOffset are routed into those
 * controllers, chiefly the board controller and its project. The project path is saved in instance
 * state and reused when the engine controller is built after recreation.
 */
package com.selvanex.teldedex.editorx;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.editorx.controller.BoardController;
import com.selvanex.teldedex.editorx.controller.EngineController;
import com.selvanex.teldedex.editorx.controller.GbModelController;
import com.selvanex.teldedex.editorx.controller.PlayerController;
import com.selvanex.teldedex.editorx.controller.title.HoverController;
import com.selvanex.teldedex.router.AppRouter;
import com.selvanex.teldedex.router.draft.DraftRefreshEvent;
import com.selvanex.teldedex.router.editor.EditorServiceProxy;
import com.selvanex.teldedex.router.editor.IEditorService;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.router.school.TemplateFinishEvent;
import com.selvanex.mobile.engine.utils.FileUtil;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.clip.ClipPosition;
import com.selvanex.mobile.engine.project.ProjectDao;
import com.selvanex.mobile.engine.project.ProjectEngineHelper;
import com.selvanex.mobile.engine.project.ProjectHandle;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppContextProvider;
import unnamed.BaseActivity;
import unnamed.ClipAudioHelper;
import unnamed.ClipInfoUtil;
import unnamed.ClipInsertOperation;
import unnamed.ClipModelHelper;
import unnamed.EditorBehaviorLog;
import unnamed.EditorComponent;
import unnamed.EffectRefreshOperation;
import unnamed.EyefulPurchaseCheck;
import unnamed.ExitOverlay;
import unnamed.GuideController;
import unnamed.IapAdPrefs;
import unnamed.KeyedWeakReference;
import unnamed.LayoutHost;
import unnamed.LoadingOverlay;
import unnamed.MiniProgressBarHelper;
import unnamed.ModuleId;
import unnamed.ModuleRegistry;
import unnamed.NullReferenceHolder;
import com.selvanex.teldedex.R;
import unnamed.RewardAdManager;
import unnamed.TabStateManager;
import unnamed.ToastUtils;
import unnamed.VipFeatureController;
import unnamed.VipFeatureScanner;
import unnamed.VipManager;
import unnamed.BoardPanel;
import unnamed.BoardOverlay;
import unnamed.ViewContainerHost;
import unnamed.BoardToolbar;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

public class EditorActivity extends BaseActivity implements LayoutHost, BoardPanel, BoardOverlay,
        ViewContainerHost, BoardToolbar {
    private static final String TAG = "EditorActivity";
    RelativeLayout boardContainer;
    RelativeLayout titleContainer;
    RelativeLayout contentLayout;
    EngineController engineController;
    GbModelController gbModelController;
    private ExitOverlay exitMenu;
    private HoverController hoverController;
    private BoardController boardController;
    private PlayerController playerController;
    private LoadingOverlay layoutHelper;

    /**
     * Volatile flag that lets onResume build the controllers only once; every controller field
     * stays null until that first resume has run.
     */
    private volatile boolean firstResume = true;


    private MiniProgressBarHelper boardCallback;
    /**
     * Time of the last accepted back press, used by onKeyUp to ignore presses that follow within
     * 500 ms.
     */
    private long lastBackTime = 0L;

    public EditorActivity() {
        super();
    }

    /**
     * Project path restored from saved state in onCreate and passed to EngineController in the
     * first onResume; null on a fresh start.
     */
    private String existUrl;



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EditorServiceProxy gets the first chance at every result; when it reports the result as
        // handled, none of the board logic below runs.
        if (EditorServiceProxy.onActivityResult(this, requestCode, resultCode, data)) {
            return;
        }

        if (boardController != null) {
            // Falls back to an empty name when there is no result intent, so the isEmpty checks
            // below simply skip the toast.
            String name = (data != null ? data.getStringExtra("name") : "");
            VipFeatureController vipHelper = boardController.toolbarHelper;
            boolean consumed = true;
            switch (requestCode) {
                // Code 999 shows the applied-item toast and then notifies the VIP listener whether
                // any purchased id exists, along with the selected items.
                case 999:
                    if (!TextUtils.isEmpty(name)) {
                        ToastUtils.show(vipHelper.activity, vipHelper.activity.getString(R.string.xiaoying_str_vip_apply_one, name),
                                1);
                    }
                    if (vipHelper.listener != null) {
                        if (vipHelper.selectedItems == null) {
                            // Created on demand so the listener is never handed a null list.
                            vipHelper.selectedItems = new ArrayList<>();
                        }
                        vipHelper.listener.onResult(!VipManager.getInstance().getPurchasedIds().isEmpty(), vipHelper.selectedItems);
                    }
                    break;

                // Code 888 only shows the toast; it does not notify the VIP listener.
                case 888:
                    if (!TextUtils.isEmpty(name)) {
                        ToastUtils.show(vipHelper.activity, vipHelper.activity.getString(R.string.xiaoying_str_vip_apply_one, name),
                                1);
                    }
                    break;
                default:
                    consumed = false;
                    break;
            }

            // Every code other than 999 and 888 falls through here, first saving any eyeful
            // purchase data and then offering the result to the board panels.
            if (!consumed) {
                // 保存 eyeful_info
                if (data != null) {
                    ArrayList vipBuyresultList = data.getParcelableArrayListExtra("extra_editor_eyeful_data");
                    if (vipBuyresultList != null && !vipBuyresultList.isEmpty()
                            && FileUtil.createMultilevelDirectory(boardController.project.getProjectDir())) {
                        EyefulPurchaseCheck.INSTANCE.savePurchaseInfo(vipBuyresultList, boardController.project.getProjectDir() + File.separator + "eyeful_info.txt");
                    }
                }

                // 检查TabStateManager子页面消费
                if (boardController.boardTypeManager.onActivityResult(requestCode, resultCode, data)) {
                    // A board panel that consumes the result stops processing, so the clip
                    // insertion branches below do not run for that result.
                    return;
                }

                // Code 24581 inserts the returned ranges as clips at the playhead; nothing happens
                // unless the result is RESULT_OK and the list is non-empty.
                if (requestCode == 24581) {
                    // 选择了素材
                    if (resultCode == Activity.RESULT_OK) {
                        ProjectHandle project = boardController.project;
                        List<ClipModelV2> newClips = null;
                        if (data != null && data.getExtras() != null) {
                            List rangeInfoList = data.getParcelableArrayListExtra("intent_back_range_list_key");
                            if (rangeInfoList != null && !rangeInfoList.isEmpty()) {
                                newClips = ClipModelHelper.toClipModels(rangeInfoList, project);
                            }
                        }
                        if (newClips != null) {
                            ClipPosition position = boardController.project.getTimeline().getClipPosition(
                                    boardController.timeline.getCurProgress());
                            List<ClipModelV2> clips = boardController.project.getTimeline().getClipList();
                            // Stays -1 when no rule below matches, and in that case no insert
                            // operation is executed.
                            int insertIndex = -1;
                            // For example, a playhead on the theme start inserts at 0, on the
                            // theme end at clips.size(), and on ordinary clip 2 at index 3; on an
                            // end clip film the index stays 2, so the new clips go in front of it.
                            if (position.mClipType == ClipModelV2.ClipType.THEME_START) {
                                // 插到开头
                                insertIndex = 0;
                            } else if (position.mClipType == ClipModelV2.ClipType.THEME_END) {
                                // 插到末尾
                                insertIndex = clips.size();
                            } else {
                                ClipInfoUtil.ClipInfo info;
                                info = ClipInfoUtil.getClipAt(boardController.project, boardController.timeline.getCurProgress());
                                if (info != null) {
                                    // 找到片段，根据片头片尾情况调整插入位置
                                    insertIndex = info.clipIndex;
                                    if (!info.clip.isEndClipFilm()) {
                                        // 不是片尾，所以只能插到后面
                                        insertIndex += 1;
                                    }
                                }
                            }
                            if (insertIndex >= 0) {
                                // The current all-muted state of the project is read now and
                                // passed to the insert operation along with the index and clips.
                                boolean muted = ClipAudioHelper.isAllMuted(boardController.project);
                                ClipInsertOperation op = new ClipInsertOperation(insertIndex, newClips,
                                        false, true, muted);
                                // The insertion goes through project.execute as an operation
                                // rather than editing the clip list directly.
                                boardController.project.execute(op);
                            }
                        }
                    }
                } else if (requestCode == 24585) {
                    if (resultCode == Activity.RESULT_OK && boardController.getHost() != null) {
                        FragmentActivity hostActivity = boardController.getHost().getActivity();
                        if (hostActivity.getIntent() != null) {
                            // Reports the imported ranges from the result before the clips are
                            // rebuilt from it.
                            BoardController.reportImportedRanges(data);
                            List<ClipModelV2> pipClips = ClipModelHelper.restoreClipsFromIntent(data,
                                    boardController.snapshotHelper);
                            List<ClipModelV2> clips = boardController.project.getTimeline().getClipList();
                            ClipModelHelper.syncClips(pipClips, clips, boardController.snapshotHelper);
                            EffectRefreshOperation refreshOperation = new EffectRefreshOperation(clips);
                            boardController.project.execute(refreshOperation);
                            // Unlike the branch above, eyeful data here is read from the host
                            // activity's own intent, not from the result intent.
                            Serializable serializable = hostActivity.getIntent().getSerializableExtra(
                                    "extra_editor_eyeful_data");
                            if (serializable instanceof List) {
                                List vipBuyresultList = (List) serializable;
                                if (!vipBuyresultList.isEmpty()
                                        && FileUtil.createMultilevelDirectory(
                                        boardController.project.getProjectDir())) {
                                    EyefulPurchaseCheck.INSTANCE.savePurchaseInfo(vipBuyresultList,
                                            boardController.project.getProjectDir() + File.separator
                                                    + "eyeful_info.txt");
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Order matters: application init is awaited and notch adjustment applied before
     * super.onCreate, and the loading overlay is shown before any controller exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 等待应用初始化完成
        waitForApplicationInit();
        super.adjustNotchDevice();
        adjustNotchDevice();

        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            existUrl = savedInstanceState.getString("exist_url");
        }
        setContentView(R.layout.activity_editorx);
        contentLayout = findViewById(R.id.content_layout);
        // One LoadingOverlay instance is later shared with the board, hover and engine controllers
        // in onResume.
        layoutHelper = new LoadingOverlay(contentLayout);
        layoutHelper.show();
        titleContainer = (RelativeLayout) findViewById(R.id.title_container);
        boardContainer = (RelativeLayout) findViewById(R.id.board_container);
        exitMenu = new ExitOverlay(findViewById(R.id.rl_exit_menu));
        // Exit overlay callbacks: onJustExit leaves without saving and onSaveExit leaves after
        // signalling draft listeners.
        exitMenu.listener = new ExitOverlay.ExitListener() {
            @Override
            public void onJustExit() {
                if (engineController != null && engineController.project != null && engineController.project.getResourceHandle() != null
                        && engineController.project.getResourceHandle().getPlayer() != null) {
                    // Playback is paused before the background cleanup starts so the player is not
                    // running while the project is locked or deleted.
                    engineController.project.getResourceHandle().getPlayer().pause();
                }
                layoutHelper.show();
                // The cleanup runs on an io thread and finish() is called on the main thread;
                // onError also finishes, so a failed cleanup still closes the screen.
                Observable.just(true)
                        .subscribeOn(Schedulers.io())
                        .doOnNext(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                Log.d(TAG, "deleteProject unInit");
                                long start = System.currentTimeMillis();
                                if (engineController == null
                                        || gbModelController == null
                                        || engineController.project == null
                                        || gbModelController.intentInfo == null) {
                                    // If any controller or the intent info is missing, cleanup is
                                    // skipped, but onNext still follows and the activity still
                                    // finishes.
                                    return;
                                }
                                // A draft project is only locked for editing; a new project that
                                // was never saved has its stored record and files deleted instead.
                                if (gbModelController.intentInfo.isDraftProject) {
                                    engineController.project.lockEditing();
                                } else {
                                    // a new project left without saving is deleted (record and folder)
                                    ProjectEngineHelper.deleteProjectFiles(ProjectDao.getInstance().queryByUrl(engineController.project.getProjectPath()));
                                }
                                Log.d(TAG, "deleteProject cost=" + (System.currentTimeMillis() - start) + "ms");
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                finish();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                // Runs right after subscribe, without waiting for the background cleanup to
                // complete.
                EditorBehaviorLog.logPreviewExit("nosave_exit", gbModelController.intentInfo.from);
            }

            @Override
            public void onSaveExit() {
                // Lets draft list screens refresh before this activity finishes.
                EventBus.getDefault().post(new DraftRefreshEvent());
                EditorBehaviorLog.logPreviewExit("save_Exit", gbModelController.intentInfo.from);
                finish();
            }
        };
        Log.d("EditorXDevBehaviour", "Dev_VE_Page_Enter=");
        HashMap<String, String> map = new HashMap<>();
        // The same context initialisation is repeated in onNewIntent.
        AppContextProvider.initContext();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press within 500 ms of the last accepted one is swallowed; for example a
            // press 300 ms after the first returns true and does not move lastBackTime.
            if (System.currentTimeMillis() - lastBackTime < 500) {
                return true;
            }
            lastBackTime = System.currentTimeMillis();
            if (boardController != null) {
                // Back handling runs in order: the fake engine layer, the current board's own
                // handler, boardTypeManager.back(), and finally toggling the exit overlay.
                if (boardController.fakeEngineLayer.consumeBackPress()) {
                    return true;
                }
                // 先交给当前面板处理返回键
                TabStateManager boardTypeManager = boardController.boardTypeManager;
                BoardType currentBoardType = boardTypeManager.currentBoard;
                EditorComponent board;
                boolean handled;
                // The current board is looked up in permanentViews or tempViews depending on its
                // type; a missing entry counts as not handled.
                if (currentBoardType != null && (board = (currentBoardType.isPermanent()
                        ? boardTypeManager.permanentViews : boardTypeManager.tempViews)
                        .get(boardTypeManager.currentBoard)) != null) {
                    handled = board.onBackPressed();
                } else {
                    handled = false;
                }
                if (handled || boardTypeManager.back()) {
                    return true;
                }
            }
            // With the exit overlay present, every back press that reaches here is consumed, so
            // super.onKeyUp only sees back presses when exitMenu is null.
            if (exitMenu != null) {
                exitMenu.toggle();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("EditorXDevBehaviour", "Dev_VE_Page_Enter_onNewIntent=");
        HashMap<String, String> map = new HashMap<>();
        AppContextProvider.initContext();
    }

    @Override
    public void onPause() {
        // Deactivates the reward ad manager; onResume activates it again.
        RewardAdManager.getAdManager().setActive(false);
        super.onPause();
        // Only when the activity is already destroyed are the registry's weak and board references
        // cleared and both maps emptied.
        if(isDestroyed()){
            ModuleRegistry registry = ModuleRegistry.getInstance();
            for (KeyedWeakReference reference : registry.referenceMap.values()) {
                reference.clear();
            }
            for (NullReferenceHolder holder : registry.boardReferenceMap.values()) {
                holder.clear();
            }
            registry.referenceMap.clear();
            registry.boardReferenceMap.clear();
        }
    }

    @Override
    public void onResume() {
        if (firstResume) {
            firstResume = false;
            // Controllers are built once; each is given this activity and its ModuleId, and the
            // engine also gets the restored project path.
            gbModelController = new GbModelController(this, ModuleId.GB_MODEL, this);
            hoverController = new HoverController(this, ModuleId.HOVER, this);
            boardController = new BoardController(this, ModuleId.BOARD, this);
            playerController = new PlayerController(this, ModuleId.PLAYER, this);
            engineController = new EngineController(this, ModuleId.ENGINE, this, existUrl);
            // The single loading overlay is handed to three controllers, and the board controller
            // also receives the progress bar helper, the hover callback and the exit overlay.
            boardController.readyCallback = layoutHelper;
            hoverController.hoverHelper = layoutHelper;
            engineController.engineHelper = layoutHelper;
            // Registration under ModuleId makes each controller reachable through ModuleRegistry,
            // whose maps onPause clears.
            ModuleRegistry.register(ModuleId.GB_MODEL, gbModelController);
            ModuleRegistry.register(ModuleId.HOVER, hoverController);
            ModuleRegistry.register(ModuleId.BOARD, boardController);
            ModuleRegistry.register(ModuleId.PLAYER, playerController);
            ModuleRegistry.register(ModuleId.ENGINE, engineController);
            boardCallback = new MiniProgressBarHelper(this);
            boardController.shortcutBar = boardCallback;
            boardController.guideHelper = hoverController.hoverCallback;
            boardController.trimHelper = exitMenu;

            gbModelController.onCreateViews();
            hoverController.onCreateViews();
            engineController.onCreateViews();
            playerController.onCreateViews();

            // The board controller creates its views after the other four have created theirs and
            // after its helpers were assigned above.
            boardController.onCreateViews();
            // Observers added here are caught up to the current lifecycle state and then get later
            // events; adding them after onCreateViews means their callbacks only run on
            // controllers that already have views.
            getLifecycle().addObserver(engineController);
            getLifecycle().addObserver(playerController);
            getLifecycle().addObserver(hoverController);
            getLifecycle().addObserver(boardController);
            getLifecycle().addObserver(gbModelController);
        }
        // Runs on every resume, not only the first, and before super.onResume.
        RewardAdManager.getAdManager().setActive(true);
        RewardAdManager.getAdManager().refresh();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (engineController != null) {
            // Saves the engine's project path under the key that onCreate reads back into
            // existUrl.
            outState.putString("exist_url", engineController.projectPath);
        }
    }

    /**
     * Dispatches numeric actions: 0 toggles the exit overlay, 1 finishes to the draft page, 2
     * starts the publish flow, 7 resumes the board project, and every other value is ignored.
     */
    @Override
        public final void setOffset(int offset ){
            switch (offset) {
                case 0:
                    if (exitMenu != null) {
                        exitMenu.toggle();
                    }
                    break;
                case 1:
                    // Before leaving for the draft page, template listeners are notified and the
                    // reward ad is cleared, preloaded and shown for the edit placement.
                    EventBus.getDefault().post(new TemplateFinishEvent());
                    RewardAdManager.getAdManager().clear();
                    RewardAdManager.getAdManager().preload();
                    RewardAdManager.getAdManager().showAd("edit");
                    AppRouter.showDraftPage(this, Boolean.TRUE);
                    finish();
                    // The draft-save event is logged after finish() has been requested.
                    EditorBehaviorLog.logPreviewExit("save_draft", gbModelController.intentInfo.from);
                    break;
                case 2:
                    if (boardController != null && boardController.guideManager != null) {
                        GuideController.show(GuideController.GuideStep.PUBLISH);
                    }

                    // The share check receives a callback that lists the VIP feature codes the
                    // engine project uses, computed at the time the callback is queried.
                    EditorServiceProxy.checkIsShared(this, engineController.project.getProjectId(), new IEditorService.VipCheckCallback() {
                        @Override
                        public List<Integer> getVipFuncs() {
                            return VipFeatureScanner.getUsedVipTypeCodes(engineController.project);
                        }
                    }, true);
                    EditorBehaviorLog.logPreviewExit("save_btn", gbModelController.intentInfo.from);
                    // Stores false under key_back_home_can_show whenever the publish flow starts.
                    IapAdPrefs.getInstance().putBoolean("key_back_home_can_show", false);
                    break;
                case 7:
                    if (boardController != null) {
                        boardController.project.resume();
                    }
                    break;
                default:
                    break;
            }

    }

    @Override
    public final RelativeLayout getTopLayout() {
        return boardContainer;
    }

    @Override
    public final RelativeLayout getBottomLayout() {
        return contentLayout;
    }

    @Override
    public final ViewGroup getContainer() {
        return titleContainer;
    }

    @Override
    public final RelativeLayout getRootLayout() {
        return contentLayout;
    }

    @Override
    public final FragmentActivity getActivity() {
        return this;
    }
}
