/*
 * Saves a project together with its storyboard, records the account with LoginTracker, and updates
 * the stored cover from the storyboard; when either the project or the storyboard is null it does
 * nothing at all.
 */
package unnamed;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.teldedex.sdk.model.editor.DataItemProject;

public final class ProjectSaver {

    public static void persistProject(DataItemProject project, QStoryboard storyboard, String account) {
        if (project != null && storyboard != null) {
            ProjectStore.save(AppContextProvider.getContext(), project, storyboard);
            // A storyboard with zero clips or fewer also gets LoginTracker.markEmpty, before the
            // account is recorded.
            if (storyboard.getClipCount() <= 0) {
                AppContextProvider.getContext();
                LoginTracker.markEmpty();
            }
            AppContextProvider.getContext();
            LoginTracker.record(account);
            AppContextProvider.getContext();
            CoverStore.update(ProjectSource.fromStoryboard(storyboard));
        }
    }

}
