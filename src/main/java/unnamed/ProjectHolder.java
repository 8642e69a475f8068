/*
 * Mutable public holder for one ProjectHandle; the field can be reassigned after construction.
 */
package unnamed;

import com.selvanex.mobile.engine.project.ProjectHandle;

public final class ProjectHolder {
    public ProjectHandle project;

    public ProjectHolder(ProjectHandle project) {
        this.project = project;
    }
}
