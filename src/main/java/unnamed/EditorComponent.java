/*
 * Base class for an editor board. It takes its collaborators from a map keyed by class, builds its
 * view through createView, and exposes lifecycle hooks that subclasses override. The final methods
 * activate, deactivate, resume and pause2 set the active or started flag before they call the
 * matching hook, so a subclass can read the flag inside the hook. Subscriptions are gathered in
 * one CompositeDisposable, which release disposes.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.mobile.engine.project.ProjectHandle;

import java.util.HashMap;
import io.reactivex.disposables.CompositeDisposable;

public abstract class EditorComponent {
    public Context context;
    public EditorBoardManager boardManager;
    public TimelineApi engine;
    public FakeLayerApi layoutManager;
    public LoadingOverlay historyManager;
    public MiniProgressController timelineManager;
    public GuideController playerManager;
    public EditorPlayerControl clipManager;
    public TimelineController effectManager;
    public EditorPlayer bgmManager;
    protected DimensionListener subtitleManager;
    public KitHelper trackManager;
    public SpeedInfoSource exportManager;
    public ExitOverlay stickerManager;
    public EditorIntentInfo intentInfo;
    public ProjectHandle project;
    public boolean active;
    protected boolean started;
    /**
     * Set to null by release, after which a second release call skips the dispose step.
     */
    public CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Each field is looked up by its declared type, e.g. the EditorBoardManager entry fills
     * boardManager. A missing key yields null, and the cast of null succeeds.
     */
    public EditorComponent(HashMap<Class, Object> args) {
        context = (Context) args.get(Context.class);
        boardManager = (EditorBoardManager) args.get(EditorBoardManager.class);
        engine = (TimelineApi) args.get(TimelineApi.class);
        layoutManager = (FakeLayerApi) args.get(FakeLayerApi.class);
        historyManager = (LoadingOverlay) args.get(LoadingOverlay.class);
        timelineManager = (MiniProgressController) args.get(MiniProgressController.class);
        playerManager = (GuideController) args.get(GuideController.class);
        clipManager = (EditorPlayerControl) args.get(EditorPlayerControl.class);
        effectManager = (TimelineController) args.get(TimelineController.class);
        bgmManager = (EditorPlayer) args.get(EditorPlayer.class);
        subtitleManager = (DimensionListener) args.get(DimensionListener.class);
        trackManager = (KitHelper) args.get(KitHelper.class);
        exportManager = (SpeedInfoSource) args.get(SpeedInfoSource.class);
        stickerManager = (ExitOverlay) args.get(ExitOverlay.class);
        intentInfo = (EditorIntentInfo) args.get(EditorIntentInfo.class);
        // Only these six collaborators are required. The rest, including intentInfo, may stay
        // null, so subclasses must check them before use.
        if (context == null || boardManager == null || engine == null
                || layoutManager == null || historyManager == null
                || timelineManager == null) {
            throw new IllegalArgumentException("组件不能出错");
        }
    }

    public void onIntentInfo(EditorIntentInfo intentInfo) {}

    public void onBoardChanged(BoardType boardType, Object extra) {}

    public void setProject(ProjectHandle project) {
        this.project = project;
    }

    public void onData(Object data) {}

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void onPause() {}

    public void onResume() {}

    protected void onDeactivate(Object extra) {}

    public void onUpdate(Object data) {}

    /**
     * The flag is cleared before the hook runs, so onDeactivate already sees the component as
     * inactive.
     */
    public final void deactivate(Object extra) {
        active = false;
        onDeactivate(extra);
    }

    public boolean canGoBack() {
        return true;
    }

    /**
     * Subclasses build and return the board's root view here; the base class never calls it
     * itself.
     */
    public abstract View createView();

    public boolean hasUnsavedChanges() {
        return false;
    }

    /**
     * Back pressed while this board shows. True when the board handled it (for most boards that
     * is the same as hasUnsavedChanges, which closes the board itself).
     */
    public boolean onBackPressed() {
        // A subclass that overrides hasUnsavedChanges also changes how back is handled, unless it
        // overrides this method as well.
        return hasUnsavedChanges();
    }

    public void release() {
        // The null check makes a second release call a no-op.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    protected void onActivate() {}

    public final void resume() {
        started = true;
        onResume();
    }

    public final void pause2() {
        started = false;
        onPause();
    }

    public final void activate() {
        active = true;
        onActivate();
    }
}
