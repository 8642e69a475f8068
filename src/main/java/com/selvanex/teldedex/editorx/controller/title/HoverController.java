/*
 * Drives the editor's title bar and the undo/redo feedback around it. onCreateViews builds the
 * title view, fetches the board controller and registers a ready task with the engine controller;
 * when that task gets a project it slides the bar in, adds a hidden SpeechStatusView panel, and
 * hooks an undo/redo listener and a state listener onto the project. Title-bar clicks become host
 * offset changes, throttled undo/redo calls on the engine (using the path last reported through
 * HoverUndoRedoListener), or a help-page action. Each undo or redo result, except backups, is
 * named in a short toast. cleanupViews detaches the task and both listeners.
 */
package com.selvanex.teldedex.editorx.controller.title;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvanex.teldedex.editorx.controller.BoardController;
import com.selvanex.teldedex.editorx.controller.EngineController;
import com.selvanex.teldedex.editorx.controller.base.BaseEditorController;
import com.selvanex.teldedex.router.todoCode.BizAppTodoActionManager;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.teldedex.router.todoCode.TodoH5UrlFromParamHandler;
import com.selvanex.mobile.engine.work.operate.EffectOperate;
import com.selvanex.mobile.engine.work.operate.ThemeOperate;
import com.selvanex.mobile.engine.work.operate.ClipOperate;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.work.BackupOperation;
import com.selvanex.mobile.engine.work.UndoRedoListener;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.event.ProjectStateListener;

import java.util.HashMap;

import unnamed.AppContextProvider;
import unnamed.ClickThrottle;
import unnamed.DimenUtils;
import com.selvanex.teldedex.R;
import unnamed.ModuleId;
import unnamed.ModuleRegistry;
import unnamed.OperationNameResolver;
import unnamed.ViewContainerHost;
import unnamed.KitTask;
import unnamed.KitMarker;
import unnamed.EditorPlayerControl;
import unnamed.HoverToastHolder;
import unnamed.UndoTitleResolver;
import unnamed.EditorTitleView;
import unnamed.SpeechStatusView;
import unnamed.LoadingOverlay;
import unnamed.TextBubbleEffectInfo;
import unnamed.SetClipVolumeOp;
import unnamed.ClipInsertOperation;
import unnamed.ClipEndingOperation;
import unnamed.ClipBgEffectTask;
import unnamed.ClipRemoveTask;
import unnamed.FilterApplyTask;
import unnamed.SoundToneTask;
import unnamed.ClipFlagTask;
import unnamed.ClipSwapTask;
import unnamed.ClipMuteOperation;
import unnamed.ClipAdjustParamsOperation;
import unnamed.ClipBgParamsOperation;
import unnamed.ClipBackgroundOperation;
import unnamed.ClipTrimOperation;
import unnamed.ClipSizeOperation;
import unnamed.ClipPropertyEffect;
import unnamed.ClipIntPropertyEffect;
import unnamed.ClipSpeedOperation;
import unnamed.ClipSplitAction;
import unnamed.CrossTransitionUpdate;
import unnamed.ClipTrimRemainder;
import unnamed.EffectAddAction;
import unnamed.DeleteEffectOperation;
import unnamed.KeyFrameEffectOperation;
import unnamed.PipMixModeOperation;
import unnamed.SingleEffectUpdate;
import unnamed.EffectBatchInsert;
import unnamed.ThemeApplyOperate;
import unnamed.ModifyTitleOperate;

