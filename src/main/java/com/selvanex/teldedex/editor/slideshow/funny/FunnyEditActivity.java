/*
 * Runs the editing screen for a funny-theme slideshow: it shows the scene thumbnails, a preview
 * surface, play, back and export buttons, and a background-music panel, and it hands playback,
 * engine and project work to a FunnyEditPresenter. onCreate wires the presenter to this activity,
 * starts the engine, creates the project, registers the save-status receiver and EventBus
 * subscriber, and posts the presenter's init task. The presenter then calls back through the
 * FunnyEditorView methods (setScenes, onSceneChanged, setPreviewVisible, updatePlayState) to
 * update the views. Lifecycle callbacks pause and restore the player through presenter fields, and
 * onDestroy undoes the registrations made in onCreate.
 */
package com.selvanex.teldedex.editor.slideshow.funny;

import org.greenrobot.eventbus.EventBus;
import teldedex.engine.base.QTextAnimationInfo;
import teldedex.utils.QRect;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.editor.slideshow.model.SlideModel;
import com.selvanex.teldedex.editor.slideshow.model.SlideSceneModel;
import com.selvanex.teldedex.editorx.board.effect.fake.HighLView;
import com.selvanex.teldedex.router.editor.export.model.ExportActIntentModel;
import com.selvanex.teldedex.template.manager.TemplateInfoManager;
import com.bradalio.mediasourcelib.model.MediaItem;
import com.selvanex.mobile.engine.config.EngineConfig;
import com.selvanex.mobile.engine.utils.TtidHelper;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnimConstants;
import unnamed.BaseActivity;
import unnamed.ClickThrottle;
import unnamed.DialogFactory;
import unnamed.DimenUtils;
import unnamed.EmptySlideListener;
import unnamed.EngineManager;
import unnamed.ExportRouterHelper;
import unnamed.FunnyEditPresenter;
import unnamed.FunnyEditPresenter.ConfirmClickListener;
import unnamed.FunnyEditPresenter.InitRunnable;
import unnamed.FunnyEditPresenter.SaveStatusReceiver;
import unnamed.LoadingDialogHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.MediaInfoLoader;
import unnamed.MediaItemLoader;
import unnamed.MediaTitleUtils;
import unnamed.MusicEditCallback;
import unnamed.ProjectSessionManager;
import unnamed.R;
import unnamed.SceneThumbAdapter;
import unnamed.FunnyEditorView;
import unnamed.SpacingItemDecoration;
import unnamed.AppConfig4;
import unnamed.ThemeMode;
import unnamed.ThemeMusicView;
import unnamed.EditorViewAnimations;

public class FunnyEditActivity extends BaseActivity implements View.OnClickListener, FunnyEditorView {
    RecyclerView materialRecyclerView;
    ImageButton backButton;
    ImageButton playButton;
    TextView exportButton;
    RelativeLayout surfaceLayout;
    RelativeLayout surfaceFakeLayout;
    HighLView highLightView;
    LinearLayout modifyBgmLayout;
    /**
     * Template title looked up in onCreate from the applied theme id.
     */
    String Theme;
    private SceneThumbAdapter sceneAdapter;
    private ThemeMusicView musicView;
    private FunnyEditPresenter presenter;
    /**
     * Set in onCreate from the theme id and copied into the export model when export starts.
     */
    String ttid;
    /**
     * Read from the "shareKeyword" key of the template-extend JSON extra; it stays null when that
     * extra is empty or fails to parse, and is passed on as the export hashtag.
     */
    String shareKeyword;

