/*
 * Kit work item, run alone or with a project. The byte constructor sets priority -100 instead of
 * 0.
 */
package unnamed;

import com.selvanex.mobile.engine.project.ProjectHandle;

public abstract class KitTask extends PrioritizedItem {

    public KitTask(){
        super(0);
    }

    public KitTask(byte nativeFlag){
        super(-100);
    }

    public abstract void execute();
    public abstract void executeWithProject(ProjectHandle handle);
}
