/*
 * Rx mapper that, given a ProjectHolder, returns an Observable loading the project at path into
 * that same holder.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class ProjectLoadMapper implements Function {
    private final String path;

    @Override
    public final Object apply(Object obj) {
        return Observable.create(new ProjectLoadObservable(this.path, (FullKitExportHelper.ProjectHolder) obj));
    }

    public ProjectLoadMapper(String path) {
        this.path = path;
    }
}