    /**
     * Passing true builds the music view on first use and, while its enabled flag is set, runs the
     * slide-up out animation that clears the flag; passing false runs the in animation that sets
     * the flag again, and does nothing if the view was never built. onBackPressed treats a cleared
     * flag as the state where back goes to the music view instead of the presenter.
     */
    private void toggleMusicView(boolean fgHide) {
        if (fgHide) {
            if (this.musicView == null) {
                ThemeMusicView musicView2 = new ThemeMusicView(this);
                this.musicView = musicView2;
                FunnyEditPresenter fs = this.presenter;
                String bgmName;
                // The name is resolved in up to three steps: a media-info title when the path lies
                // under the configured media path, then a display name taken from the path, then
                // the title from MediaItemLoader; each later step runs only if the earlier ones
                // left the name empty.
                if (!TextUtils.isEmpty(fs.bgmPath) && TextUtils.indexOf(fs.bgmPath, AppConfig4.getInstance().mediaPath) >= 0) {
                    // Any earlier loader is released before a new one is made, so only one
                    // MediaInfoLoader is held by the presenter at a time.
                    if (fs.mediaInfoLoader != null) {
                        fs.mediaInfoLoader.release();
                        fs.mediaInfoLoader = null;
                    }
                    fs.mediaInfoLoader = new MediaInfoLoader(fs.activity.getApplicationContext());
                    bgmName = fs.mediaInfoLoader.getTitle(fs.bgmPath);
                } else {
                    bgmName = "";
                }
                if (TextUtils.isEmpty(bgmName) && !TextUtils.isEmpty(fs.bgmPath)) {
                    bgmName = MediaTitleUtils.getDisplayName(fs.bgmPath);
                }
                if (TextUtils.isEmpty(bgmName)) {
                    MediaItem item = new MediaItem();
                    item.path = fs.bgmPath;
                    MediaItemLoader.loadInfo(fs.activity.getApplicationContext(), item, 2);
                    bgmName = item.title;
                }
                MusicEditCallback listener = this.presenter.musicCallback;
                // The field named bgmPath receives the resolved display name, not the file path;
                // the export click compares the shown name with this value to decide whether the
                // music was changed.
                musicView2.bgmPath = bgmName;
                musicView2.listener = listener;
                musicView2.setBgmName(bgmName);
                ((ViewGroup) findViewById(R.id.root)).addView(this.musicView, new RelativeLayout.LayoutParams(-1, -1));
            }
            if (this.musicView.enabled) {
                EditorViewAnimations.animateOut(this.musicView, AnimConstants.SLIDE_UP, new EditorViewAnimations.AnimationCallback() {
                    @Override
                    public final void onAnimationEnd() {
                        FunnyEditActivity.this.musicView.enabled = false;
                    }
                });
            }
        } else if (this.musicView != null && !this.musicView.enabled) {
            EditorViewAnimations.animateIn(this.musicView, AnimConstants.SLIDE_UP, new EditorViewAnimations.AnimationCallback() {
                @Override
                public final void onAnimationEnd() {
                    FunnyEditActivity.this.musicView.enabled = true;
                }
            });
        }
    }

    @Override
    public final void selectScene(int index) {
        if (this.sceneAdapter != null) {
            this.sceneAdapter.setFocusedPosition(index);
        }
    }

