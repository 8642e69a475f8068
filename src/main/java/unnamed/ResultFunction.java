/*
 * Shared stateless mapping step that discards its input and returns
 * ExportTaskController.emptyResult for every item.
 */
package unnamed;

import io.reactivex.functions.Function;

final class ResultFunction implements Function {

    public static final ResultFunction instance = new ResultFunction();

    @Override
    public final Object apply(Object o) {
        return ExportTaskController.emptyResult();
    }

}
