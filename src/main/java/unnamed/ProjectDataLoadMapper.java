/*
 * Rx mapper that, given a ProjectHolder, returns an Observable loading the project data at path
 * into that same holder.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class ProjectDataLoadMapper implements Function {
    private final String path;

    @Override
    public final Object apply(Object obj) {
        return Observable.create(new ProjectDataLoadObservable(this.path, (FullKitExportHelper.ProjectHolder) obj));
    }

    public ProjectDataLoadMapper(String path) {
        this.path = path;
    }
}
