/*
 * On click, passes the stored ProjectHandle a ClipRemoveTask built from the stored clip's index
 * and a clone of its clip, then logs a behavior event.
 */
package unnamed;

import android.view.View;

import com.selvanex.mobile.engine.project.ProjectHandle;

final class LensEditClickListener implements View.OnClickListener {
    private final ProjectHandle editor;
    private final ClipInfoUtil.ClipInfo clipRange;

    @Override
    public final void onClick(View view) {
        ProjectHandle projectHandle = editor;
        ClipInfoUtil.ClipInfo clipInfo = clipRange;
        try {
            // If clone throws CloneNotSupportedException, neither the task nor the log call
            // happens; the stack trace is printed instead.
            projectHandle.setEventListener(new ClipRemoveTask(clipInfo.clipIndex, clipInfo.clip.clone()));
            EditorBehaviorLog.logClipDelete("镜头剪辑功能");
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    public LensEditClickListener(ProjectHandle projectHandle, ClipInfoUtil.ClipInfo clipInfo) {
        this.editor = projectHandle;
        this.clipRange = clipInfo;
    }
}
