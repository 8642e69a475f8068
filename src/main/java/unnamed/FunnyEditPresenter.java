/*
 * Drives the funny-template editor's screen. InitRunnable sizes the preview and calls loadScenes,
 * which turns the session's slots into scene models for the view. Picked media either fill slots
 * directly or, when the theme has none, go into a saved project that SaveStatusReceiver reloads.
 * Each path that changes the slots or the surface ends in sendOpen, which rebuilds the player on
 * playHandler after a short delay. The player's state, reported through PlayerListener, drives the
 * play button and a polling loop on playHandler that keeps the selected scene under the play
 * position; leaving saves or deletes the project, then releases the player.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.bradalio.gallery.model.MediaModel;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.selvanex.mobile.engine.utils.project.EffectUtils;
import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.editor.slideshow.model.SlideSceneModel;
import com.selvanex.teldedex.router.editor.gallery.GalleryRouter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import teldedex.engine.base.QTextAnimationInfo;
import teldedex.engine.slideshowsession.QSlideShowSession;

/**
 * Funny-template editor: the new project of the template's theme, its scenes (the session's slots),
 * the pictures picked into them, the background music and the preview player over the session's
 * storyboard. Handler messages: 32768 play, 32770 (re)open the player, 32771 follow the progress.
 */
public final class FunnyEditPresenter extends MvpPresenter<FunnyEditorView> {
    /**
     * Longest side, in pixels, that decodeThumbnail aims for; zero or less decodes pictures at
     * full size.
     */
    public static int thumbSize;
    /**
     * The template's own picture; isPicAdded compares slot files with it ignoring case, so a slot
     * still holding it counts as untouched.
     */
    public static String defaultSourceImagePath;

    public Activity activity;
    public long themeId;
    public String bgmPath;
    public MediaInfoLoader mediaInfoLoader;
    public EngineManager engineManager;
    public QSlideShowSession session;
    public QSlideShowSession.QVirtualSourceInfoNode[] sourceNodes;
    /**
     * Index into sourceNodes of the selected scene; picked pictures start filling here, and
     * selectScene moves it with the play position.
     */
    public int currentIndex;
    public MSize previewSize;
    public QTextAnimationInfo[] textAnimations;
    public SurfaceHolder surfaceHolder;
    public PlayerEngine player;
    public TimelineAdapter editorConfig;
    /**
     * Where openPlayer starts a new player, so a re-opened preview resumes at the last seek
     * instead of the start.
     */
    public int playPosition;
    /**
     * Last state the player reported; 3 means playing, which pause and the progress loop check,
     * and release resets it to 0.
     */
    public int playState;
    public boolean isPlayBackExit;
    public SaveStatusReceiver saveStatusReceiver;
    public Disposable disposable;
    public DialogBuilder progressDialog;
    public DialogBuilder confirmDialog;
    public DialogBuilder pickPhotoTipDialog;
    /**
     * Runs on the main looper and holds this presenter only weakly, so queued messages do not keep
     * it alive and are dropped once it is gone.
     */
    public final Handler playHandler = new PlayHandler(this);
    public final MusicEditCallback musicCallback = new MusicCallback();

