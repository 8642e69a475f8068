/*
 * Runs the picture-in-picture template editing board, which has a slot tab, a music tab and a
 * preview where slots can be tapped, moved and cropped. The slots are read from the storyboard's
 * first scene clip in two forms: region models for the preview layout, and clip models for the
 * gallery and the filled-slot test. Picking media goes out through launchGallery with request code
 * 10001 and comes back in onActivityResult, which queues a trimmed-clip operation on the project.
 * When that operation or another one succeeds, engineEventListener rebuilds the region models and
 * updates both panels. setProject has to run before activation, because onDeactivate uses the
 * project without checking it.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import teldedex.engine.clip.QSceneClip;
import teldedex.engine.storyboard.QStoryboard;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.selvanex.teldedex.editorx.board.advancepip.model.PipTrimModel;
import com.selvanex.teldedex.editorx.newpip.TemplatePipClipView;
import com.selvanex.teldedex.router.PassThoughUrlGenerator;
import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.router.editor.gallery.GalleryIntentInfo;
import com.selvanex.teldedex.router.editor.gallery.GalleryRouter;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.mobile.engine.base.utils.PipRegionHelper;
import com.selvanex.mobile.engine.base.utils.StoryboardTweaks;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.PIPRegionControlModel;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.listener.ProjectStateListener;
import com.selvanex.mobile.engine.project.player.StoryboardListener;
import com.selvanex.mobile.engine.project.player.common.type.TrackType;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.bradalio.gallery.model.GRange;
import com.bradalio.gallery.model.MediaModel;
import com.bradalio.gallery.model.MediaTemplatePipInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.FakeLayerApi.EditMode;
import unnamed.FakeLayerApi.PipListener;

/**
 * Board component built from the shared map of collaborators passed to the superclass. Its whole
 * view tree is inflated once in the constructor, and createView hands back that same view each
 * time.
 */
public final class AdvancePipBoard extends EditorComponent {
    private View rootView;
    private FrameLayout operateContainer;
    private ViewGroup clipContainer;
    /**
     * Slot list panel. Its current index is used as a position in pipModelList when trimming, so
     * the two lists have to stay in the same order.
     */
    TemplatePipClipView clipView;
    private View clipIndicator;
    private TextView clipTitle;
    private ViewGroup textContainer;
    private View musicIndicator;
    KitMusicPanel musicView;
    private TextView musicTitle;
    /**
     * Region models of the slots in scene clip 0, scaled to the stream size. They are rebuilt in
     * setProject and after each successful trimmed-clip or scene-apply operation, and each rebuild
     * is handed to layoutManager as the preview target.
     */
    List<PIPRegionControlModel> pipModelList;
    private TextView publishText;
    private ImageView backButton;
    private AppCompatTextView advanceEditButton;
    /**
     * Set by onData only when the data passed in is a String. It is parsed as a hex id for the
     * template lookup in launchGallery and also sent as a label with stats records.
     */
    String templateTtid;

    /**
     * Registered on the storyboard observer in setProject and in onActivate, and unregistered in
     * onDeactivate. Of the four callbacks, only track removal does anything.
     */
    private StoryboardListener storyboardListener = new StoryboardListener() {
        @Override
        public final void onTrackRemoved(int i, TrackType trackType) {
            // After any track is removed, whatever its type, the player is put back to position 0
            // on the PIP track.
            AdvancePipBoard.this.project.getResourceHandle().getPlayer().setPosition(0, TrackType.PIP);
        }

        @Override
        public final void onTrackAdded(int i, TrackType trackType) {
        }

        @Override
        public final void onTrackUpdated(int i, TrackType trackType) {
        }

        @Override
        public final void onTrackMoved(int i, TrackType trackType) {
        }
    };

