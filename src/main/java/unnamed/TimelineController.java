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

    interface Listener {
        void onEvent();
    }

    interface ResultCallback {
        void onResult(boolean isSucceed,ArrayList<VipType> clip);
    }
    enum ThemeStyle{
        Gray,Gold,Title
    }
}
