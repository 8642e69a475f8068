package com.selvanex.teldedex.editor.slideshow;

import teldedex.engine.base.QTextAnimationInfo;
import teldedex.engine.slideshowsession.QSlideShowSession;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.editor.slideshow.model.SlideModel;
import com.selvanex.teldedex.editor.slideshow.model.SlideNodeModel;
import com.selvanex.teldedex.editor.widget.title.EditorTitle;
import com.selvanex.teldedex.router.editor.gallery.GalleryRouter;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.selvanex.mobile.engine.storage.StoragePaths;
import com.selvanex.mobile.engine.util.TemplateIdUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.FilePathUtils;
import unnamed.DebugLogger;
import unnamed.ToastUtils;
import unnamed.LoginTracker;
import unnamed.ThumbnailLoader;
import unnamed.MediaUtils;
import unnamed.ClickThrottle;
import unnamed.DimenUtils;
import unnamed.LoadingDialogHelper;
import com.selvanex.teldedex.R;
import unnamed.AnimConstants;
import unnamed.GuideHelper;
import unnamed.WatermarkManager;
import unnamed.SpacingItemDecoration;
import unnamed.SlideNodeAdapter;
import unnamed.SlideUpdatePayload;
import unnamed.SlideSubTextAdapter;
import unnamed.SlideListener;
import unnamed.SlideEditorView;
import unnamed.SlideEditorPresenter;
import unnamed.ProjectLoadConsumer;
import unnamed.ProjectLoadErrorConsumer;
import unnamed.ThemeApplyRunnable;
import unnamed.ProjectSaveReceiver;
import unnamed.TaskEventObserver;
import unnamed.ProjectSessionManager;
import unnamed.SlideshowSessionHelper;
import unnamed.TaskScheduler;
import unnamed.PlayerEngine;
import unnamed.ThemeMode;
import unnamed.ProjectExtraUtil;
import unnamed.ThemeJsonUtils;
import unnamed.EngineManager;
import unnamed.ItemTouchCallback;
import unnamed.TipPopup;
import unnamed.EditorViewAnimations;
import unnamed.DialogBuilder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;

public class SlideEditorActivity extends BaseActivity implements View.OnClickListener, SlideEditorView {
    /**
     * Package-private so the listener classes in this package can reach it. It is assigned only in
     * onCreate, and most methods here use it without a null check.
     */
    SlideEditorPresenter presenter;
    private EditorTitle titleView;
    private TextView dragTipView;
    /**
     * Lists the text animations of the slide last passed to showTextEditPanel. Whether it is shown
     * also decides what a back press does.
     */
    private SlideSubTextView textEditView;
    /**
     * Read from the intent in onCreate, defaulting to true. It chooses between creating a project
     * from a theme and loading an existing one. It also sets the entry-source label to "Edit" or
     * "Draft".
     */
    private boolean newProjectFlag = true;
    /**
     * Clips passed in the launching intent; getClipList returns this list unchanged.
     */
    private ArrayList<TrimedClipItemDataModel> clipList;
    private RecyclerView sceneRecycler;
    /**
     * Stays null until the first non-empty setSlideList call. Every use checks for null except
     * getSlideCount.
     */
    private SlideNodeAdapter sceneAdapter;
    private SeekBar seekBar;
    private TextView durationView;
    private TextView currentTimeView;
    private ImageButton playButton;
    private RelativeLayout seekbarContainer, surfaceLayout;
    /**
     * Created lazily by the delayed guide runnable in setSlideList; hidden when a slide is tapped
     * and in onPause.
     */
    private TipPopup tipPopup;
    /**
     * Optional. When present, its JSON gives the hashtag, theme id and theme code, and its id and
     * name go to the tracking calls.
     */
    TODOParamModel todoParam;

    /**
     * Loads the given slide's text animation entries into the panel and slides the panel in if it
     * is hidden. Nothing happens if the layout had no panel.
     */
    private void showTextEditPanel(SlideNodeModel model) {
        if (this.textEditView != null) {
            QTextAnimationInfo[] textAnimInfoArray = model.getTextAnimInfoArray();
            SlideSubTextView subTextView = this.textEditView;
            // Arrays.asList wraps the slide's array in a fixed-size list, and the panel and its
            // adapter hold that same list.
            List<QTextAnimationInfo> list = subTextView.textInfos = Arrays.asList(textAnimInfoArray);
            // An empty array shows the empty tip and hides the title list (8 is View.GONE, 0 is
            // View.VISIBLE).
            if (subTextView.textInfos.size() > 0) {
                subTextView.emptyTipView.setVisibility(8);
                subTextView.titleList.setVisibility(0);
            } else {
                subTextView.emptyTipView.setVisibility(0);
                subTextView.titleList.setVisibility(8);
            }
            SlideSubTextAdapter textAdapter = subTextView.adapter;
            textAdapter.items = list;
            textAdapter.notifyDataSetChanged();
            // A new title listener and text callback are installed on every call, so they always
            // refer to the current panel and activity.
            subTextView.adapter.listener = new SubTextTitleListener(subTextView);
            this.textEditView.setTextEditCallback(new SlideTextAnimListener(this));
            // The shown flag is set before the animation plays, so a second call for another slide
            // only swaps the list and does not replay the animation.
            if (!this.textEditView.isPanelShown()) {
                SlideSubTextView panel = this.textEditView;
                panel.shown = true;
                panel.setVisibility(0);
                EditorViewAnimations.playAnimation(panel, AnimConstants.showAnim, null);
            }
        }
    }