    public AdvancePipBoard(HashMap<Class, Object> hashMap) {
        super(hashMap);
        // Inflated with no parent, so the view only joins the screen when the caller attaches the
        // result of createView.
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.editorx_activity_advance_pip, null);
        this.operateContainer = (FrameLayout) this.rootView.findViewById(R.id.operate_continer);
        this.clipContainer = (ViewGroup) this.rootView.findViewById(R.id.cl_clip);
        this.textContainer = (ViewGroup) this.rootView.findViewById(R.id.cl_text);
        this.clipView = (TemplatePipClipView) this.rootView.findViewById(R.id.clip_view);
        this.musicView = (KitMusicPanel) this.rootView.findViewById(R.id.music_view);
        this.clipTitle = (TextView) this.rootView.findViewById(R.id.tv_clip_title);
        this.musicTitle = (TextView) this.rootView.findViewById(R.id.tv_music_title);
        this.publishText = (TextView) this.rootView.findViewById(R.id.tv_kit_publish);
        this.backButton = (ImageView) this.rootView.findViewById(R.id.ivBack);
        this.advanceEditButton = (AppCompatTextView) this.rootView.findViewById(R.id.tvAdvanceEdit);
        this.clipIndicator = this.rootView.findViewById(R.id.indicator_clip);
        this.musicIndicator = this.rootView.findViewById(R.id.indicator_music);
        // The music panel starts as GONE (8). The showClipPanel(true) call below sets the same
        // state and also sets the tab titles and indicators to match.
        this.musicView.setVisibility(8);
        this.clipView.setFakeLayer(this.layoutManager);
        showClipPanel(true);
        // The slot tab area and the music tab area switch panels through showClipPanel. The
        // publish text either saves or, while no slot is filled, opens the gallery.
        ClickBinder.bind(new ClipTabClickListener(this), new View[]{this.clipContainer});
        ClickBinder.bind(new MusicTabClickListener(this), new View[]{this.textContainer});
        ClickBinder.bind(new SavePublishClickListener(this), new View[]{this.publishText});
        this.clipView.setClipViewListener(new TemplatePipClipView.ClipViewListener() {
            @Override
            public final void onAddClick() {
                // Records the add with the template id and a fixed source label that differs from
                // the one onPipClick uses, then opens the gallery.
                EffectStatsRecorder.recordPipVideoAdd(AdvancePipBoard.this.templateTtid, "操作区");
                AdvancePipBoard.this.launchGallery();
            }

            @Override
            public final void onTrimClick() {
                ClipBean currentBean = AdvancePipBoard.this.clipView.getCurrentBean();
                // Trimming needs a selected slot that holds a file. Without one, a short toast is
                // shown and nothing else happens.
                if (currentBean == null || TextUtils.isEmpty(currentBean.filePath)) {
                    Toast.makeText((Activity) AdvancePipBoard.this.context, "please choose item", 0).show();
                } else if (AdvancePipBoard.this.pipModelList != null && AdvancePipBoard.this.clipView != null && AdvancePipBoard.this.clipView.getCurrentIndex() < AdvancePipBoard.this.pipModelList.size()) {
                    PIPRegionControlModel pIPRegionControlModel = AdvancePipBoard.this.pipModelList.get(AdvancePipBoard.this.clipView.getCurrentIndex());
                    // The trim board receives the bean, the total project duration, the region's
                    // video crop rectangle and the region model itself.
                    AdvancePipBoard.this.boardManager.showBoardWithData(BoardType.ADVANCE_PIP_TRIM, new PipTrimModel(currentBean, AdvancePipBoard.this.project.getEffectHandle().getDuration(), pIPRegionControlModel.getmVideoCropRegion(), pIPRegionControlModel));
                    // Moves from this board to the trim board. The switch data is the position of
                    // the chosen id in the slot list.
                    AdvancePipBoard.this.boardManager.switchBoard(BoardType.ADVANCE_PIP_TRIM, BoardType.ADVANCE_PIP, Integer.valueOf(AdvancePipBoard.this.clipView.indexOfId(AdvancePipBoard.this.clipView.getChooseId())));
                }
            }
        });
        // The music panel asks this board for the project and intent info and gets no clip page
        // back. Its touch-mode requests are passed to the timeline only when a timeline manager
        // exists.
        this.musicView.setRequest(new KitMusicPanel.KitMusicRequest() {
            @Override
            public final ClipPage getClipPage() {
                return null;
            }

            @Override
            public final ProjectHandle getProject() {
                return AdvancePipBoard.this.project;
            }

            @Override
            public final EditorIntentInfo getIntentInfo() {
                return AdvancePipBoard.this.intentInfo;
            }

            @Override
            public final void setAllClipsState(boolean flag) {
                if (AdvancePipBoard.this.timelineManager != null) {
                    AdvancePipBoard.this.timelineManager.setTouchMode(flag);
                }
            }
        });
        ClickBinder.bind(new ClickBinder.ClickListener() {
            public final void onClick(View view) {
                // With no filled slot there is nothing to lose, so the board is dismissed at once
                // without a prompt.
                if (!AdvancePipBoard.this.hasClips()) {
                    AdvancePipBoard.this.stickerManager.dismiss();
                    return;
                }
                EditorViewAnimations.debounceClick(view);
                // Otherwise a confirmation dialog is built. Only its positive button gets a
                // listener: a BackClickListener for this board, which dismisses through
                // stickerManager.
                new ConfirmWithCloseBuilder((FragmentActivity) AdvancePipBoard.this.context).setMessage(((Activity) AdvancePipBoard.this.context).getString(R.string.xiaoying_str_school_cancel_all)).setNegativeText(((Activity) AdvancePipBoard.this.context).getString(R.string.xiaoying_str_com_cancel)).setPositiveText(((Activity) AdvancePipBoard.this.context).getString(R.string.xiaoying_str_community_confirm_btn)).setPositiveListener(new BackClickListener(AdvancePipBoard.this)).build();
            }

            @Override
            public final void handleClick(Object obj) {
                onClick((View) obj);
            }
        }, new View[]{this.backButton});
        ClickBinder.bind(new ClickBinder.ClickListener() {
            public final void onClick(View view) {
                // Before handing over to the full editor, the preview stops sending slot events
                // and leaves PIP mode, and playback is paused, all before the board closes.
                AdvancePipBoard.this.layoutManager.setPipListener(null);
                AdvancePipBoard.this.layoutManager.setMode(EditMode.NULL);
                AdvancePipBoard.this.project.pause();
                if (AdvancePipBoard.this.intentInfo != null) {
                    // The event is reported only when intent info exists. It carries the template
                    // id, the title taken from the parameter map, and a fixed label.
                    KitEventReporter.reportKitEvent(AdvancePipBoard.this.intentInfo.templateId, AdvancePipBoard.this.intentInfo.paramMap.get("map_params_title"), "\u753b\u4e2d\u753b\u6a21\u677f");
                }
                AdvancePipBoard.this.boardManager.closeBoard(BoardType.ADVANCE_PIP);
                // The clip manager is hidden while this board is built and is shown again here for
                // the full editor.
                AdvancePipBoard.this.clipManager.setVisible(true);
            }

            @Override
            public final void handleClick(Object obj) {
                onClick((View) obj);
            }
        }, new View[]{this.advanceEditButton});
        // Kept hidden while this board is up. Only the advance edit button above makes it visible
        // again.
        this.clipManager.setVisible(false);
    }

    /**
     * Sends the template's slots to the gallery so the user can fill or replace them, and the
     * result arrives in onActivityResult under request code 10001. When the scene clip has no
     * elements, nothing is launched.
     */
    final void launchGallery() {
        MediaTemplatePipInfo mediaTemplatePipInfo = new MediaTemplatePipInfo();
        // The ttid is parsed from a hex string. If no template info is found, the title sent
        // becomes an empty string.
        XytInfo xytInfo = XytManager.getXytInfo(XytManager.ttidHexStrToLong(this.templateTtid));
        List<ClipModelV2> collectClips = collectClips();
        if (collectClips.size() != 0) {
            // Stays an empty string when there is no slot panel; otherwise it holds the panel's
            // chosen id.
            String chooseId = "";
            if (this.clipView != null) {
                chooseId = this.clipView.getChooseId();
            }
            ArrayList arrayList = new ArrayList();
            mediaTemplatePipInfo.setTemplateTtid(this.templateTtid);
            mediaTemplatePipInfo.setChooseId(chooseId);
            mediaTemplatePipInfo.setTemplateTtTitle(xytInfo == null ? "" : xytInfo.title);
            // The three limit messages the gallery shows are taken from this board's string
            // resources.
            mediaTemplatePipInfo.setLimitAddText(this.rootView.getContext().getResources().getString(R.string.xiaoying_str_ve_msg_duration_not_long_enough));
            mediaTemplatePipInfo.setLimitClickText(this.rootView.getContext().getResources().getString(R.string.xiaoying_str_school_select_video_or_image_from_gallery));
            mediaTemplatePipInfo.setLimitFullText(this.rootView.getContext().getResources().getString(R.string.xy_module_album_template_enough_tip_text));
            GalleryIntentInfo.Builder builder = new GalleryIntentInfo.Builder().setSourceMode(0).setNewPrj(false).setAction(2);
            for (ClipModelV2 clipModelV2 : collectClips) {
                // Locked slots are left out, and a clip with no kit attribute counts as unlocked.
                // Each slot kept gets its file range as start to start plus length, and its crop
                // range worked out the same way from the trim values. For example, source start
                // 2000 with length 3000 gives 2000 to 5000. Each slot also gets the duration the
                // export manager holds for its id.
                if (clipModelV2.getKitClipAttribute() == null || !clipModelV2.getKitClipAttribute().isLock()) {
                    // the placeholder image of an empty slot is passed on as an empty path
                    arrayList.add(new MediaModel.Builder().filePath("assets_android://teldedex/pipdefaultfile/vms_default.png".equals(clipModelV2.getClipFilePath()) ? "" : clipModelV2.getClipFilePath()).duration(clipModelV2.getSrcLength()).pitDuration(this.exportManager.getDurationById(clipModelV2.getUniqueId())).id(clipModelV2.getUniqueId()).rangeInFile(new GRange(clipModelV2.getSrcStart(), clipModelV2.getSrcStart() + clipModelV2.getSrcLength())).cropRange(new GRange(clipModelV2.getClipTrimStart(), clipModelV2.getClipTrimStart() + clipModelV2.getClipTrimLength())).build());
                }
            }
            mediaTemplatePipInfo.setList(arrayList);
            EditorIntentInfo editorIntentInfo = new EditorIntentInfo();
            // An empty editor intent info is sent along with the call. The URL bundles the gallery
            // settings and the slot info, and 10001 is the request code that onActivityResult
            // checks for.
            GalleryRouter.getInstance().launchActivity((Activity) this.context, PassThoughUrlGenerator.generateUrl("/gallery/entry", builder.build(), editorIntentInfo, mediaTemplatePipInfo), 10001, false);
        }
    }

    /**
     * Returns true while the slot panel is visible, and also when neither panel is visible. With
     * the music panel showing, the answer comes from the music chooser's onBackPressed if the
     * chooser exists and is not hidden, and is false otherwise.
     */
    @Override
    public final boolean hasUnsavedChanges() {
        if (this.clipView != null && this.clipView.getVisibility() == 0) {
            return true;
        }
        if (this.musicView != null && this.musicView.getVisibility() == 0) {
            MusicSelectFragment2 musicChooser = this.musicView.musicFragment;
            if (musicChooser != null && !musicChooser.hidden) {
                return this.musicView.musicFragment.onBackPressed();
            }
            return false;
        }
        return true;
    }

    @Override
    public final void onActivate() {
        super.onActivate();
        // The preview goes into PIP mode on every activation, before the check for a project.
        this.layoutManager.setMode(EditMode.PIP);
        if (this.project != null) {
            this.clipView.setWorkSpace(this.project);
            // The panel's current bean list is set back onto it. engineEventListener uses this
            // same step after range, trim and scene operations.
            this.clipView.setClipBeans(this.clipView.getClipBeanList());
            this.project.getResourceHandle().getStoryboardObserver().register(this.storyboardListener);
        }
        // Refreshed whichever tab shows: a switch to the music tab does not refresh it.
        this.musicView.refreshView();
        // onDeactivate turns touch mode back off.
        this.timelineManager.setTouchMode(true);
    }

    /**
     * Builds one clip model for each element of the storyboard's first clip, read as a scene clip.
     * Each element's source is loaded into a fresh storyboard, and that storyboard's first clip is
     * converted against the project storyboard. A scene with no elements gives an empty list,
     * which launchGallery and hasClips both check for.
     */
    private List<ClipModelV2> collectClips() {
        QStoryboard storyboard = this.project.getStoryboard();
        QSceneClip qSceneClip = (QSceneClip) storyboard.getClip(0);
        ArrayList arrayList = new ArrayList();
        int elementCount = qSceneClip.getElementCount();
        for (int elementIndex = 0; elementIndex < elementCount; elementIndex++) {
            QStoryboard qStoryboard = new QStoryboard();
            qSceneClip.getElementSource(elementIndex, qStoryboard);
            // Each conversion uses clip 0 of the element's own storyboard, so only the first clip
            // of each element is taken.
            arrayList.add(StoryboardTweaks.toClipModel(storyboard, qStoryboard.getClip(0), 0));
        }
        return arrayList;
    }

    @Override
    public final void setProject(ProjectHandle projectHandle) {
        super.setProject(projectHandle);
        // release removes this listener. onData adds the same listener object again when a project
        // is already set.
        this.project.addStateListener(this.engineEventListener);
        // Region models come from scene clip 0 and are scaled to the current stream size.
        this.pipModelList = PipRegionHelper.getRegionModels(PipRegionHelper.getSceneClip(this.project.getStoryboard(), 0), this.project.getResourceHandle().getStreamSize());
        this.layoutManager.setPipListener(new PipListener() {
            @Override
            public final void onPipClick(int slotIndex, PIPRegionControlModel pIPRegionControlModel) {
                // The selection is copied to the preview and to the slot panel before the filled
                // check, so both stay in step for filled and empty slots alike.
                AdvancePipBoard.this.layoutManager.setPipSelectedIndex(slotIndex);
                AdvancePipBoard.this.clipView.setSelectedIndex(slotIndex);
                // A slot that already holds a file is only selected. An empty slot also opens the
                // gallery, and the add is recorded with a fixed label that differs from the one
                // the slot panel uses.
                if (pIPRegionControlModel.isAddedFile()) {
                    AdvancePipBoard.this.layoutManager.setPipSelectedIndex(slotIndex);
                    return;
                }
                EffectStatsRecorder.recordPipVideoAdd(AdvancePipBoard.this.templateTtid, "预览区");
                AdvancePipBoard.this.launchGallery();
            }

            @Override
            public final void onPipRegionChange(int slotIndex, PIPRegionControlModel pIPRegionControlModel, boolean z) {
                Log.d("fuck", "index:" + slotIndex + "===position:" + pIPRegionControlModel.getmVideoCropRegion().toString());
                Log.d("fuck", "width:" + pIPRegionControlModel.getmVideoCropRegion().width() + "==height:" + pIPRegionControlModel.getmVideoCropRegion().height());
                // Each region change from the preview becomes a crop operation on the project for
                // that slot. The preview's boolean is passed through unchanged.
                AdvancePipBoard.this.project.perform(new PipCropOperate(slotIndex, pIPRegionControlModel, z));
            }

            @Override
            public final void onPipMoveEnd(int slotIndex, PIPRegionControlModel pIPRegionControlModel) {
                // When a drag ends and the playhead is past the selected clip's end, the playhead
                // moves one unit before that end. For example, an end of 5000 and a position of
                // 5200 give 4999 on the PIP track. Empty slots are skipped.
                if (AdvancePipBoard.this.clipView != null) {
                    ClipBean clipBean = (ClipBean) AdvancePipBoard.this.clipView.adapter.getSelectBean();
                    // keep the playhead inside the selected clip
                    if (clipBean != null && !TextUtils.isEmpty(clipBean.filePath) && AdvancePipBoard.this.clipView.workSpace.getResourceHandle().getPlayer().getCurrentPosition() > clipBean.endPosition) {
                        AdvancePipBoard.this.clipView.workSpace.getResourceHandle().getPlayer().setPosition((int) clipBean.endPosition - 1, TrackType.PIP);
                    }
                }
            }
        });
        // The preview shows the fresh region models with the first slot selected.
        this.layoutManager.setPipTarget(this.pipModelList);
        this.layoutManager.setPipSelectedIndex(0);
        if (this.clipView != null) {
            this.clipView.setWorkSpace(this.project);
            this.clipView.refresh();
        }
        if (this.musicView != null) {
            this.musicView.setProject(this.project);
        }
        this.project.getResourceHandle().getStoryboardObserver().register(this.storyboardListener);
        // The label is set from the filled-slot test, and engineEventListener sets it again after
        // each trim or scene change.
        updatePublishText();
    }

    /**
     * Takes the template ttid when the data is a String, subscribes to operation results again if
     * a project is set, records the entry, and takes over the timeline's click callback. release
     * clears that callback.
     */
    @Override
    public final void onData(Object obj) {
        super.onData(obj);
        if (obj instanceof String) {
            this.templateTtid = (String) obj;
        }
        if (this.project != null) {
            this.project.addStateListener(this.engineEventListener);
        }
        LoginTracker.recordEnter(this.intentInfo.kitTtid, this.intentInfo.kitTitle, "\u753b\u4e2d\u753b\u6a21\u677f");
        this.timelineManager.setClickCallback(new MiniProgressController.Callback() {
            @Override
            public final void onClick() {
                // While paused at or past the project duration, the click seeks the PIP track to 0
                // and returns without toggling. For example, paused at 10000 of a 10000 duration
                // restarts the preview instead of playing. Every other case toggles playback.
                if (!AdvancePipBoard.this.project.getResourceHandle().getPlayer().isPlaying()) {
                    String ttid = AdvancePipBoard.this.templateTtid;
                    String count = String.valueOf(AdvancePipBoard.this.clipView.getFillCount());
                    AppContextProvider.getInstance().getApplicationContext();
                    HashMap hashMap = new HashMap();
                    hashMap.put("ttid", ttid);
                    hashMap.put("count", count);
                    Log.d("devuser", "pipPreviewClick() called with: ttid = [" + ttid + "], count = [" + count + "]");
                    // at the end of the preview, restart from the beginning
                    if (AdvancePipBoard.this.project.getResourceHandle().getPlayer().getCurrentPosition() >= AdvancePipBoard.this.project.getEffectHandle().getDuration()) {
                        AdvancePipBoard.this.project.getResourceHandle().getPlayer().seekTo(0, TrackType.PIP, true);
                        return;
                    }
                }
                AdvancePipBoard.this.project.getResourceHandle().getPlayer().togglePlay();
            }
        });
    }

    /**
     * Switches between the slot panel and the music panel. Visibility uses 0 for VISIBLE and 8 for
     * GONE, and the titles and indicators follow, so only one tab shows as selected.
     */
    final void showClipPanel(boolean showClip) {
        // Starts as true and is cleared only for the slot tab, so the music indicator shows
        // exactly when the music panel does.
        boolean musicIndicatorShown = true;
        this.clipView.setVisibility(showClip ? 0 : 8);
        this.musicView.setVisibility(showClip ? 8 : 0);
        this.clipTitle.setSelected(showClip);
        this.musicTitle.setSelected(!showClip);
        this.clipIndicator.setVisibility(showClip ? 0 : 8);
        View view = this.musicIndicator;
        if (showClip) {
            musicIndicatorShown = false;
        }
        view.setVisibility(musicIndicatorShown ? 0 : 8);
    }

    /**
     * Handles the gallery result for request code 10001 with result code -1 (RESULT_OK). Playback
     * pauses, and a non-empty returned list is queued as one trimmed-clip operation, whose success
     * engineEventListener then picks up. The superclass sees every result, handled here or not.
     */
    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 10001 && resultCode == -1) {
            this.project.getResourceHandle().getPlayer().pause();
            List parcelableArrayListExtra = intent.getParcelableArrayListExtra("intent_back_range_list_key");
            if (!(parcelableArrayListExtra == null || parcelableArrayListExtra.isEmpty())) {
                TrimedClipItemDataModel trimedClipItemDataModel = (TrimedClipItemDataModel) parcelableArrayListExtra.get(0);
                // Only the first item's export path and raw path are announced as changed,
                // although the whole list goes into the operation.
                FilePathUtils.notifyFileChanged(trimedClipItemDataModel.mExportPath);
                FilePathUtils.notifyFileChanged(trimedClipItemDataModel.mRawFilePath);

                this.project.perform(new TrimmedClipListOperation(parcelableArrayListExtra));
            }
        }
        return super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final View createView() {
        return this.rootView;
    }

    /**
     * Reverses what onActivate set up: touch mode goes off and the storyboard listener is
     * unregistered. A project has to be set by this point.
     */
    @Override
    public final void onDeactivate(Object obj) {
        super.onDeactivate(obj);
        this.timelineManager.setTouchMode(false);
        this.project.getResourceHandle().getStoryboardObserver().unregister(this.storyboardListener);
    }

    /**
     * Removes the operation listener added in setProject and onData, and clears the timeline click
     * callback installed by onData.
     */
    @Override
    public final void release() {
        super.release();
        if (this.project != null) {
            this.project.removeStateListener(this.engineEventListener);
        }
        this.timelineManager.setClickCallback(null);
    }

    /**
     * Reacts to each finished project operation, and failed results are ignored. Trim-list and
     * scene-apply results rebuild the region models from scene clip 0, retarget the preview, seek
     * the background music to 0 and refresh the publish label. After that, the slot panel and the
     * music panel each update by operation type.
     */
    private ProjectStateListener engineEventListener = new ProjectStateListener() {
        @Override
        public final void onOperationResult(ClipModifyResult clipModifyResult) {
            if (clipModifyResult.success()) {
                if (clipModifyResult instanceof TrimmedClipListOperation ||
                        clipModifyResult instanceof SceneClipApplyOperate) {
                    QSceneClip qSceneClip = PipRegionHelper.getSceneClip(AdvancePipBoard.this.project.getStoryboard(), 0);
                    AdvancePipBoard.this.pipModelList = PipRegionHelper.getRegionModels(qSceneClip, AdvancePipBoard.this.project.getResourceHandle().getStreamSize());
                    AdvancePipBoard.this.layoutManager.setPipTarget(AdvancePipBoard.this.pipModelList);
                    AdvancePipBoard.this.bgmManager.seekTo(0L, false);
                    AdvancePipBoard.this.updatePublishText();
                }
                if (AdvancePipBoard.this.clipView != null) {
                    TemplatePipClipView pipClipView = AdvancePipBoard.this.clipView;
                    if (clipModifyResult.success()) {
                        // Range changes, trim changes and scene changes reload the bean list
                        // before refreshing, while rotation and flag changes only refresh.
                        if (clipModifyResult instanceof ClipRangeOperate) {
                            pipClipView.setClipBeans(pipClipView.getClipBeanList());
                            pipClipView.refresh();
                        } else if (clipModifyResult instanceof RotateClipOperate || clipModifyResult instanceof ClipFlagOperation) {
                            pipClipView.refresh();
                        } else if (clipModifyResult instanceof TrimmedClipListOperation ||
                                clipModifyResult instanceof SceneClipApplyOperate) {
                            pipClipView.setClipBeans(pipClipView.getClipBeanList());
                            pipClipView.refresh();
                        }
                    }
                }

                if (AdvancePipBoard.this.musicView != null) {
                    KitMusicPanel pipMusicView = AdvancePipBoard.this.musicView;
                    if (clipModifyResult != null && clipModifyResult.success()) {
                        EffectDataModel effectDataModel = null;
                        // Effect adds and updates act only for group 1. Any other group returns
                        // from the listener, so the music panel is left as it is.
                        if (clipModifyResult instanceof EffectAddAction || clipModifyResult instanceof SingleEffectUpdate) {
                            if (clipModifyResult instanceof EffectAddAction) {
                                EffectAddAction effectAddOperation = (EffectAddAction) clipModifyResult;
                                if (effectAddOperation.getGroupId() != 1) {
                                    return;
                                }
                                effectDataModel = effectAddOperation.getEffectDataModel();
                            } else if (clipModifyResult instanceof SingleEffectUpdate) {
                                SingleEffectUpdate effectUpdateOperation = (SingleEffectUpdate) clipModifyResult;
                                if (effectUpdateOperation.getGroupId() != 1) {
                                    return;
                                }
                                effectDataModel = effectUpdateOperation.getEffectDataModel();
                            }
                            // The background-music layout is switched on whenever an effect model
                            // was found, even one without audio info.
                            pipMusicView.setBgmLayoutState(effectDataModel != null);
                            if (!(effectDataModel == null || effectDataModel.mAudioInfo == null)) {
                                pipMusicView.titleView.setText(MediaTitleUtils.extractMetadataOr(effectDataModel.getEffectPath(), effectDataModel.mAudioInfo.musicTitle));
                                // A negative volume shows as 100. For example, -1 shows 100 and 40
                                // shows 40. The volume tab is marked selected when the stored
                                // volume is below 10.
                                pipMusicView.bgmVolumeTab.setTopText(String.valueOf(effectDataModel.audioVolume < 0 ? 100 : effectDataModel.audioVolume));
                                pipMusicView.bgmVolumeTab.setSelected(effectDataModel.audioVolume < 10);
                            }
                        } else if (clipModifyResult instanceof EffectVolumeAction) {
                            if (pipMusicView.project != null) {
                                if (pipMusicView.bgmVolumeTab != null) {
                                    // After a volume change, the tab state is read again from the
                                    // first audio effect and marked selected below 10.
                                    EffectDataModel firstAudioEffect = AudioRangeUtils.getFirstAudioEffect(pipMusicView.project);
                                    if (!(firstAudioEffect == null || firstAudioEffect.mAudioInfo == null)) {
                                        pipMusicView.bgmVolumeTab.setSelected(firstAudioEffect.audioVolume < 10);
                                    }
                                }
                            }
                        } else if (clipModifyResult instanceof SetClipVolumeOp || clipModifyResult instanceof ClipMuteOperation) {
                            if (pipMusicView.project != null) {
                                if (pipMusicView.bgmVolumeTab != null) {
                                    // Clip volume and mute changes set the clip volume tab and the
                                    // mute tab from the first unlocked video clip, if one exists.
                                    ClipModelV2 firstUnlockedVideoClip = AudioRangeUtils.findFirstUnlockedVideoClip(pipMusicView.project);
                                    if (firstUnlockedVideoClip != null) {
                                        pipMusicView.volumeTab.setSelected(firstUnlockedVideoClip.getAudioVolume() < 10);
                                        pipMusicView.muteTab.setSelected(firstUnlockedVideoClip.isMute());
                                    }
                                }
                            }
                        } else if (clipModifyResult instanceof DeleteEffectOperation) {
                            // Deleting an effect refreshes the whole music panel.
                            pipMusicView.refreshView();
                        }
                    }
                }
            }
        }
    };

    /**
     * True when at least one element holds a real file, meaning a non-null clip whose path is
     * neither empty nor the placeholder image. For example, the paths placeholder, empty and
     * clip.mp4 give true. An empty scene returns false at once.
     */
    final boolean hasClips() {
        List<ClipModelV2> collectClips = collectClips();
        if (collectClips.size() == 0) {
            return false;
        }
        boolean anyFilled = false;
        Iterator<ClipModelV2> it = collectClips.iterator();
        while (true) {
            // anyFilled is carried into each round, so once it is true it stays true until the
            // iterator runs out.
            boolean filledSoFar = anyFilled;
            if (!it.hasNext()) {
                return filledSoFar;
            }
            ClipModelV2 next = it.next();
            // a slot still showing the placeholder image has no clip
            if (next == null || TextUtils.isEmpty(next.getClipFilePath()) || next.getClipFilePath().equals("assets_android://teldedex/pipdefaultfile/vms_default.png")) {
                anyFilled = filledSoFar;
            } else {
                anyFilled = true;
            }
        }
    }

    final void updatePublishText() {
        // The label reads as save when a slot is filled and as a prompt to add videos otherwise,
        // matching the test SavePublishClickListener uses to decide between saving and opening the
        // gallery.
        this.publishText.setText(hasClips() ? this.rootView.getContext().getString(R.string.xiaoying_str_com_save_title) : this.rootView.getContext().getString(R.string.xiaoying_str_pip_add_videos));
    }

    @Override
    public final boolean canGoBack() {
        return false;
    }
}
