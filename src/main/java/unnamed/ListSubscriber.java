/*
 * Observer that InfoBridge.bindItemProvider attaches to a provider's item stream. Each emitted
 * list goes to ItemDispatcher.bindAll together with a ListItemMapper that converts elements
 * through the same provider.
 */
package unnamed;

import java.util.List;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public final class ListSubscriber implements Observer {
    final ItemProvider provider;

    ListSubscriber(ItemProvider itemProvider) {
        this.provider = itemProvider;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        Intrinsics.checkNotNullParameter(d, "d");
    }

    @Override
    public final void onNext(Object obj) {
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "list");
        ItemDispatcher.bindAll(list, (ItemDispatcher.ItemMapper) new ListItemMapper(this));
    }

    @Override
    public final void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // Errors are only printed; the stream then ends and nothing more is bound.
        e.printStackTrace();
    }

    @Override
    public final void onComplete() {
    }
}
