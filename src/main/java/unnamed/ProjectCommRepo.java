/*
 * Repository for project community rows, adding lookup by project id.
 */
package unnamed;

public interface ProjectCommRepo extends DbWriter<ProjectCommInfo> {
    ProjectCommInfo getById(long id);
}
