/*
 * Explorer service whose getLocalVideo builds a one-element stream. It runs the LocalVideoQuery$2
 * step with the context, resubscribes when PaginationLimiter allows it, and converts the result
 * through LocalVideoQuery$1. init does nothing.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.router.explorer.IExplorerAPI;
import io.reactivex.Observable;

public class LocalVideoExplorer implements IExplorerAPI {
    @Override
    public Observable<String> getLocalVideo(Context context) {
        return Observable.just(Boolean.valueOf(true)).map(new LocalVideoQuery$2(context)).retryWhen(new PaginationLimiter(10, 150)).map(new LocalVideoQuery$1());
    }

    @Override
    public void init(Context context) {
    }
}
