/*
 * Static lookup of project community info by project id; returns null when no repository is set.
 */
package unnamed;

public final class PublishProjectRepository {

    public static ProjectCommInfo getById(long projectId) {
        ProjectCommRepo repo = CommunityDbManager.getInstance().database.projectRepo;
        if (repo == null) {
            return null;
        }
        return repo.getById(projectId);
    }
}