public class HoverController extends BaseEditorController<ViewContainerHost, KitMarker> implements
        KitMarker {
    /**
     * Created in onCreateViews. The ready task, HoverUndoRedoListener and most hoverCallback
     * methods use it without a null check, so onCreateViews must run before any of them.
     */
    EditorTitleView hoverView;
    /**
     * Only read in onCreateViews, and its lock listener is installed there only if this field is
     * already non-null at that moment.
     */
    public LoadingOverlay hoverHelper;
    private BoardController boardController;
    private SpeechStatusView previewPanel;
    /**
     * Written by HoverUndoRedoListener.onUrlChanged and passed to undo and redo. It is volatile so
     * that a write made on another thread is seen by the click handlers, and it stays null until
     * the first report.
     */
    volatile String currentPath = null;
    private ProjectHandle project;

    /**
     * Registered with the engine controller in onCreateViews and removed in cleanupViews. Only the
     * project variant does any work.
     */
    private KitTask projectReadyListener = new KitTask() {
        @Override
        public void execute() {

        }

        @Override
        public void executeWithProject(ProjectHandle projectHandle) {
            Log.e("hover_debug", "onProjectReady: " + hoverHelper  );
            // Full width and content height. These are used only if the bar is not already in the
            // container.
            ViewGroup.LayoutParams title =new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
            if (getHost() != null) {
                if (hoverView.getParent() == null) { // onCreateViews attached it already
                    getHost().getContainer().addView(hoverView,title);
                }
                // Both buttons start disabled. They are turned on only by
                // HoverUndoRedoListener.applyFlags, once the engine reports a count above zero.
                hoverView.setUndoEnabled(false);
                hoverView.setRedoEnabled(false);
                hoverView.setUndoRedoVisible(true);

                EditorTitleView titleView = hoverView;
                // The lock listener from onCreateViews also checks titleEnabled, so undo/redo stay
                // hidden until this point even if the board unlocks earlier.
                titleView.titleEnabled = true;
                titleView.setVisibility(View.VISIBLE);
                titleView.startAnimation(AnimationUtils.loadAnimation(titleView.getContext(),
                        R.anim.activity_slide_in_from_top));


                // The panel needs the board controller's toolbarHelper, so boardController must
                // already be fetched in onCreateViews. The panel starts GONE and is handed out
                // through hoverCallback.getTimeline.
                previewPanel = new SpeechStatusView(getHost().getActivity(), projectHandle, boardController.toolbarHelper, hoverCallback);
                LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                getHost().getContainer().addView(previewPanel,
                        panelParams);
                previewPanel.setVisibility(View.GONE);

                project = projectHandle;
                // Without engine info no undo/redo listener is attached and the buttons stay
                // disabled. The state listener is added either way.
                if (projectHandle.getEngineInfo() != null) {
                    projectHandle.getEngineInfo().reset();
                    projectHandle.getEngineInfo().setUndoRedoListener(engineCallback);
                }
                projectHandle.addStateListener(engineListener);
            }
        }
    };


    /**
     * Receives every operation result of the project. Undo and redo results lead to a toast naming
     * the operation; other successful user operations are only logged with their resolved name.
     */
    private ProjectStateListener engineListener = new ProjectStateListener() {

        @Override
        public void onOperationResult(ClipModifyResult opResult) {
            if (opResult.success()) {
                if (opResult.isUndo()) {
                    String name = OperationNameResolver.resolveName(opResult);
                    new HashMap<>().put("name", name);
                } else if (opResult.isUndoOrRedo()) {
                    String name = OperationNameResolver.resolveName(opResult);
                    new HashMap<>().put("name", name);
                }
            }


            // isUndoOrRedo covers both directions; isUndo below then picks which label the toast
            // shows.
            if (opResult.isUndoOrRedo()) {
                if ((opResult instanceof EffectAddAction) && ((EffectAddAction) opResult).getGroupId
                        () == 50) {
                } else if ((opResult instanceof DeleteEffectOperation) && ((DeleteEffectOperation) opResult)
                        .getGroupId() == 50) {
                } else if (opResult instanceof SingleEffectUpdate && ((SingleEffectUpdate) opResult)
                        .getGroupId() == 50) {
                }
                // Backup operations show no toast at all.
                if (opResult instanceof BackupOperation) {
                    return;
                }
                boolean isUndo = opResult.isUndo();

                // Holds the string resource that names the operation. It stays 0 when no branch
                // matches, and the toast's second line is then blank.
                int screenSizeType = 0;
                if (opResult instanceof EffectOperate) {
                    int opGroupID = (((EffectOperate) opResult).getGroupId());
                    int resStringId = 0;
                    int undoStringId = 0;
                    // The resolver's id wins, and the local chain is only a fallback when it
                    // returns 0. For example, a KeyFrameEffectOperation for which the resolver
                    // gives 0 takes the key-frame title whatever its group id, because the
                    // subclass checks come before the group-id checks.
                    undoStringId = UndoTitleResolver.getUndoStringId(opResult, opGroupID);
                    if (undoStringId == 0) {
                        if (opResult instanceof KeyFrameEffectOperation) {
                            resStringId = R.string.xiaoying_str_template_key_frame;
                        } else if (opResult instanceof EffectBatchInsert) {
                            resStringId = R.string.xiaoying_str_speech_to_text_speech_title;
                        } else if (opResult instanceof PipMixModeOperation) {
                            resStringId = R.string.xiaoying_str_pip_mixed_mode_title;
                        } else if (opGroupID == 1) {
                            resStringId = R.string.xiaoying_str_ve_multi_bgm_title;
                        } else if (opGroupID == 6) {
                            resStringId = R.string.xiaoying_str_ve_animate_frame_title;
                        } else if (opGroupID == 8) {
                            resStringId = R.string.xiaoying_str_editor_sticker_title;
                        } else if (opGroupID == 11) {
                            resStringId = R.string.xiaoying_str_ve_dub_title;
                        } else if (opGroupID == 20) {
                            resStringId = R.string.xiaoying_str_com_home_edit_pip;
                        } else if (opGroupID == 40) {
                            resStringId = R.string.xiaoying_str_ve_mosaic_title;
                        } else if (opGroupID == 50) {
                            resStringId = R.string.xiaoying_str_edit_clip_watermark;
                        } else if (opGroupID == 3) {
                            resStringId = R.string.xiaoying_str_ve_subtitle_title;
                        } else if (opGroupID == 4) {
                            resStringId = R.string.xiaoying_str_ve_dub_title;
                        }
                    }


                    if (undoStringId == 0) {
                        undoStringId = resStringId;
                    }
                    screenSizeType = undoStringId;
                } else if (opResult instanceof ClipOperate) {
                    if(opResult instanceof TextBubbleEffectInfo){
                        screenSizeType = R.string.xiaoying_str_ve_subtitle_title;
                    }else if (opResult instanceof ClipEndingOperation ) {
                        screenSizeType = R.string.xiaoying_str_ve_str_add_clip_title;
                    } else if (opResult instanceof ClipInsertOperation) {

                        // applyCross chooses between the duplicate title and the add-clip title
                        // for an insert.
                        if (((ClipInsertOperation) opResult).applyCross) {
                            screenSizeType = R.string.xiaoying_str_ve_basic_duplicate_title;
                        } else {
                            screenSizeType = R.string.xiaoying_str_ve_str_add_clip_title;
                        }
                    } else if (opResult instanceof ClipBgEffectTask) {
                        screenSizeType = R.string.xiaoying_str_edit_clip_scale;

                    } else if (opResult instanceof ClipRemoveTask) {
                        screenSizeType = R.string.xiaoying_str_ve_clip_delete_title;
                    } else if (opResult instanceof FilterApplyTask) {
                        screenSizeType = R.string.xiaoying_str_ve_effect_title;
                    } else if (opResult instanceof SoundToneTask) {
                        screenSizeType = R.string.xiaoying_str_clip_func_magic_sound;
                    } else if (opResult instanceof ClipSwapTask) {
                        screenSizeType = R.string.xiaoying_str_clip_order_title;
                    } else if (opResult instanceof ClipMuteOperation) {
                        screenSizeType = R.string.xiaoying_str_ve_basic_mute_title;
                    } else if (opResult instanceof ClipAdjustParamsOperation) {
                        screenSizeType = R.string.xiaoying_str_ve_video_param_adjust;
                    } else if (opResult instanceof ClipBgParamsOperation) {
                        screenSizeType = R.string.xiaoying_str_edit_clip_scale;
                    } else if (opResult instanceof ClipBackgroundOperation) {
                        screenSizeType = R.string.xiaoying_str_ve_edit_pic_anim_title;
                    }
                    else if (opResult instanceof ClipTrimOperation) {
                        screenSizeType = R.string.xiaoying_str_ve_img_duration_title;
                    }
                    else if (opResult instanceof ClipSizeOperation) {
                        screenSizeType = R.string.xiaoying_str_ve_edit_ratio_title;
                    }
                    else if (opResult instanceof ClipPropertyEffect) {
                        screenSizeType = R.string.xiaoying_str_ve_basic_more_menu_reverse_title;
                    } else if (opResult instanceof ClipIntPropertyEffect) {
                        screenSizeType = R.string.xiaoying_str_ve_basic_rotate_title;
                    } else if (opResult instanceof ClipSpeedOperation) {
                        screenSizeType = R.string.xiaoying_str_ve_basic_speed_tool_title;
                    } else if (opResult instanceof ClipSplitAction) {
                        screenSizeType = R.string.xiaoying_str_ve_split_clip_title;
                    } else if (opResult instanceof CrossTransitionUpdate) {
                        screenSizeType = R.string.xiaoying_str_ve_transition_title;
                    } else if (opResult instanceof ClipTrimRemainder) {
                        screenSizeType = R.string.xiaoying_str_ve_basic_trim_title;
                    } else if (opResult instanceof SetClipVolumeOp) {
                        screenSizeType = R.string.xiaoying_str_edit_audio_volume_change_text;
                    } else if (opResult instanceof ClipFlagTask) {
                        screenSizeType = R.string.xiaoying_str_ve_basic_mirror_title;
                    }

                } else if (opResult instanceof ThemeOperate) {
                    // Only these two theme subclasses get a name; any other theme operation leaves
                    // 0.
                    if (opResult instanceof ThemeApplyOperate) {
                        screenSizeType = R.string.xiaoying_str_editor_theme_apply;
                    } else if (opResult instanceof ModifyTitleOperate) {
                        screenSizeType = R.string.xiaoying_str_editor_theme_title;
                    }
                }

                // Shows a toast naming the undone or redone operation, replacing any previous one
                Context applicationContext = AppContextProvider.getInstance().getApplicationContext();
                // Any undo/redo result that is not an undo is labelled as a redo.
                boolean isRedo = !isUndo;
                try {
                    View toastView;
                    // The view of an earlier toast is taken over before that toast is cancelled. A
                    // fresh layout is inflated only when there was no toast yet or it had no view.
                    if (HoverToastHolder.toast != null) {
                        toastView = HoverToastHolder.toast.getView();
                        HoverToastHolder.toast.cancel();
                    } else {
                        toastView = null;
                    }
                    if (toastView == null) {
                        toastView = LayoutInflater.from(applicationContext)
                                .inflate(R.layout.editorx_perform_toast_view_layout, null);
                    }
                    // A new Toast is created each time on the application context. It is anchored
                    // bottom-centre and raised by 260 dp converted to pixels.
                    HoverToastHolder.toast = new Toast(applicationContext);
                    HoverToastHolder.toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DimenUtils.dpToPx(260));
                    HoverToastHolder.toast.setDuration(Toast.LENGTH_SHORT);
                    TextView actionText = (TextView) toastView.findViewById(R.id.tv_1);
                    TextView operationText = (TextView) toastView.findViewById(R.id.tv_2);
                    actionText.setText(isRedo ? R.string.xiaoying_str_editor_redo_title
                            : R.string.xiaoying_str_editor_undo_title);
                    // Passing 0 to setText would look up an invalid resource, so an unnamed
                    // operation gets an empty string instead.
                    if (screenSizeType != 0) {
                        operationText.setText(screenSizeType);
                    } else {
                        operationText.setText("");
                    }
                    HoverToastHolder.toast.setView(toastView);
                    HoverToastHolder.toast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (opResult.isUserOperation() && opResult.success()) {
                String name = OperationNameResolver.resolveName(opResult);
                Log.d("EditorXBehaviour", "VE_Tools_Finish_Feature=" + name);
                new HashMap<>().put("name", name);
                AppContextProvider.getInstance();
            }


        }
    };

    /**
     * Holds a back-reference to this controller. It is attached to the project's engine info in
     * the ready task and set to null there in cleanupViews.
     */
    private UndoRedoListener engineCallback = new HoverUndoRedoListener(this);

    /**
     * Installed on the title view in onCreateViews; every handler does nothing once the host is
     * gone.
     */
    private EditorTitleView.EditorTitleListener hoverListener = new EditorTitleView
            .EditorTitleListener() {
        @Override
        public void onBackClick() {
            if (getHost() != null) {
                // Back, draft and publish map to host offsets 0, 1 and 2.
                getHost().setOffset(0);
            }

        }

        @Override
        public void onDraftClick() {
            if (getHost() != null) {
                getHost().setOffset(1);
            }
        }

        @Override
        public void onPublishClick() {
            if (getHost() != null) {
                getHost().setOffset(2);
            }
        }

        @Override
        public void onUndoClick() {
            // A click that ClickThrottle reports as fast for a window of 500 is ignored, so a
            // quick double tap does not undo twice.
            if (ClickThrottle.isFastClick(500)) {
                return;
            }
            // The engine controller is looked up on every click, so undo always targets its
            // current project rather than the one stored by the ready task. currentPath may still
            // be null here.
            EngineController engineController = ModuleRegistry.get(ModuleId.ENGINE, EngineController.class);
            if(engineController != null
                    && engineController.project != null
                    && engineController.project.getEngineInfo() != null){
                engineController.project.getEngineInfo().undo(currentPath);
            }
        }

        @Override
        public void onRedoClick() {
            if (ClickThrottle.isFastClick(500)) {
                return;
            }
            // Same throttle and lookup as undo, so undo and redo behave the same way.
            EngineController engineController = ModuleRegistry.get(ModuleId.ENGINE, EngineController.class);
            if(engineController != null
                    && engineController.project != null
                    && engineController.project.getEngineInfo() != null){
                engineController.project.getEngineInfo().redo(currentPath);
            }
        }


        @Override
        public void onSecondBackClick() {
            // Acts only while a callback set through hoverCallback.setCallback is installed;
            // hoverCallback.stop clears it.
            if (titleCallback != null) {
                titleCallback.onComplete();
            }
        }

        @Override
        public void onLessonClick() {
            HashMap<String,String> weviMoreMap = new HashMap<>();
            AppContextProvider.getInstance();
            // The controller's context is cast to Activity, so this throws if the controller was
            // built with a non-Activity context.
            Activity activity = (Activity) context;
            TODOParamModel todoParamModel = new TODOParamModel();
            // Builds a to-do action with code 902 and a JSON parameter, tags it through
            // addFromParam, and runs it with position "200" in the bundle.
            todoParamModel.mTODOCode=902;
            String value = "{\"url\": \"https://help.example\", " +
                    "\"existParam\": \"0\", \"getAppMode\": \"\", \"getTheatreConfig\": \"\", " +
                    "\"useHybrid\": \"1\"}";
            todoParamModel.mJsonParam=value;
            TodoH5UrlFromParamHandler.addFromParam(todoParamModel, "createFun_", "faq");

            Bundle bundle = new Bundle();
            bundle.putString("common_param_position", "200");
            BizAppTodoActionManager.getInstance().executeTodo(activity, todoParamModel, bundle);

        }

    };

    /**
     * Set by hoverCallback.setCallback and cleared by hoverCallback.stop; onSecondBackClick fires
     * it.
     */
    private EditorPlayerControl.Callback titleCallback;
    /**
     * Public and also handed to the SpeechStatusView panel. Its methods act directly on the title
     * view and on the panel.
     */
    public EditorPlayerControl hoverCallback = new EditorPlayerControl() {


        @Override
        public void start() {
            HashMap<String,String> weviMoreMap = new HashMap<>();
            AppContextProvider.getInstance();
            // Runs the same help action as onLessonClick, with the same Activity cast requirement.
            Activity activity = (Activity) context;
            TODOParamModel todoParamModel = new TODOParamModel();
            todoParamModel.mTODOCode=902;
            String value = "{\"url\": \"https://help.example\", " +
                    "\"existParam\": \"0\", \"getAppMode\": \"\", \"getTheatreConfig\": \"\", " +
                    "\"useHybrid\": \"1\"}";
            todoParamModel.mJsonParam=value;
            TodoH5UrlFromParamHandler.addFromParam(todoParamModel, "createFun_", "faq");

            Bundle bundle = new Bundle();
            bundle.putString("common_param_position", "200");
            BizAppTodoActionManager.getInstance().executeTodo(activity, todoParamModel, bundle);



        }

        @Override
        public void stop() {
            // Reverses setCallback by dropping the callback and leaving second-back mode.
            titleCallback = null;
            hoverView.setSecondBackMode(false);
        }

        @Override
        public void setLooping(boolean isPlaying) {
            if (hoverView != null) {
                // A true value shows the bar. A false value makes it INVISIBLE rather than GONE,
                // so it keeps its layout space.
                hoverView.setVisibility(isPlaying ? View.VISIBLE : View.INVISIBLE);
            }
        }

        @Override
        public void setEnabled(boolean enable) {

            // Shows or hides the draft and save buttons.
            hoverView.setDraftAndSaveVisible(enable);
        }

        @Override
        public void setCallback(Callback callback) {
            titleCallback = callback;
            hoverView.setSecondBackMode(true);
        }

        @Override
        public int[] getBounds() {
            // Returns the screen centre of the publish button, found from its top-left location
            // plus half its size. For example, a 100×40 button at (600, 50) gives (650, 70);
            // before layout its size is 0, so the corner itself is returned.
            int[] result = new int[2];
            hoverView.publishButton.getLocationOnScreen(result);
            result[0] += hoverView.publishButton.getWidth() / 2;
            result[1] += hoverView.publishButton.getHeight() / 2;
            return result;
        }


        @Override
        public SpeechStatusView getTimeline() {
            // Null until the ready task has created the panel.
            return previewPanel;
        }

    };

    public HoverController(Context context, ModuleId moduleId, ViewContainerHost host) {
        super(context, moduleId, host);
        // The controller serves as its own KitMarker view for the base class.
        controllerView = this;
    }

    @Override
    public void cleanupViews() {
        // The ready task is removed whenever the engine controller exists; the project's
        // listeners only when its project exists too.
        EngineController engineController = ModuleRegistry.get(ModuleId.ENGINE, EngineController.class);
        if (engineController != null) {
            engineController.onTaskRemoved(projectReadyListener);
        }
        if(engineController != null
                && engineController.project != null){
            // Removing the state listener and clearing the undo/redo listener stop the engine from
            // calling into this controller's views after cleanup.
            engineController.project.removeStateListener(engineListener);
            if (engineController.project.getEngineInfo() != null) {
                engineController.project.getEngineInfo().setUndoRedoListener(null);
            }
        }
    }

    @Override
    public void onCreateViews() {
        hoverView = new EditorTitleView(getHost().getActivity());
        hoverView.setTitleListener(hoverListener);
        // Undo and redo stay hidden until the ready task shows them.
        hoverView.setUndoRedoVisible(false);
        getHost().getContainer().addView(hoverView);
        if (hoverHelper != null) {
            // Undo and redo are hidden while a board works on a change of its own.
            hoverHelper.setLockListener(locked -> hoverView.setUndoRedoVisible(!locked && hoverView.titleEnabled));
        }
        EngineController engineController = ModuleRegistry.get(ModuleId.ENGINE, EngineController.class);
        // boardController must be set before the ready task is registered, because that task reads
        // its toolbarHelper.
        boardController = ModuleRegistry.get(ModuleId.BOARD, BoardController.class);
        // Registered last, once the title view and boardController both exist, since
        // executeWithProject uses them.
        engineController.onTaskAdded(projectReadyListener);
    }
}