    @Override
    public final void onSceneChanged(int index, SlideSceneModel scene) {
        // Indices outside the adapter's current list are ignored; only the thumbnail is copied
        // into the existing item, and just that row is redrawn.
        if (this.sceneAdapter != null && index >= 0 && index < this.sceneAdapter.scenes.size()) {
            this.sceneAdapter.scenes.get(index).setThumbnail(scene.getThumbnail());
            this.sceneAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public final void setScenes(List<SlideSceneModel> scenes) {
        // A null or empty list is ignored, so the scenes already shown stay in place.
        if (scenes != null && scenes.size() > 0) {
            // The adapter is created and attached once; later calls only replace its contents.
            if (this.sceneAdapter == null) {
                SceneThumbAdapter adapter = new SceneThumbAdapter(this);
                this.sceneAdapter = adapter;
                adapter.listener = new EmptySlideListener() {
                    @Override
                    public final void onSlideItemSelected(int index, SlideModel slide) {
                        // Tapping a scene seeks the preview to that slide's preview position; a
                        // null slide is ignored.
                        if (slide != null) {
                            FunnyEditActivity.this.presenter.seekTo(slide.getPreviewPos());
                        }
                    }
                };
                this.materialRecyclerView.setAdapter(this.sceneAdapter);
            }
            SceneThumbAdapter adapter2 = this.sceneAdapter;
            adapter2.setFocusedPosition(-1); // the new scenes carry no focus until one is selected
            adapter2.scenes.clear();
            adapter2.scenes.addAll(scenes);
            adapter2.notifyDataSetChanged();
        }
    }

    @Override
    public final void setPreviewVisible(boolean visible) {
        // Each visible call adds a fresh SurfaceView to the surface layout and hands its holder to
        // the presenter, whose SurfaceCallback receives the surface events.
        if (visible) {
            SurfaceView surfaceView = new SurfaceView(this);
            this.surfaceLayout.addView(surfaceView, new RelativeLayout.LayoutParams(-1, -1));
            FunnyEditPresenter fs = this.presenter;
            fs.surfaceHolder = surfaceView.getHolder();
            if (fs.surfaceHolder != null) {
                fs.surfaceHolder.addCallback(fs.new SurfaceCallback());
                fs.surfaceHolder.setType(2);
                fs.surfaceHolder.setFormat(1);
            }
            // When the presenter knows the preview size, the surface layout is resized to it and
            // centred in its parent; otherwise it keeps its layout size.
            if (this.presenter.previewSize != null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.presenter.previewSize.width, this.presenter.previewSize.height);
                layoutParams.addRule(13);
                this.surfaceLayout.setLayoutParams(layoutParams);
                this.surfaceLayout.invalidate();
                return;
            }
            return;
        }
        // Hiding the preview ends the editor: the presenter is released, the project is exported
        // through the session manager and the activity finishes.
        this.presenter.release();
        ProjectSessionManager.getInstance().exportProject(getApplicationContext());
        finish();
    }

    @Override
    public final void updatePlayState(boolean isPlaying) {
        if (isPlaying) {
            this.playButton.setSelected(true);
            if (!this.highLightView.isShown()) {
                return;
            }
        } else {
            this.playButton.setSelected(false);
            FunnyEditPresenter fs = this.presenter;
            List<ScaleRotateViewState> arrayList = new ArrayList<>();
            // One highlight state is built per text animation that has a region, converting the
            // region to a centre and size in preview pixels.
            if (fs.textAnimations != null && fs.textAnimations.length > 0) {
                for (QTextAnimationInfo animationInfo : fs.textAnimations) {
                    QRect textDisplayRect = animationInfo.mrcRegionRatio;
                    if (textDisplayRect != null) {
                        // region ratios are given in 1/10000 of the preview size
                        RectF animtionFrameRect = new RectF();
                        // For example, with a 720 by 1280 preview and a region of left 2500, right
                        // 7500, top 1000, bottom 3000, the frame is 180 to 540 across and 128 to
                        // 384 down, giving width 360, height 256 and centre (360, 256).
                        animtionFrameRect.left = fs.previewSize.width * textDisplayRect.left / 10000;
                        animtionFrameRect.right = fs.previewSize.width * textDisplayRect.right / 10000;
                        animtionFrameRect.top = fs.previewSize.height * textDisplayRect.top / 10000;
                        animtionFrameRect.bottom = fs.previewSize.height * textDisplayRect.bottom / 10000;
                        EffectPosInfo effectPosInfo = new EffectPosInfo();
                        effectPosInfo.width = animtionFrameRect.right - animtionFrameRect.left;
                        effectPosInfo.height = animtionFrameRect.bottom - animtionFrameRect.top;
                        effectPosInfo.centerPosX = (animtionFrameRect.right + animtionFrameRect.left) / 2.0f;
                        effectPosInfo.centerPosY = (animtionFrameRect.top + animtionFrameRect.bottom) / 2.0f;
                        ScaleRotateViewState data = new ScaleRotateViewState();
                        data.mEffectPosInfo = effectPosInfo;
                        arrayList.add(data);
                    }
                }
            }
            // The overlay is shown only when at least one region was found; with no text
            // animations or no regions it is hidden below.
            if (arrayList.size() > 0) {
                this.highLightView.setDataList(arrayList);
                this.highLightView.invalidate();
                this.highLightView.setVisibility(0);
                return;
            }
        }
        this.highLightView.setVisibility(8);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the presenter when no music view exists or its enabled flag is set;
        // otherwise back first tries to close the music picker, and only if that reports nothing
        // closed does it reset the music and run the in animation.
        if (this.musicView == null || this.musicView.enabled) {
            this.presenter.back();
        } else if (!this.musicView.closeMusicPicker()) {
            this.musicView.resetMusic();
            toggleMusicView(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks arriving within 500 ms of the previous one are dropped for every button.
        if (ClickThrottle.isThrottled(500)) {
            return;
        }
        if (v == this.playButton) {
            EditorViewAnimations.pulse(v);
            // A selected play button means playback is running, so the click pauses; otherwise
            // playback restarts from position 0 and a play message is sent to the presenter's
            // handler after 40 ms.
            if (this.playButton.isSelected()) {
                this.presenter.pause();
                return;
            }
            this.presenter.seekTo(0);
            FunnyEditPresenter presenter2 = this.presenter;
            if (presenter2.playHandler != null) {
                presenter2.playHandler.sendEmptyMessageDelayed(32768, 40L);
            }
            boolean isPicAdded = presenter2.isPicAdded();
            String ttid2 = TtidHelper.getTtid(presenter2.themeId);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("status", isPicAdded ? "Pic_added" : "Pic_not_added");
            hashMap.put("ttid", ttid2);
        } else if (v == this.backButton) {
            EditorViewAnimations.pulse(v);
            this.presenter.back();
        } else if (v == this.exportButton) {
            EditorViewAnimations.pulse(v);
            boolean fgModifyMusic = false;
            getApplicationContext();
            // The music counts as modified when the music view exists and either its shown name
            // differs from the name it was created with or its volume is not 100.
            if (this.musicView != null) {
                CharSequence shownName = this.musicView.bgmNameText.getText();
                fgModifyMusic = !(shownName != null && shownName.toString().equals(this.musicView.bgmPath)
                        && this.musicView.volumeView.getProgress() == 100);
            }
            HashMap<String, String> hashMap2 = new HashMap<>();
            hashMap2.put("modify", fgModifyMusic ? "yes" : "no");
            if (this.presenter != null) {
                boolean fgVaild = this.presenter.isPicAdded();
                // Export needs at least one picture added; without one, a tip dialog is shown,
                // built on first use and reused afterwards, and shown again only if it is not
                // already showing.
                if (!fgVaild) {
                    FunnyEditPresenter fs = this.presenter;
                    if (fs.pickPhotoTipDialog == null) {
                        String okText = fs.activity.getString(R.string.xiaoying_str_com_invite_community_ok);
                        fs.pickPhotoTipDialog = DialogFactory.createBuilder(fs.activity, null, okText)
                                .setContent(R.string.xiaoying_str_select_photo_tip)
                                .setPositiveListener(new ConfirmClickListener(fs))
                                .build();
                    }
                    if (!fs.pickPhotoTipDialog.isShowing()) {
                        fs.pickPhotoTipDialog.show();
                    }
                }
                if (fgVaild) {
                    // The presenter is released before leaving for export, and the export route
                    // runs 500 ms later, after the loading dialog is dismissed.
                    LoadingDialogHelper.show(this, R.string.xiaoying_str_com_loading, null, false);
                    this.presenter.release();
                    this.exportButton.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            LoadingDialogHelper.dismiss();
                            ExportActIntentModel dstIntentModel = new ExportActIntentModel();
                            dstIntentModel.ttid = FunnyEditActivity.this.ttid;
                            dstIntentModel.isTemplateSource = true;
                            dstIntentModel.isFromSocial = true;
                            dstIntentModel.isSlideshowVideo = true;
                            dstIntentModel.shareHashTag = FunnyEditActivity.this.shareKeyword;
                            ExportRouterHelper.handleExportClick(FunnyEditActivity.this, dstIntentModel, EngineManager.getInstance(), AppStateModel.getInstance().isInChina(), false);
                        }
                    }, 500L);
                }
            }
        } else if (v == this.modifyBgmLayout) {
            // Opening the music panel pauses playback first, then calls toggleMusicView with true.
            EditorViewAnimations.flash(this.modifyBgmLayout.getChildAt(0));
            this.presenter.pause();
            toggleMusicView(true);
            getApplicationContext();
            new HashMap<String, String>();
        }
    }

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        adjustNotchDevice();
        setContentView(R.layout.editor_act_funny_edit);
        // The theme id defaults to 0 when the intent carries none.
        long themeId = getIntent().getLongExtra("intent_key_apply_theme_id", 0L);
        String extendStr = getIntent().getStringExtra("intent_key_template_extend");
        if (!TextUtils.isEmpty(extendStr)) {
            try {
                this.shareKeyword = new JSONObject(extendStr).optString("shareKeyword");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.Theme = TemplateInfoManager.getInstance().getTemplateTitle(themeId, 4);
        this.ttid = TtidHelper.getTtid(themeId);
        // The base class registers for business actions; getActions supplies the one action that
        // onReceiveProcess handles.
        regBizActionReceiver();
        this.presenter = new FunnyEditPresenter();
        this.presenter.attachView(this);
        FunnyEditPresenter fs = this.presenter;
        fs.activity = this;
        fs.themeId = themeId;
        // These are static presenter fields, so they are shared by every presenter instance.
        FunnyEditPresenter.thumbSize = DimenUtils.dipToPx(this, 60);
        FunnyEditPresenter.defaultSourceImagePath = EngineConfig.getRootPath() + "engine/ini/videox_default_funny_source_img.jpg";
        fs.mediaInfoLoader = new MediaInfoLoader(getApplicationContext());
        // Subscribes the presenter to EventBus events; onDestroy unregisters it.
        EventBus.getDefault().register(fs);
        fs.engineManager = EngineManager.getInstance();
        fs.engineManager.init();
        ProjectSessionManager.getInstance().createProject(ThemeMode.FUNNY_THEME, fs.themeId, "");
        // Any receiver left from an earlier registration is unregistered first, so the presenter
        // never holds two registrations for the save broadcasts.
        if (fs.saveStatusReceiver != null) {
            LocalBroadcastManager.getInstance(fs.activity).unregisterReceiver(fs.saveStatusReceiver);
            fs.saveStatusReceiver = null;
        }
        fs.saveStatusReceiver = new SaveStatusReceiver(fs);
        IntentFilter filter = new IntentFilter();
        filter.addAction("slideshow.intent.action.prj.save.finish");
        filter.addAction("slideshow.intent.action.prj.save.progress");
        // The receiver listens for the project save finish and progress actions and stays
        // registered until onDestroy.
        LocalBroadcastManager.getInstance(fs.activity).registerReceiver(fs.saveStatusReceiver, filter);
        // The presenter's init task is posted with a 200 ms delay rather than run inline.
        fs.playHandler.postDelayed(new InitRunnable(fs), 200L);
        this.backButton = (ImageButton) findViewById(R.id.back_btn);
        this.playButton = (ImageButton) findViewById(R.id.play_btn);
        this.exportButton = (TextView) findViewById(R.id.export_btn);
        this.surfaceLayout = (RelativeLayout) findViewById(R.id.surface_layout);
        this.surfaceFakeLayout = (RelativeLayout) findViewById(R.id.surface_fake_layout);
        this.highLightView = (HighLView) findViewById(R.id.high_light_view);
        this.modifyBgmLayout = (LinearLayout) findViewById(R.id.modify_bgm_layout);
        this.playButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.exportButton.setOnClickListener(this);
        this.modifyBgmLayout.setOnClickListener(this);
        this.materialRecyclerView = (RecyclerView) findViewById(R.id.rc_material);
        // A horizontal, non-reversed list for the scene thumbnails, with 10 dp spacing between
        // items.
        LinearLayoutManager manager = new LinearLayoutManager(FunnyEditActivity.this, 0, false);
        this.materialRecyclerView.setLayoutManager(manager);
        this.materialRecyclerView.addItemDecoration(new SpacingItemDecoration(DimenUtils.dpToPx(10.0f)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down in turn the presenter, the EventBus subscription, the disposable, the save
        // receiver and the three dialogs; each dialog is dismissed and cleared only if it is
        // showing.
        FunnyEditPresenter fs = this.presenter;
        fs.release();
        EventBus.getDefault().unregister(fs);
        if (fs.disposable != null) {
            fs.disposable.dispose();
            fs.disposable = null;
        }
        if (fs.saveStatusReceiver != null) {
            LocalBroadcastManager.getInstance(fs.activity).unregisterReceiver(fs.saveStatusReceiver);
            fs.saveStatusReceiver = null;
        }
        if (fs.progressDialog != null && fs.progressDialog.isShowing()) {
            fs.progressDialog.dismiss();
            fs.progressDialog = null;
        }
        if (fs.confirmDialog != null && fs.confirmDialog.isShowing()) {
            fs.confirmDialog.dismiss();
            fs.confirmDialog = null;
        }
        if (fs.pickPhotoTipDialog != null && fs.pickPhotoTipDialog.isShowing()) {
            fs.pickPhotoTipDialog.dismiss();
            fs.pickPhotoTipDialog = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        FunnyEditPresenter fs = this.presenter;
        // The current position is saved before the player stops, and the player is destroyed only
        // when the editor config asks for it.
        if (fs.player != null) {
            fs.pause();
            fs.playPosition = fs.player.getCurrentPosition();
            fs.player.stop();
            fs.playState = 0;
            if (fs.editorConfig.shouldReleasePlayer()) {
                fs.player.destroy();
                fs.player = null;
            }
        }
        // Marks that playback was left, so the next onResume posts the restore message.
        fs.isPlayBackExit = true;
        // When the activity is finishing, the presenter is released here instead of waiting for
        // onDestroy.
        if (isFinishing()) {
            this.presenter.release();
        }
    }

    @Override
    public void onReceiveProcess(Intent data) {
        if ("com.selvanex.teldedex.finishfunny".equals(data.getAction())) {
            this.presenter.release();
            if (data.getBooleanExtra("delete_funny_video_file", true)) {
                ProjectSessionManager.getInstance().exportProject(getApplicationContext());
            }
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.selvanex.teldedex.finishfunnyinfo"));
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FunnyEditPresenter fs = this.presenter;
        // After a pause, any pending message of this code is removed and one is sent again after
        // 40 ms, so at most one is queued; the flag is then cleared either way.
        if (fs.isPlayBackExit) {
            if (fs.playHandler != null) {
                fs.playHandler.removeMessages(32770);
                fs.playHandler.sendMessageDelayed(fs.playHandler.obtainMessage(32770), 40L);
            }
        }
        fs.isPlayBackExit = false;
    }

    @Override
    public final void closeEditor() {
        finish();
    }

    @Override
    public final void hideMusicView() {
        toggleMusicView(false);
    }

    @Override
    public final View getSurfaceFakeView() {
        return this.surfaceFakeLayout;
    }

    @Override
    public final Activity getActivity() {
        return this;
    }

    @Override
    public String[] getActions() {
        return new String[]{"com.selvanex.teldedex.finishfunny"};
    }
}
