/*
 * Hosts the watermark editing view inside the editor and ties it to the editor's managers and
 * project. The constructor builds the WaterMarkSubView from the inherited managers, routes the
 * clip manager's callback to the sub-view's back handling and makes the timeline interactive;
 * release undoes most of this. Lifecycle calls attach, reattach and detach the sub-view's
 * workspace and listeners, while integer config or update data sets its source type, and the value
 * 1 also deletes the current watermark effect and leaves the panel.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.project.ProjectHandle;

import java.util.HashMap;
import java.util.List;

public final class WatermarkPanel extends EditorComponent {

    WaterMarkSubView subView;

    /**
     * Lets the clip manager trigger the sub-view's back handling; the null check covers calls once
     * the sub-view is gone.
     */
    private EditorPlayerControl.Callback callback = new EditorPlayerControl.Callback() {
        @Override
        public final void onCallback() {
            if (subView != null) {
                subView.onBackPressed();
            }
        }
    };

    public WatermarkPanel(HashMap<Class, Object> managers) {
        super(managers);
        // Runs after super so the inherited managers and context are already set.
        subView = new WaterMarkSubView(boardManager, layoutManager, context, effectManager);
        clipManager.setCallback(callback);
        timelineManager.setInteractive(true);
    }

    private EffectDataModel getCurrentEffect() {
        // Takes the first effect the clip handle returns for 50, or null when there is none.
        List<EffectDataModel> watermarks = project.getClipHandle().getEffects(50);
        if (watermarks != null && watermarks.size() > 0) {
            return watermarks.get(0);
        }

        return null;
    }

    @Override
    public final void setProject(ProjectHandle handle) {
        super.setProject(handle);
        // The sub-view gets the same project handle the component now holds.
        subView.attachWorkSpace(handle);
    }

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public final void onData(Object configData) {
        if (subView != null && configData instanceof Integer) {
            subView.sourceType = (Integer) configData;
        }
        // equals(1) matches only an Integer of value 1, so a Long 1 or a String "1" does not
        // delete anything.
        if (configData != null && configData.equals(1)) {
            EffectDataModel watermark = getCurrentEffect();
            if (watermark != null) {
                // Removes the first watermark effect through a project operation, then goes back,
                // so the panel closes whether or not an effect existed.
                project.execute(new DeleteEffectOperation(0, watermark));
            }
            layoutManager.goBack();
        }
    }

    @Override
    public final void onUpdate(Object updateData) {
        if (subView != null && updateData instanceof Integer) {
            subView.sourceType = (Integer) updateData;
        }
        if (updateData != null && updateData.equals(1)) {
            EffectDataModel watermark = getCurrentEffect();
            if (watermark != null) {
                project.execute(new DeleteEffectOperation(0, watermark));
            }
            layoutManager.goBack();
        }
    }

    @Override
    public final boolean hasUnsavedChanges() {
        if (subView != null) {
            // Back handling is delegated to the sub-view, and its return value is reported as the
            // unsaved-changes answer.
            return subView.onBackPressed();
        }

        return false;
    }

    @Override
    public final void onActivate() {
        if (subView != null) {
            // Restores the sub-view's workspace binding when the panel becomes active again,
            // pairing with detachListeners in onDeactivate.
            subView.reattachWorkSpace();
        }
    }

    @Override
    public final void onDeactivate(Object data) {
        if (subView != null) {
            subView.detachListeners();
        }
    }

    @Override
    public final View createView() {
        return subView;
    }

    @Override
    public final void release() {
        clipManager.stop();
        // Dropping the callback reference lets the sub-view's back handling stop being reachable
        // from this component.
        callback = null;
        if (subView != null) {
            if (subView.workSpace != null) {
                // Unregisters the sub-view's watermark id from the engine info, but only when a
                // workspace was attached.
                subView.workSpace.getEngineInfo().unregister(subView.watermarkId);
            }
        }
        // Reverses the setInteractive(true) from the constructor.
        timelineManager.setInteractive(false);
    }
}
