/*
 * Reports a boolean to its Callback after an access check whose rules differ by region: outside
 * China it asks AccessChecker, inside China it consults the configuration entry and the VIP
 * feature flag. The activity is held weakly, so once it is collected checkAccess does nothing.
 */
package unnamed;

import android.app.Activity;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.editor.permission.AccessParam;

import java.lang.ref.WeakReference;

public final class PermissionChecker {
    /**
     * Weak so the checker does not keep the activity alive.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Optional; every result path skips the call when it is null.
     */
    public Callback callback;
    public ProjectSource project;

    public interface Callback {
        void onResult(boolean result);
    }

    /**
     * Outside China the result is the negation of AccessChecker's answer; in China it is false
     * only when a config entry exists and the WATER_MARK feature is enabled, and true otherwise.
     */
    public final void checkAccess() {
        if (((Activity) this.activityRef.get()) != null) {
            if (!AppStateModel.getInstance().isInChina()) {
                boolean hasAccess = AccessChecker.hasAccess(new AccessParam("C1"));
                if (this.callback != null) {
                    this.callback.onResult(!hasAccess);
                }
            } else if (AppStateModel.getInstance().isInChina()) {
                AccessParam accessParam = new AccessParam("C1");
                if (this.project != null) {
                    // The project id is attached only when a project was supplied.
                    accessParam.projectId = this.project.getId();
                }
                ConfigEntry configEntry = ((SdkModule.SdkConfig) null).getConfig().config;
                if (this.callback != null) {
                    boolean z;
                    Callback callback = this.callback;
                    if (configEntry != null && VipManager.getInstance().isFeatureEnabled(BackgroundType.WATER_MARK.id)) {
                        z = false;
                    } else {
                        z = true;
                    }
                    callback.onResult(z);
                }
            } else if (this.callback != null) {
                this.callback.onResult(false);
            }
        }
    }

    public PermissionChecker(Activity activity, ProjectSource projectSource) {
        this.activityRef = new WeakReference<>(activity);
        this.project = projectSource;
    }
}
