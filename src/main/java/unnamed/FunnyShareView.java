/*
 * View contract for the share presenter, giving it the hosting activity.
 */
package unnamed;

import android.app.Activity;

public interface FunnyShareView extends BaseListener {
    /**
     * 获取activity
     */
    Activity getHostActivity();
}
