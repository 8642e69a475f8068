package unnamed;

import android.content.Context;

import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.work.ClipModifyResult;

import java.util.ArrayList;

/**
 * Links a project and a player control to the timeline. Clips can be added, inserted, loaded or
 * removed. Check isReady before editing.
 */
public interface TimelineController {
    void setPath(String path);

    void setProject(ProjectHandle project);

    void setProjectWithListener(ProjectHandle projectHandle, ClipModifyResult clipModifyResult);

    void init(ProjectHandle project, EditorPlayerControl controller, boolean b);

    void addClip(EditorBoardManager intent);

    void setReady(boolean b);

    void insertClip(VipType intent, Listener clipCallback);

    /**
     * The boolean is the immediate result. The outcome and the affected clips arrive through
     * ResultCallback.
     */
    boolean loadClips(Context context,ResultCallback resultCallback,VipType... clips);

    boolean removeClips(VipType... clips);

    void removeClip(EditorBoardManager handleIntent);

    boolean isReady();

    /**
     * The theme board's name for addClip(EditorBoardManager): the theme board takes its paid items off.
     */
    default void removeVipEffects(EditorBoardManager boardManager) {
        addClip(boardManager);
    }

    /**
     * Told when the paid state behind a registered feature changes (its paid effects were
     * removed). onEvent calls onChanged and onRemove, the names the boards use.
     */
    interface Listener {
        default void onEvent() {
            onChanged();
            onRemove();
        }

        default void onChanged() {
        }

        default void onRemove() {
        }
    }

    interface ResultCallback {
        void onResult(boolean isSucceed,ArrayList<VipType> clip);
    }
    enum ThemeStyle{
        Gray,Gold,Title
    }

    /**
     * Other names for loadClips: checks the paid features clips and asks the user to subscribe
     * when needed. False when nothing has to be paid for.
     */
    default boolean checkVip(Context context, ResultCallback resultCallback, VipType... clips) {
        return loadClips(context, resultCallback, clips);
    }

    default boolean interceptVip(Context context, ResultCallback resultCallback, VipType... clips) {
        return loadClips(context, resultCallback, clips);
    }

    /**
     * True when the user is not a subscriber and would have to pay for the first type.
     */
    default boolean isVipLocked(VipType... types) {
        return removeClips(types);
    }

    default void setVipLocked(boolean locked) {
        setReady(locked);
    }

    default void registerVipListener(VipType type, Listener listener) {
        insertClip(type, listener);
    }

    default void setVipRemoveListener(VipType type, Listener listener) {
        insertClip(type, listener);
    }

    default boolean containsVip(VipType... types) {
        return removeClips(types);
    }

    /** A board that checks paid features is shown or left: the trial bar follows. */
    default void setActive(boolean active) {
        setReady(active);
    }
}