    /** A slot holds a file of the user's (not the template's default picture). */
    public final boolean isPicAdded() {
        // Returns true at the first slot whose file is valid and is not the default picture;
        // before any slots are read the answer is false.
        if (sourceNodes != null) {
            for (QSlideShowSession.QVirtualSourceInfoNode node : sourceNodes) {
                if (node.mSourceInfo != null && SlideEditorPresenter.isValidSource(node.mSourceInfo.mstrSourceFile)
                        && !node.mSourceInfo.mstrSourceFile.equalsIgnoreCase(defaultSourceImagePath)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Re-reads the session's slots into the scene list, and the template's texts. */
    final void loadScenes() {
        // The session is read afresh from the engine on each call, and nothing below runs without
        // both it and a view.
        session = engineManager.getSession();
        FunnyEditorView view = getMvpView();
        if (session == null || view == null) {
            return;
        }
        editorConfig = new TimelineAdapter(session.GetStoryboard());
        // The theme's music is read from the storyboard only while no track is set, so a track the
        // user picked survives later re-reads.
        if (TextUtils.isEmpty(bgmPath)) {
            bgmPath = EffectUtils.getBgmPath(session.GetStoryboard());
        }
        sourceNodes = session.GetVirtualSourceInfoNodeList();
        textAnimations = session.GetTextAnimationInfoArray();
        List<SlideSceneModel> scenes = new ArrayList<>();
        for (QSlideShowSession.QVirtualSourceInfoNode node : sourceNodes) {
            SlideSceneModel scene = new SlideSceneModel();
            // Scene numbers are 1-based: slot mIndex 0 becomes scene 1.
            scene.setIndex(node.mIndex + 1);
            scene.setPreviewPos(node.mPosition);
            String path = node.mSourceInfo == null ? null : node.mSourceInfo.mstrSourceFile;
            scene.setHasSetSource(SlideEditorPresenter.isValidSource(path));
            // Only slots with a valid file get a thumbnail; the others get none.
            scene.setThumbnail(scene.isHasSetSource() ? decodeThumbnail(path) : null);
            scenes.add(scene);
        }
        view.setScenes(scenes);
        view.selectScene(currentIndex);
    }

    /**
     * Decodes twice: first only the bounds, to learn the longest side, then the pixels with a
     * sample size of that side divided by thumbSize. For a 4000 px side and thumbSize 300 that is
     * 13, which the decoder rounds down to a power of two, 8, giving a 500 px side; sides at or
     * under thumbSize decode at full size.
     */
    static Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = thumbSize > 0 && side > thumbSize ? side / thumbSize : 1;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The gallery for the current scene's file; the pick comes back as a MediaChooseEvent. */
    public final void pickPhotos() {
        // Playback is paused before the gallery covers the screen.
        pause();
        GalleryRouter.getInstance().launchForSingleFile(activity, GalleryRouter.SOURCE_ALL);
    }

    /** Picked pictures fill the slots from the current scene on; a theme without slots takes them as its clips. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(MediaChooseEvent event) {
        // An empty pick, or an event arriving after the activity is gone, changes nothing.
        if (event.mediaList == null || event.mediaList.isEmpty() || activity == null) {
            return;
        }
        ArrayList<TrimedClipItemDataModel> clips = new ArrayList<>();
        for (MediaModel model : event.mediaList) {
            TrimedClipItemDataModel clip = new TrimedClipItemDataModel();
            clip.mRawFilePath = model.getFilePath();
            clips.add(clip);
        }
        if (sourceNodes != null && sourceNodes.length > 0) {
            // Slots are filled in order from currentIndex, and pictures past the last slot are
            // dropped: with 5 slots, currentIndex 3 and 4 pictures, slots 3 and 4 take the first
            // two.
            for (int i = 0; i < clips.size() && currentIndex + i < sourceNodes.length; i++) {
                QSlideShowSession.QVirtualSourceInfoNode node = sourceNodes[currentIndex + i];
                QSlideShowSession.QSourceInfoNode source = new QSlideShowSession.QSourceInfoNode();
                source.mstrSourceFile = clips.get(i).mRawFilePath;
                source.mSourceType = MediaTypeUtils.getMediaType(source.mstrSourceFile);
                session.UpdateVirtualSource(node, source);
            }
            // The slots changed in place, so the scenes are re-read and the player rebuilt over
            // the new storyboard.
            loadScenes();
            sendOpen();
            return;
        }
        // The loading dialog stays up until SaveStatusReceiver hears that the project save
        // finished.
        LoadingDialogHelper.show(activity, R.string.xiaoying_str_com_loading, null, false);
        VeMSize size = previewSize == null ? null : new VeMSize(previewSize.width, previewSize.height);
        ProjectSessionManager.getInstance().saveProjectService(activity, false, clips, size);
    }

    public final void seekTo(int position) {
        pause();
        playPosition = position;
        if (player != null) {
            player.seekTo(position);
            // The position the player reports after seeking replaces the requested one before the
            // scene is chosen.
            playPosition = player.getPosition();
        }
        selectScene(playPosition);
    }

    final void selectScene(int position) {
        if (sourceNodes == null || getMvpView() == null) {
            return;
        }
        // Picks the last slot, in array order, whose start is at or before position: with starts
        // 0, 3000 and 6000, position 4500 selects slot 1, and a position before every start leaves
        // slot 0.
        int index = 0;
        for (int i = 0; i < sourceNodes.length; i++) {
            if (sourceNodes[i].mPosition <= position) {
                index = i;
            }
        }
        // The view hears only of real changes, so the 100 ms progress loop does not reselect the
        // same scene over and over.
        if (index != currentIndex) {
            currentIndex = index;
            getMvpView().selectScene(index);
        }
    }

    public final void pause() {
        // Only a playing player is paused.
        if (player != null && playState == 3) {
            player.pause();
        }
    }

    /** Leaving keeps a draft with the user's pictures in it; an untouched project goes. */
    public final void back() {
        pause();
        // With no open project nothing is saved or deleted, but the player is still released and
        // the editor closed.
        if (engineManager != null && engineManager.getCurrentProject() != null) {
            String url = engineManager.getCurrentProject().strPrjURL;
            if (isPicAdded()) {
                engineManager.saveProject(activity, url, 3);
            } else {
                engineManager.deleteProject(activity, url, 3);
            }
        }
        release();
        if (getMvpView() != null) {
            getMvpView().closeEditor();
        }
    }

    public final void release() {
        // Pending messages go first so a queued re-open or progress tick cannot touch a player
        // after it is released.
        playHandler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
            player = null;
        }
        playState = 0;
    }

    final void sendOpen() {
        // An earlier pending open is dropped, so several calls within 40 ms, such as a surface
        // change right after a slot update, rebuild the player only once.
        playHandler.removeMessages(32770);
        playHandler.sendMessageDelayed(playHandler.obtainMessage(32770), 40L);
    }

    final void openPlayer() {
        if (session == null) {
            return;
        }
        // The old player is released before a new one opens on the same surface.
        if (player != null) {
            player.release();
        }
        VeMSize size = previewSize == null ? null : new VeMSize(previewSize.width, previewSize.height);
        PlayerEngine engine = new PlayerEngine();
        // If opening fails, player stays null, which play, pause, seek and the progress loop each
        // check before use.
        player = engine.open(StreamFactory.createStream(session.GetStoryboard(), size), new PlayerListener(), size, playPosition, surfaceHolder) ? engine : null;
    }

    /** Player states go to the play button; while playing the scene under the position is marked. */
    final class PlayerListener implements PlayerEngine.StateListener {
        @Override
        public void onStateChanged(int state, int position) {
            // State is stored before the view check, so pause and the progress loop see it even
            // while no view is attached.
            playState = state;
            if (getMvpView() == null || player == null) {
                return;
            }
            getMvpView().updatePlayState(state == 3);
            if (state == 2) {
                player.setActive(true);
            } else if (state == 3) {
                // Entering state 3 starts the progress loop in PlayHandler.
                playHandler.sendEmptyMessage(32771);
            } else if (state == 5) {
                player.reset();
            }
        }
    }

    static final class PlayHandler extends Handler {
        private final java.lang.ref.WeakReference<FunnyEditPresenter> owner;

        PlayHandler(FunnyEditPresenter presenter) {
            super(Looper.getMainLooper());
            owner = new java.lang.ref.WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message message) {
            FunnyEditPresenter p = owner.get();
            if (p == null) {
                return;
            }
            if (message.what == 32768 && p.player != null) {
                p.player.play();
            } else if (message.what == 32770) {
                p.openPlayer();
            } else if (message.what == 32771 && p.player != null && p.playState == 3) {
                // Any queued tick is removed before the next is posted, so only one loop runs; it
                // stops on its own once the state is no longer 3 or the player is gone.
                removeMessages(32771);
                p.selectScene(p.player.getPosition());
                sendEmptyMessageDelayed(32771, 100L);
            }
        }
    }

    /** Loads the new project's scenes 200 ms after the screen is made; the preview tap picks pictures. */
    public static final class InitRunnable implements Runnable {
        private final FunnyEditPresenter presenter;

        public InitRunnable(FunnyEditPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void run() {
            FunnyEditorView view = presenter.getMvpView();
            if (view == null) {
                return;
            }
            // A project that already has a stream size keeps it for the preview.
            if (presenter.engineManager.getCurrentProject() != null && presenter.engineManager.getCurrentProject().streamWidth > 0) {
                presenter.previewSize = new MSize(presenter.engineManager.getCurrentProject().streamWidth, presenter.engineManager.getCurrentProject().streamHeight);
            } else {
                // a new project has no stream yet: the preview takes the area it is shown in
                presenter.previewSize = new MSize(view.getSurfaceFakeView().getWidth(), view.getSurfaceFakeView().getHeight());
            }
            presenter.loadScenes();
            view.setPreviewVisible(true);
            view.getSurfaceFakeView().setOnClickListener(v -> presenter.pickPhotos());
        }
    }

    /** The tip's OK: pick the pictures. */
    public static final class ConfirmClickListener implements DialogBuilder.DialogClickListener {
        private final FunnyEditPresenter presenter;

        public ConfirmClickListener(FunnyEditPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onClick(DialogBuilder dialog, DialogAction which) {
            presenter.pickPhotos();
        }
    }

    /** The project saved with the picked pictures: scenes re-read, player re-opened. */
    public static final class SaveStatusReceiver extends BroadcastReceiver {
        private final FunnyEditPresenter presenter;

        public SaveStatusReceiver(FunnyEditPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action reaching this receiver is ignored.
            if ("slideshow.intent.action.prj.save.finish".equals(intent.getAction())) {
                LoadingDialogHelper.dismiss();
                presenter.loadScenes();
                presenter.sendOpen();
            }
        }
    }

    /** A changed surface re-opens the player 40 ms later. */
    public final class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The holder is kept for the next openPlayer; only a change of surface re-opens the
            // player.
            surfaceHolder = holder;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            surfaceHolder = holder;
            sendOpen();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    }

    /** The music panel: a picked track, its volume, delete and reset act on the storyboard's music. */
    final class MusicCallback implements MusicEditCallback {
        private String themeBgm;

        @Override
        public void onMusicSelected(String filePath, int startTime, int duration) {
            // themeBgm keeps the track that was in use before the first pick, so onReset can go
            // back to it; before any pick, reset does nothing.
            if (themeBgm == null) {
                themeBgm = bgmPath;
            }
            bgmPath = filePath;
        }

        @Override
        public void onHide() {
            if (getMvpView() != null) {
                getMvpView().hideMusicView();
            }
        }

        @Override
        public void onDelete() {
            if (session != null) {
                EffectUtils.removeEffect(session.GetStoryboard(), EffectUtils.GROUP_MUSIC);
            }
            // With bgmPath cleared, a later loadScenes reads the music from the storyboard again.
            bgmPath = null;
        }

        @Override
        public void onReset() {
            if (themeBgm != null) {
                bgmPath = themeBgm;
            }
        }

        @Override
        public void onVolumeChanged(int volumePercent) {
            if (session != null) {
                // Volume goes to the storyboard's music group at once, while a picked track only
                // changes bgmPath.
                EffectUtils.setEffectVolume(session.GetStoryboard(), EffectUtils.GROUP_MUSIC, volumePercent);
            }
        }

        @Override
        public Activity getHostActivity() {
            return activity;
        }
    }
}
