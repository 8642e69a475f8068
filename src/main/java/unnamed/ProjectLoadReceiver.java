/*
 * One-shot local broadcast receiver that waits for a project-load result. On success it opens the
 * loaded project in the given activity; on failure it dismisses the loading dialog and shows a
 * failure toast.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvanex.teldedex.sdk.model.editor.ProjectItem;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class ProjectLoadReceiver extends BroadcastReceiver {
    final String projectId;
    final Activity activity;

    public ProjectLoadReceiver(String projectId, Activity activity) {
        this.projectId = projectId;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Unregistering comes before the action check, so this receiver handles at most one
        // broadcast, even if that broadcast has a different action and is ignored.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        if (!"prj_load_callback_action".equals(intent.getAction())) {
            return;
        }
        // A missing flag counts as success. If the project id no longer maps to an item, nothing
        // opens, and neither the dialog dismissal nor the toast happens on this branch.
        if (intent.getBooleanExtra("prj_load_cb_intent_data_flag", true)) {
            ProjectItem projectItem = ProjectSource.getInstance().getProjectItem(this.projectId);
            if (projectItem != null) {
                ClipUtils.openProject(this.activity, projectItem.mProjectDataItem);
                return;
            }
            return;
        }
        LoadingDialogHelper.dismiss();
        ToastUtils.show(context, R.string.xiaoying_str_ve_project_load_fail, 0);
    }
}
