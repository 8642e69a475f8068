/*
 * An editor tab that hosts a TransitionPanel and wires it to the editor's managers. Clip events
 * and intents pass a clip id and an optional ttid into the panel's controller. The bottom bar
 * action runs checkVipAndApply, which either stops at a VIP check or reports and re-applies the
 * transition and then closes the CLIP_CROSS board. refreshTemplate runs from the clip manager's
 * refresh callback and from hasUnsavedChanges, and decides whether leaving removes the effect,
 * asks for confirmation or just closes. release unhooks the controller from the project and player
 * and clears panel state, so late callbacks find nulls.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.latest.LatestTemplateManager;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.player.control.seek.SeekType;
import com.selvanex.mobile.engine.util.LocaleTextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public final class TransitionTab extends EditorComponent {
    /**
     * Registered with clipManager in the constructor and cleared in release, along with this
     * field.
     */
    private EditorPlayerControl.Callback refreshListener = new EditorPlayerControl.Callback() {
        @Override
        public final void onRefresh() {
            refreshTemplate();
        }
    };

    public TransitionPanel transitionPanel;

    /**
     * clipManager, boardManager and context are used without checks, while layoutManager and
     * historyManager are checked for null.
     */
    public TransitionTab(HashMap<Class, Object> map) {
        super(map);
        Map<String, String> extra = new HashMap<>();
        extra.put("tools", "transition");
        AppContextProvider.getInstance();

        clipManager.setRefreshListener(refreshListener);
        if (layoutManager != null) {
            layoutManager.setMode(FakeLayerApi.EditMode.LOCATION);
        }
        transitionPanel = new TransitionPanel(context, playerManager);
        transitionPanel.setActionListener(new TransitionActionAdapter(this));
        transitionPanel.listener = new TransitionPanel.TransitionPanelListener() {
            @Override
            public final void onConfirm() {
                if (historyManager != null) {
                    historyManager.refresh();
                }
            }

            @Override
            public final void onOpenStore() {
                boardManager.closeBoard(BoardType.CLIP_CROSS);
            }

            @Override
            public final void onClear() {
                if (historyManager != null) {
                    historyManager.clear();
                }
            }
        };
    }

    /**
     * When interceptVip returns true, nothing else happens here, and its callback shows a VIP
     * dialog if the result is not ready. Otherwise the applied transition is reported on an io
     * thread, re-applied when isDownloadAllowed is set, and the board is closed. Both paths return
     * true.
     */
    final boolean checkVipAndApply() {
        if (effectManager
            .interceptVip((Activity) context, new TimelineController.ResultCallback() {
                        @Override
                        public final void onResult(boolean isReady,
                                                   ArrayList<VipType> neededTypes) {
                            if (!isReady) {
                                new TemplateVipDialog(context,
                                                      TemplateType2.transition.key,
                                                      TemplateType2.transition.backgroundType.key,
                                                      effectManager, new TransitionVipCallback(
                                    TransitionTab.this)).build().show();
                            }
                        }
                    }, VipType.VIP_TRANSITION)) {
            return true;
        }
        TransitionPanel panel = transitionPanel;
        if (panel != null) {
            TransitionController controller = panel.effectController;
            if (controller != null) {
                XytInfo info = XytManager.getXytInfoByPath(controller.appliedPath);
                if (info != null) {
                    long ttidLong = info.ttidLong;
                    String title = LocaleTextUtils.localize(info.getTitle(), Locale.CHINESE);
                    Observable.just(Boolean.TRUE)
                        .observeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new TransitionStatsReporter.ApplyObserver(ttidLong, title));
                }
            }
            if (transitionPanel.isDownloadAllowed) {
                TransitionController applied = transitionPanel.effectController;
                if (applied != null) {
                    applied.changeTransition(applied.appliedPath, true);
                }
            }
        }
        boardManager.closeBoard(BoardType.CLIP_CROSS);
        return true;
    }

    /**
     * A ClipEvent or TextPair is handed to controller.prepare, and a true result consumes the
     * event. Any other data, or a false result, falls through to hasUnsavedChanges, which runs
     * refreshTemplate.
     */
    @Override
    public final void onData(Object data) {
        super.onData(data);
        boolean handle = false;
        if (data instanceof ClipEvent) {
            TransitionController controller = transitionPanel.effectController;
            // Without a controller the condition takes handle, which is still false here, so the
            // event falls through.
            if (controller != null ? controller.prepare(((ClipEvent) data).clipId) : handle) {
                return;
            }
        } else if (data instanceof TextPair) {
            TextPair pair = (TextPair) data;
            if (transitionPanel.effectController != null) {
                // The ttid is stored as pending before prepare so that the next bindTemplates can
                // select it.
                transitionPanel.pendingTtid = XytManager.ttidHexStrToLong(pair.second);
                handle = transitionPanel.effectController.prepare(pair.first);
            }
            if (handle) {
                return;
            }
        }
        hasUnsavedChanges();
    }

    @Override
    public final void onIntentInfo(EditorIntentInfo editIntentInfo) {
        super.onIntentInfo(editIntentInfo);
        TransitionPanel panel = transitionPanel;
        if (panel != null && editIntentInfo != null && !TextUtils.isEmpty(editIntentInfo.templateId)) {
            panel.pendingTtid = XytManager.ttidHexStrToLong(editIntentInfo.templateId);
            Log.d("ThemeBoardTab", "onNewIntent ttidStr =" + editIntentInfo.templateId);
            if (panel.templateLayout.getTemplateChild2(panel.pendingTtid) != null) {
                panel.selectTemplateByTtid(panel.pendingTtid);
                panel.pendingTtid = 0L;
            }
        }
    }

    /**
     * The panel registers the controller's engine listener on this project, so the project must be
     * set before any controller work.
     */
    @Override
    public final void setProject(ProjectHandle project) {
        super.setProject(project);
        transitionPanel.setQeWorkSpace(project);
    }

    /**
     * Order matters here. The play range is reset to the whole storyboard, playback seeks at the
     * current position, and the controller's engine tag is removed before the controller is
     * dropped.
     */
    @Override
    public final void release() {
        super.release();
        TransitionPanel panel = transitionPanel;
        if (panel != null) {
            TransitionController controller = panel.effectController;
            if (controller != null) {
                if (controller.engineListener != null) {
                    // The storyboard duration is read first so the play range can be widened to
                    // cover it below.
                    int duration = controller.project.getStoryboard().getDuration();
                    controller.project.removeStateListener(controller.engineListener);
                    controller.project.getResourceHandle().getPlayerObservers().unregister(controller.playbackListener);
                    controller.project.getPlayerApi().getPlayerControl().setPlayRange(0, duration);
                    controller.project.getPlayerApi().getPlayerControl()
                        .seek(controller.project.getPlayerApi().getPlayerControl().getCurrentPosition(),
                              SeekType.TRANS_SEEK_PLAY);
                    // the playhead and the time bar follow the player there, as the timeline does not follow this seek
                    engine.getSuperTimeLine().getProgressApi().setProgress(controller.project.getPlayerApi().getPlayerControl().getCurrentPosition());
                    controller.removeTag();
                }
                // With the callback and the panel's reference cleared, the panel's
                // effectController checks turn later calls into no-ops.
                controller.callback = null;
                panel.effectController = null;
            }
            LatestTemplateManager manager = panel.templateManager;
            if (manager != null) {
                manager.unInit();
                panel.templateManager = null;
            }
            // With templateLayout null, download and gate callbacks that are still pending skip
            // their UI updates.
            panel.templateLayout = null;
        }
        clipManager.clearRefreshListener();
        refreshListener = null;
        if (layoutManager != null) {
            layoutManager.setMode(FakeLayerApi.EditMode.LOCATION);
        }
        if (historyManager != null) {
            historyManager.refresh();
        }
    }

    /**
     * Only results for the transition store's request code are handled. A result with a non-empty
     * TEMPLATE_CODE reloads templates and selects that code after binding; otherwise false is
     * returned.
     */
    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("TransitionTab", "onActivityResult requestCode=" + requestCode
              + ",resultCode=" + resultCode + ",data=" + data);
        if (requestCode == TemplateType.TRANSITION.getTypeId()) {
            if (data == null) {
                return false;
            }
            String groupCode = data.getStringExtra("TEMPLATE_GROUP_CODE");
            String templateCode = data.getStringExtra("TEMPLATE_CODE");
            Log.d("TransitionTab", "onActivityResult groupCode=" + groupCode + ",templateCode="
                + templateCode);
            if (TextUtils.isEmpty(templateCode)) {
                return false;
            }

            transitionPanel.loadTemplates(templateCode);
            return true;
        }
        return false;
    }

    @Override
    public final void onDeactivate(Object intent) {
        super.onDeactivate(intent);
    }

    @Override
    public final boolean canGoBack() {
        return false;
    }

    @Override
    public final View createView() {
        return transitionPanel;
    }

    /**
     * Always returns true after refreshTemplate, which may close the board or show a dialog.
     */
    @Override
    public final boolean hasUnsavedChanges() {
        refreshTemplate();
        return true;
    }

    @Override
    public final void onActivate() {
        super.onActivate();
    }

    /**
     * Both paths start as the default transition's asset path and are replaced by the controller's
     * values when those are non-empty. A chosen path equal to the default removes the effect and
     * closes the board. A chosen path that differs from the applied one asks the user first, and a
     * matching path just closes.
     */
    final void refreshTemplate() {
        EditorBehaviorLog.logEnter("转场");
        if (transitionPanel != null && transitionPanel.effectController != null) {
            String path = "assets_android://teldedex/transition/0300000000000000.xyt";
            String currentUsedPath = "assets_android://teldedex/transition/0300000000000000.xyt";
            if (!TextUtils.isEmpty(transitionPanel.effectController.transitionPath)) {
                path = transitionPanel.effectController.transitionPath;
            }
            if (!TextUtils.isEmpty(transitionPanel.effectController.appliedPath)) {
                currentUsedPath = transitionPanel.effectController.appliedPath;
            }
            // This comparison ignores case, while the comparison with currentUsedPath below is
            // exact.
            if (path
                .equalsIgnoreCase("assets_android://teldedex/transition/0300000000000000.xyt")) {
                transitionPanel.removeEffect();
                transitionPanel.onEnd();
                return;
            }
            if (!TextUtils.equals(path, currentUsedPath)) {
                // Confirm removes the effect and closes. Cancel runs checkVipAndApply, so it can
                // still stop at the VIP check.
                SaveConfirmDialog.show(context, new SaveConfirmDialog.DialogCallback() {
                    @Override
                    public final void onConfirm() {
                        if (transitionPanel != null) {
                            transitionPanel.removeEffect();
                            transitionPanel.onEnd();
                        }
                    }

                    @Override
                    public final void onCancel() {
                        checkVipAndApply();
                    }
                });
            } else {
                transitionPanel.onEnd();
            }
        }
    }
}
