package unnamed;

import com.selvanex.teldedex.router.VideoRouter;

/**
 * After a publish was queued: opens the user's own page on the target tab (the "me" page reads
 * pref_key_personal_tab_index when it resumes and switches to that tab once).
 */
public final class TaskNavigator {

    public TaskNavigator setTargetIndex(int index) {
        PrefsManager.getInstance().putInt("pref_key_personal_tab_index", index);
        return this;
    }

    public void navigate() {
        VideoRouter.getRouterBuilder("/VideoCommunity/UserOwnPage/entry")
                .withBoolean("extra_type_from", true)
                .navigation();
    }
}
