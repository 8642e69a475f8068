/*
 * Adapts prepareMedia to RxJava's Function for the flatMap in scheduleParse. It ignores its input
 * and runs on the IO scheduler over the list captured at construction. A checked exception from
 * prepareMedia is passed on unchanged, so it reaches the Single as an error and not wrapped.
 */
package unnamed;

import java.util.ArrayList;
import io.reactivex.functions.Function;

final class ParseMapper implements Function {
    private final AlbumTemplatePresenter presenter;
    private final ArrayList models;

    public ParseMapper(AlbumTemplatePresenter presenter, ArrayList models) {
        this.presenter = presenter;
        this.models = models;
    }

    @Override
    public Object apply(Object unused) {
        try {
            return presenter.prepareMedia(models);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