    /**
     * Replaces the clip of one slide and redraws only that item. A null adapter or an index
     * outside 0..size-1 is ignored; for example, index 3 with 3 slides changes nothing. The
     * publish button highlight is refreshed from presenter.isEditable() in every case.
     */
    @Override
    public final void setClipData(int clipIndex, TrimedClipItemDataModel trimedClipItemDataModel) {
        SlideNodeAdapter slideNodeAdapter = this.sceneAdapter;
        if (!(slideNodeAdapter == null || clipIndex < 0 || clipIndex >= slideNodeAdapter.items.size())) {
            slideNodeAdapter.items.get(clipIndex).setDataModel(trimedClipItemDataModel);
            // The payload marks only the data as changed, so the adapter gets a partial bind
            // through notifyItemChanged instead of a full rebind.
            SlideUpdatePayload.Builder builder = new SlideUpdatePayload.Builder();
            builder.dataChanged = Boolean.TRUE;
            slideNodeAdapter.notifyItemChanged(clipIndex, builder.build());
        }
        this.titleView.setPublishHighlighted(this.presenter.isEditable());
    }

    @Override
    public final String getProjectTitle() {
        if (this.todoParam != null) {
            try {
                return new JSONObject(this.todoParam.mJsonParam).optString("hashtag");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Collects each slide's current clip in adapter order, so a drag reorder is reflected here.
     * Returns null before the adapter exists. onExport in SlideTitleListener reads the raw paths
     * from this list.
     */
    @Override
    public final ArrayList<TrimedClipItemDataModel> getClips() {
        SlideNodeAdapter slideNodeAdapter = this.sceneAdapter;
        if (slideNodeAdapter != null) {
            List<SlideNodeModel> list = slideNodeAdapter.items;
            ArrayList<TrimedClipItemDataModel> arrayList = new ArrayList<>();
            for (SlideNodeModel dataModel : list) {
                arrayList.add(dataModel.getDataModel());
            }
            return arrayList;
        }
        return null;
    }

    /**
     * A null or empty list is ignored, so the adapter is never built from an empty list. The first
     * non-empty call creates the adapter, its tap listener and its drag support. Later calls only
     * replace the items.
     */
    @Override
    public final void setSlideList(List<SlideNodeModel> list) {
        if (list != null && list.size() > 0) {
            // The presenter's surfaceFakeLayout flag is read once here. It is handed to the drag
            // callback, decides whether the drag tip shows, and is passed again to the picker when
            // a slide is tapped.
            boolean showDragTip = this.presenter.surfaceFakeLayout;
            if (this.sceneAdapter == null) {
                this.sceneAdapter = new SlideNodeAdapter(this);
                this.sceneAdapter.listener = new SlideListener() {
                    @Override
                    public final void onSlideItemSelected(int position, SlideModel model) {
                        if (model instanceof SlideNodeModel && SlideEditorActivity.this.sceneAdapter != null) {
                            if (SlideEditorActivity.this.tipPopup != null) {
                                SlideEditorActivity.this.tipPopup.hide();
                            }
                            SlideEditorActivity.this.presenter.currentIndex = position;
                            SlideNodeModel nodeModel = (SlideNodeModel) model;
                            int itemCount = SlideEditorActivity.this.sceneAdapter.getItemCount();
                            boolean isSource = false;
                            // A lone slide seeks to 0 instead of its own preview position.
                            if (itemCount == 1 && position == 0) {
                                SlideEditorActivity.this.presenter.seekTo(0);
                            } else {
                                SlideEditorActivity.this.presenter.seekTo(nodeModel.getPreviewPos());
                            }
                            // Only a slide whose isFocus() is true opens the picker; any other tap
                            // just seeks the preview.
                            if (nodeModel.isFocus()) {
                                if (SlideEditorActivity.this.presenter != null) {
                                    SlideEditorPresenter slideEditorPresenter = SlideEditorActivity.this.presenter;
                                    // While playing, pending message 32771 is dropped and message
                                    // 32775 is sent at once.
                                    if (slideEditorPresenter.playerEngine != null && slideEditorPresenter.isPlaying()) {
                                        SlideEditorPresenter.Handler handler = slideEditorPresenter.handler;
                                        if (handler != null) {
                                            handler.removeMessages(32771);
                                            handler.sendMessageDelayed(handler.obtainMessage(32775), 0L);
                                        }
                                    }
                                }
                                ArrayList<TrimedClipItemDataModel> selectedList = new ArrayList<>();
                                TrimedClipItemDataModel dataModel = nodeModel.getDataModel();
                                if (dataModel != null && !TextUtils.isEmpty(dataModel.mRawFilePath)) {
                                    if (!TextUtils.isEmpty(SlideEditorPresenter.defaultSourceImagePath)) {
                                        if (SlideEditorPresenter.defaultSourceImagePath.equalsIgnoreCase(dataModel.mRawFilePath)) {
                                            SlideEditorActivity.this.getApplicationContext();
                                            String ttid = TemplateIdUtils.toTtidString(SlideEditorActivity.this.presenter.getTtid());
                                            String from = SlideEditorActivity.this.presenter.getFrom();
                                            int totalCount = SlideEditorActivity.this.sceneAdapter.getItemCount();
                                            HashMap<String, String> hashMap = new HashMap<>();
                                            hashMap.put("ttid", ttid);
                                            hashMap.put("from", from);
                                            hashMap.put("number", String.valueOf(position + 1));
                                            hashMap.put("total_number", String.valueOf(totalCount));
                                        }
                                    }
                                }
                                // The slide's current clip is preselected in the picker only when
                                // isValidSource accepts its raw path. Otherwise the picker gets an
                                // empty list.
                                if (dataModel != null) {
                                    if (!TextUtils.isEmpty(dataModel.mRawFilePath)) {
                                        isSource = SlideEditorPresenter.isValidSource(dataModel.mRawFilePath);
                                    }
                                    if (isSource) {
                                        selectedList.add(nodeModel.getDataModel());
                                    }
                                }
                                boolean fakeLayout = SlideEditorActivity.this.presenter.surfaceFakeLayout;
                                // Opens the picker with the slide's duration limit; the picked
                                // clip comes back through onActivityResult.
                                GalleryRouter.getInstance()
                                        .launchSlideshowPicker(SlideEditorActivity.this, selectedList, fakeLayout, 1,
                                        nodeModel.getDurationLimit());
                            }
                        }
                    }

                    // Non-node models are ignored. For a node, the text panel opens with that
                    // slide's entries and the preview seeks to the slide.
                    @Override
                    public final void onSlideChanged(SlideModel model) {
                        if (!(model instanceof SlideNodeModel)) {
                            return;
                        }
                        SlideEditorActivity.this.getApplicationContext();
                        new HashMap<>();
                        SlideNodeModel nodeModel = (SlideNodeModel) model;
                        SlideEditorActivity.this.showTextEditPanel(nodeModel);
                        SlideEditorActivity.this.presenter.seekTo(nodeModel.getPreviewPos());
                    }
                };
                // The adapter is set before ItemTouchHelper is attached below, so drag handling
                // starts on a populated recycler.
                this.sceneRecycler.setAdapter(this.sceneAdapter);
                ItemTouchCallback callback = new ItemTouchCallback(this.sceneAdapter, showDragTip);
                callback.dragListener = new ItemTouchCallback.ItemDragListener() {
                    @Override
                    public final void onItemReleased(View view, int fromPosition, int toPosition) {
                        SlideEditorActivity.this.presenter.pausePlayback();
                        SlideEditorActivity.this.getApplicationContext();
                        String changeValue = "not modified";
                        HashMap<String, String> hashMap = new HashMap<>();
                        if (fromPosition != toPosition) {
                            changeValue = "modified";
                        }
                        hashMap.put("value", changeValue);
                        if (fromPosition != toPosition && !SlideEditorActivity.this.isFinishing()) {
                            SlideEditorPresenter slideEditorPresenter = SlideEditorActivity.this.presenter;
                            if (slideEditorPresenter.slideSession != null) {
                                // Moving forward passes one past the drop slot. Moving slide 1 to
                                // 3 passes 4 to moveVirtualSource; moving slide 3 to 1 passes 1.
                                int targetIndex = toPosition > fromPosition ? toPosition + 1 : toPosition;
                                // Only a return value of 0 goes on to refresh the session's source
                                // list and the presenter's cached nodes.
                                if (slideEditorPresenter.slideSession.moveVirtualSource(fromPosition, targetIndex) == 0) {
                                    slideEditorPresenter.slideSession.RefreshSourceList();
                                    slideEditorPresenter.refreshVirtualSources();
                                    QSlideShowSession.QVirtualSourceInfoNode[] qVirtualSourceInfoNodeArr = slideEditorPresenter.sourceNodes;
                                    if (qVirtualSourceInfoNodeArr != null && qVirtualSourceInfoNodeArr.length > 0) {
                                        // getSlideCount returns the adapter's focused position.
                                        // Here it indexes the refreshed nodes so that the node at
                                        // that position is selected again, but only when it lies
                                        // in 0..length-1.
                                        int slideCount = ((SlideEditorView) slideEditorPresenter.getMvpView()).getSlideCount();
                                        if (slideCount >= 0 && slideCount < slideEditorPresenter.sourceNodes.length) {
                                            slideEditorPresenter.playbackPosition = SlideEditorPresenter.getNodePosition(slideEditorPresenter.sourceNodes[slideCount]);
                                            slideEditorPresenter.selectNode(slideEditorPresenter.playbackPosition, true);
                                        }
                                    }
                                    // The player is paused and its offset reset. Any pending
                                    // message 32770 is removed before a new one is queued for 40
                                    // ms, so only one is waiting.
                                    if (slideEditorPresenter.handler != null) {
                                        PlayerEngine playerEngine = slideEditorPresenter.playerEngine;
                                        if (playerEngine != null) {
                                            playerEngine.pause();
                                            slideEditorPresenter.seekOffset = 0;
                                        }
                                        slideEditorPresenter.handler.removeMessages(32770);
                                        slideEditorPresenter.handler.sendMessageDelayed(slideEditorPresenter.handler.obtainMessage(32770), 40L);
                                        DebugLogger.log("xyz SlideEditController : onNodeIndexExchanged send msg");
                                    }
                                }
                            }
                        }
                    }

                    // Runs when a drag starts. It pauses playback and vibrates for 100 ms when the
                    // system gives a Vibrator.
                    @Override
                    public final void onItemSelected(View view, int position) {
                        SlideEditorActivity.this.presenter.pausePlayback();
                        Vibrator vibrator = (Vibrator) view.getContext().getSystemService("vibrator");
                        if (vibrator != null) {
                            vibrator.vibrate(100L);
                        }
                    }
                };
                new ItemTouchHelper(callback).attachToRecyclerView(this.sceneRecycler);
            }
            // Every call replaces the adapter's whole item list and triggers a full rebind.
            SlideNodeAdapter slideNodeAdapter = this.sceneAdapter;
            slideNodeAdapter.items.clear();
            slideNodeAdapter.items.addAll(list);
            slideNodeAdapter.notifyDataSetChanged();
            this.dragTipView.setVisibility(showDragTip ? 0 : 8);
            // The 500 ms delay lets the recycler lay out its children before the first fully
            // visible item's view is looked up. The guide is marked shown even when there is no
            // layout manager, so it is tried only once.
            this.sceneRecycler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (!GuideHelper.isGuideShown()) {
                        if (SlideEditorActivity.this.tipPopup == null) {
                            SlideEditorActivity.this.tipPopup = new TipPopup(SlideEditorActivity.this);
                        }
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) SlideEditorActivity.this.sceneRecycler.getLayoutManager();
                        if (linearLayoutManager != null) {
                            int firstPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                            SlideEditorActivity.this.tipPopup.showAt(linearLayoutManager.findViewByPosition(firstPosition), 3, ClickThrottle.isAllowed());
                            SlideEditorActivity.this.tipPopup.setText(SlideEditorActivity.this.getResources().getString(R.string.xiaoying_str_slide_edit_insert_file_tip));
                            SlideEditorActivity.this.tipPopup.show(0, DimenUtils.dp(36.0F));
                        }
                        GuideHelper.markGuideShown();
                    }
                }
            }, 500L);
        }
    }

    /**
     * Despite its name, sets the seek bar range and position in milliseconds and both time labels.
     * It also re-attaches the presenter's seek listener on each call. For example, (12000, 3000)
     * gives max 12000, progress 3000, and both values formatted by ClickThrottle.formatTime. Each
     * part is skipped when the seek views were not inflated.
     */
    @Override
    public final void swapSlides(int durationMs, int positionMs) {
        SeekBar currentSeekBar = this.seekBar;
        if (currentSeekBar != null) {
            currentSeekBar.setMax(durationMs);
            this.seekBar.setProgress(positionMs);
            this.seekBar.setOnSeekBarChangeListener(this.presenter.seekListener);
        }
        TextView textView = this.durationView;
        if (textView != null && this.currentTimeView != null) {
            textView.setText(ClickThrottle.formatTime((long) durationMs));
            this.currentTimeView.setText(ClickThrottle.formatTime((long) positionMs));
        }
    }

    /**
     * Returns the adapter's focused position, not a count. The adapter must already exist, which
     * setSlideList ensures after its first non-empty list.
     */
    @Override
    public final int getSlideCount() {
        return this.sceneAdapter.focusedPosition;
    }

    /**
     * With true, it highlights publish, builds the preview surface, sizes it and forwards eyeful
     * data. With false, it releases the presenter, exports the project through
     * ProjectSessionManager and finishes the activity.
     */
    @Override
    public final void setLoading(boolean isReady) {
        if (isReady) {
            this.titleView.setPublishHighlighted(this.presenter.isEditable());
            String ttid = TemplateIdUtils.toTtidString(this.presenter.getTtid());
            String projectPath = getProjectPath();
            getApplicationContext();
            String entrySource = this.newProjectFlag ? "Edit" : "Draft";
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("Name", ttid);
            hashMap.put("subtcid", projectPath);
            hashMap.put("From", entrySource);
            // Each true call adds another full-size SurfaceView (-1 is MATCH_PARENT). Its holder
            // and a SurfaceCallback are then handed to the presenter.
            SurfaceView surfaceView = new SurfaceView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            this.surfaceLayout.addView(surfaceView, layoutParams);
            SlideEditorPresenter slideEditorPresenter = this.presenter;
            slideEditorPresenter.surfaceHolder = surfaceView.getHolder();
            if (slideEditorPresenter.surfaceHolder != null) {
                slideEditorPresenter.surfaceHolder.addCallback(slideEditorPresenter.new SurfaceCallback((byte) 0));
                slideEditorPresenter.surfaceHolder.setType(2);
                slideEditorPresenter.surfaceHolder.setFormat(1);
            }
            // Resizes the surface container to the presenter's video size, centered in its parent
            // (rule 13 is CENTER_IN_PARENT). If the size is null, the container keeps its current
            // layout params.
            MSize mSize = this.presenter.videoSize;
            if (mSize != null) {
                RelativeLayout.LayoutParams sizedParams = new RelativeLayout.LayoutParams(mSize.width, mSize.height);
                sizedParams.addRule(13);
                this.surfaceLayout.setLayoutParams(sizedParams);
                this.surfaceLayout.invalidate();
            }
            if (getIntent() != null) {
                this.presenter.updateEyefulData(getIntent().getParcelableArrayListExtra("extra_editor_eyeful_data"));
                return;
            }
            return;
        }
        this.presenter.release();
        ProjectSessionManager.getInstance().exportProject(getApplicationContext());
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        ArrayList<TrimedClipItemDataModel> parcelableArrayList;
        super.onActivityResult(requestCode, resultCode, intent);
        // 36865: result of the slideshow picker
        if (resultCode == -1 && intent != null && requestCode == 36865) {
            Bundle extras = intent.getExtras();
            // Only the first clip in the returned list is used, and an empty or missing list skips
            // everything below.
            if (extras != null && (parcelableArrayList = extras.getParcelableArrayList("intent_back_range_list_key")) != null && parcelableArrayList.size() > 0) {
                SlideEditorPresenter slideEditorPresenter = this.presenter;
                Context applicationContext = getApplicationContext();
                TrimedClipItemDataModel trimedClipItemDataModel = parcelableArrayList.get(0);
                // Insertion needs an application context, a session, a non-null clip, and a path
                // that FilePathUtils accepts.
                if (!(applicationContext == null || slideEditorPresenter.slideSession == null || trimedClipItemDataModel == null || !FilePathUtils.isValidPath(trimedClipItemDataModel.mRawFilePath))) {
                    QSlideShowSession.QVirtualSourceInfoNode currentVirtualNode = slideEditorPresenter.getCurrentVirtualNode();
                    if (currentVirtualNode != null) {
                        // A video clip is allowed only when the session accepts a video at
                        // currentIndex; otherwise a toast is shown and nothing is inserted.
                        if (!SlideEditorPresenter.isVideoSource(trimedClipItemDataModel.mRawFilePath) || slideEditorPresenter.slideSession.canInsretVideoSource(slideEditorPresenter.currentIndex)) {
                            slideEditorPresenter.attachClip(trimedClipItemDataModel);
                            // The clip is bound to the current virtual node and inserted at
                            // currentIndex. Playback is rescheduled only if binding succeeded.
                            boolean bindSourceNode = SlideshowSessionHelper.bindSourceNode(slideEditorPresenter.slideSession, currentVirtualNode, trimedClipItemDataModel);
                            slideEditorPresenter.insertSource(currentVirtualNode, trimedClipItemDataModel.mRawFilePath, slideEditorPresenter.currentIndex, true);
                            if (bindSourceNode) {
                                SlideEditorPresenter.Handler handler = slideEditorPresenter.handler;
                                if (handler != null) {
                                    // autoPlay is set before the messages are queued. Message
                                    // 32776 runs after 80 ms, replacing any pending one, and
                                    // message 32772 carrying the clip runs after 200 ms.
                                    slideEditorPresenter.autoPlay = true;
                                    handler.removeMessages(32776);
                                    slideEditorPresenter.handler.sendMessageDelayed(slideEditorPresenter.handler.obtainMessage(32776), 80L);
                                    DebugLogger.log("xyz SlideEditController : insertSourceNode send msg");
                                    slideEditorPresenter.handler.sendMessageDelayed(slideEditorPresenter.handler.obtainMessage(32772, trimedClipItemDataModel), 200L);
                                }
                            }
                        } else {
                            ToastUtils.show(applicationContext, applicationContext.getResources().getString(R.string.xiaoying_str_ve_sdk_can_not_add_more_video_text), 0);
                        }
                    }
                }
                // Eyeful data from the result is forwarded whenever the returned list was
                // non-empty, even if insertion was skipped.
                this.presenter.updateEyefulData(intent.getParcelableArrayListExtra("extra_editor_eyeful_data"));
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // waitForApplicationInit runs before super.onCreate, so the application is set up before
        // the base activity initializes.
        waitForApplicationInit();
        super.onCreate(bundle);
        adjustNotchDevice();
        setContentView(R.layout.editor_act_slide_editor);
        this.newProjectFlag = getIntent().getBooleanExtra("key_intent_prj_new_flag", true);
        this.todoParam = getIntent().getParcelableExtra("intent_key_todoparam_model");
        this.clipList = getIntent().getParcelableArrayListExtra("key_intent_slide_file_model_list");
        boolean booleanExtra = getIntent().getBooleanExtra("key_intent_auto_play", false);
        this.titleView = (EditorTitle) findViewById(R.id.slide_title_view);
        this.textEditView = (SlideSubTextView) findViewById(R.id.text_edit_view);
        this.surfaceLayout = (RelativeLayout) findViewById(R.id.surface_layout);
        this.dragTipView = (TextView) findViewById(R.id.tv_drag_tip);
        this.sceneRecycler = (RecyclerView) findViewById(R.id.rc_scene);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the slide strip scrolls sideways
        // with 10 dp gaps.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), 0, false);
        this.sceneRecycler.setLayoutManager(linearLayoutManager);
        this.sceneRecycler.addItemDecoration(new SpacingItemDecoration(DimenUtils.dp(10.0F)));
        // The seek views exist only if the stub is present. Without it, seekBar, the time labels
        // and playButton stay null, and selectSlide, removeSlide and onClick depend on them.
        ViewStub viewStub = (ViewStub) findViewById(R.id.player_seek_view_stub);
        if (viewStub != null) {
            View inflate = viewStub.inflate();
            this.seekbarContainer = (RelativeLayout) inflate.findViewById(R.id.relativelayout_seekbar);
            this.seekBar = (SeekBar) inflate.findViewById(R.id.seekbar_simple_edit);
            this.currentTimeView = (TextView) inflate.findViewById(R.id.txtview_cur_time);
            this.durationView = (TextView) inflate.findViewById(R.id.txtview_duration);
            this.playButton = (ImageButton) inflate.findViewById(R.id.seekbar_play);
            this.playButton.setOnClickListener(this);
            this.seekbarContainer.bringToFront();
        }
        this.titleView.setTitleListener(new SlideTitleListener(this));
        this.surfaceLayout.setOnClickListener(new SlideRootClickListener(this));
        this.presenter = new SlideEditorPresenter();
        this.presenter.attachView(this);
        if (this.todoParam != null) {
            this.presenter.pageFrom = this.todoParam.getPageFromParam();
        }
        SlideEditorPresenter slideEditorPresenter = this.presenter;
        boolean newProject = this.newProjectFlag;
        slideEditorPresenter.activity = this;
        slideEditorPresenter.newProject = newProject;
        // This static path is also compared against slide clips in the tap listener.
        SlideEditorPresenter.defaultSourceImagePath = StoragePaths.getAppDataPath() + "engine/ini/videox_default_slide_source_img.jpg";
        Log.d(SlideEditorPresenter.TAG, SlideEditorPresenter.defaultSourceImagePath + " isExist=" + new File(SlideEditorPresenter.defaultSourceImagePath).exists());
        slideEditorPresenter.compositeDisposable = new CompositeDisposable();
        slideEditorPresenter.projectManager = EngineManager.getInstance();
        slideEditorPresenter.projectManager.init();
        DebugLogger.log("xyz SlideEditController : init isNewPrj = " + newProject);
        // New project: a theme id of 0 calls refresh(), which finishes the activity. Otherwise the
        // project is created from the theme, and the theme is applied 200 ms later.
        if (newProject) {
            long themeId = ((SlideEditorView) slideEditorPresenter.getMvpView()).getProjectId();
            if (themeId == 0L) {
                ((SlideEditorView) slideEditorPresenter.getMvpView()).refresh();
            } else {
                TODOParamModel paramModel = ((SlideEditorView) slideEditorPresenter.getMvpView()).getParamModel();
                if (paramModel != null && !TextUtils.isEmpty(paramModel.mJsonParam)) {
                    ProjectExtraUtil.todoParamJson = paramModel.mJsonParam;
                }
                String extra = ProjectExtraUtil.putThemeId(ProjectExtraUtil.putHashtag(ProjectExtraUtil.newExtra(), ((SlideEditorView) slideEditorPresenter.getMvpView()).getProjectTitle()), Long.valueOf(((SlideEditorView) slideEditorPresenter.getMvpView()).getProjectId()));
                ProjectSessionManager.getInstance().createProject(ThemeMode.STORY_THEME, themeId, extra);
                LoadingDialogHelper.show(slideEditorPresenter.activity);
                // Any earlier save receiver is unregistered first, so only one receiver listens
                // for the save-finish and save-progress broadcasts.
                if (slideEditorPresenter.saveReceiver != null) {
                    LocalBroadcastManager.getInstance(slideEditorPresenter.activity).unregisterReceiver(slideEditorPresenter.saveReceiver);
                    slideEditorPresenter.saveReceiver = null;
                }
                slideEditorPresenter.saveReceiver = new ProjectSaveReceiver(slideEditorPresenter);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("slideshow.intent.action.prj.save.finish");
                intentFilter.addAction("slideshow.intent.action.prj.save.progress");
                LocalBroadcastManager.getInstance(slideEditorPresenter.activity).registerReceiver(slideEditorPresenter.saveReceiver, intentFilter);
                slideEditorPresenter.handler.postDelayed(new ThemeApplyRunnable(slideEditorPresenter, themeId), 200L);
            }
        } else {
            // Existing project: it is loaded asynchronously and the result is delivered on the
            // main thread. The subscription goes into compositeDisposable so onDestroy can dispose
            // it. An exception while subscribing is only logged.
            LoadingDialogHelper.show((Context) this);
            try {
                Disposable disposable = slideEditorPresenter.loadProject(false, 300L).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProjectLoadConsumer(slideEditorPresenter), new ProjectLoadErrorConsumer(slideEditorPresenter, this));
                DebugLogger.log("xyz SlideEditController : init projectInit");
                slideEditorPresenter.compositeDisposable.add(disposable);
            } catch (Exception e) {
                DebugLogger.log("xyz SlideEditController : init catch msg = " + e.getMessage());
            }
        }
        slideEditorPresenter.taskScheduler = new TaskScheduler();
        slideEditorPresenter.taskScheduler.getEvents().subscribe(new TaskEventObserver(slideEditorPresenter));
        // The thumbnail loader is created only once, with 100 dp square thumbnails and a
        // failed-image placeholder.
        if (slideEditorPresenter.thumbnailLoader == null) {
            int width = DimenUtils.dp(100);
            int height = DimenUtils.dp(100);
            slideEditorPresenter.thumbnailLoader = ThumbnailLoader.create(slideEditorPresenter.activity, width, height, "slideshow_thumbnails", MediaUtils.buildCacheParams(width, height), 100);
            slideEditorPresenter.thumbnailLoader.listener = null;
            slideEditorPresenter.thumbnailLoader.loadMode = 2;
            slideEditorPresenter.thumbnailLoader.setFailedImage(R.drawable.xiaoying_com_gallery_failed_icon);
            slideEditorPresenter.thumbnailLoader.init();
        }
        WatermarkManager.getInstance().watermarkModel = null;
        // autoPlay from the intent is applied after all presenter setup, overwriting any value set
        // during it.
        this.presenter.autoPlay = booleanExtra;
        if (this.todoParam != null) {
            LoginTracker.trackOpen(this.todoParam.getId(), this.todoParam.getName(), "普通模板");
        }
    }

    /**
     * Releases the presenter and then tears down its handler, dialogs, save and load disposables,
     * save receiver and composite disposable. Each field is nulled after use, so a second pass
     * skips it. A dialog that is not showing keeps its reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SlideEditorPresenter slideEditorPresenter = this.presenter;
        slideEditorPresenter.release();
        SlideEditorPresenter.Handler handler = slideEditorPresenter.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            slideEditorPresenter.handler = null;
        }
        DialogBuilder confirmDialog = slideEditorPresenter.confirmDialog;
        if (confirmDialog != null && confirmDialog.isShowing()) {
            slideEditorPresenter.confirmDialog.dismiss();
            slideEditorPresenter.confirmDialog = null;
        }
        DialogBuilder progressDialog = slideEditorPresenter.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            slideEditorPresenter.progressDialog.dismiss();
            slideEditorPresenter.progressDialog = null;
        }
        Disposable saveDisposable = slideEditorPresenter.saveDisposable;
        if (saveDisposable != null) {
            saveDisposable.dispose();
            slideEditorPresenter.saveDisposable = null;
        }
        Disposable loadDisposable = slideEditorPresenter.loadDisposable;
        if (loadDisposable != null) {
            loadDisposable.dispose();
            slideEditorPresenter.loadDisposable = null;
        }
        if (slideEditorPresenter.saveReceiver != null) {
            LocalBroadcastManager.getInstance(slideEditorPresenter.activity).unregisterReceiver(slideEditorPresenter.saveReceiver);
            slideEditorPresenter.saveReceiver = null;
        }
        CompositeDisposable compositeDisposable = slideEditorPresenter.compositeDisposable;
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            slideEditorPresenter.compositeDisposable = null;
        }
    }

    /**
     * Drops pending message 32770, stores the player position and pauses the player. The player is
     * released only when stateChecker allows it. The paused flag tells onResume to reschedule
     * playback. A finishing activity also releases the presenter here.
     */
    @Override
    public void onPause() {
        super.onPause();
        SlideEditorPresenter slideEditorPresenter = this.presenter;
        if (slideEditorPresenter.handler != null) {
            slideEditorPresenter.handler.removeMessages(32770);
        }
        if (slideEditorPresenter.playerEngine != null) {
            slideEditorPresenter.pausePlayback();
            slideEditorPresenter.playbackPosition = slideEditorPresenter.playerEngine.getPosition();
            slideEditorPresenter.playerEngine.pause();
            slideEditorPresenter.seekOffset = 0;
            if (slideEditorPresenter.stateChecker.shouldReleasePlayer()) {
                slideEditorPresenter.playerEngine.release();
                slideEditorPresenter.playerEngine = null;
            }
        }
        slideEditorPresenter.paused = true;
        TipPopup popup = this.tipPopup;
        if (popup != null) {
            popup.hide();
        }
        if (isFinishing()) {
            this.presenter.release();
        }
    }

    /**
     * After a pause, and only while a handler exists, message 32770 is queued again with an 80 ms
     * delay, replacing any pending one. The paused flag is cleared on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        SlideEditorPresenter slideEditorPresenter = this.presenter;
        if (!(!slideEditorPresenter.paused || slideEditorPresenter.handler == null)) {
            slideEditorPresenter.handler.removeMessages(32770);
            slideEditorPresenter.handler.sendMessageDelayed(slideEditorPresenter.handler.obtainMessage(32770), 80L);
            DebugLogger.log("xyz SlideEditController : onActivityResume send msg");
        }
        slideEditorPresenter.paused = false;
    }

    /**
     * Finishes the activity. onCreate calls this when a new project has no theme id.
     */
    @Override
    public final void refresh() {
        finish();
    }

    /**
     * Marks the play button selected when the player state is 3. onClick reads that selected state
     * to choose between pausing and starting playback.
     */
    @Override
    public final void removeSlide(int playerState) {
        this.playButton.setSelected(playerState == 3);
    }

    @Override
    public final ArrayList<TrimedClipItemDataModel> getClipList() {
        return this.clipList;
    }

    /**
     * Moves the seek bar and current-time label to the given millisecond position. There is no
     * null check, so the seek stub must have been inflated.
     */
    @Override
    public final void selectSlide(int positionMs) {
        this.seekBar.setProgress(positionMs);
        this.currentTimeView.setText(ClickThrottle.formatTime((long) positionMs));
    }

    @Override
    public final long getProjectId() {
        long defaultId = 0;
        try {
            if (this.todoParam != null) {
                return ThemeJsonUtils.getThemeId(new JSONObject(this.todoParam.mJsonParam)).longValue();
            }
            return getIntent().getLongExtra("key_intent_apply_theme_id", 0);
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultId;
        }
    }

    /**
     * Moves the adapter's focus to the given index; despite its name, no slide is removed.
     */
    @Override
    public final void removeClipAt(int focusIndex) {
        SlideNodeAdapter slideNodeAdapter = this.sceneAdapter;
        if (slideNodeAdapter != null) {
            slideNodeAdapter.setFocusedPosition(focusIndex);
        }
    }

    @Override
    public final TODOParamModel getParamModel() {
        return this.todoParam;
    }

    @Override
    public final RelativeLayout getContainerLayout() {
        return this.surfaceLayout;
    }

    @Override
    public final Activity getHostActivity() {
        return this;
    }

    @Override
    public final String getProjectPath() {
        TODOParamModel tODOParamModel = this.todoParam;
        if (tODOParamModel != null) {
            return ThemeJsonUtils.getThemeCode(tODOParamModel.getJsonObj());
        }
        return "";
    }

    /**
     * An open text panel is closed first; only when no panel is open does back press go to the
     * presenter's exit confirmation.
     */
    @Override
    public void onBackPressed() {
        if (this.textEditView.isPanelShown()) {
            this.textEditView.hide();
        } else {
            this.presenter.confirmExit();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks on the same view within 500 ms are dropped. Only the play button does anything:
        // selected means pause, otherwise start.
        if (!ClickThrottle.isThrottled(500, view.hashCode())) {
            ImageButton imageButton = this.playButton;
            if (view == imageButton) {
                if (imageButton.isSelected()) {
                    this.presenter.pausePlayback();
                } else {
                    this.presenter.startPlayback();
                }
            }
        }
    }
}
