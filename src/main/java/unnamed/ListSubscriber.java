package unnamed;

import java.util.List;

/**
 * Every emitted list is handed to ItemDispatcher.bindAll.
 */
public final class ListSubscriber implements Observer4 {
    final ItemProvider provider;

    ListSubscriber(ItemProvider itemProvider) {
        this.provider = itemProvider;
    }

    @Override
    public final void onSubscribe(Disposable2 d) {
        Intrinsics.c(d, "d");
    }

    @Override
    public final void onNext(Object obj) {
        List list = (List) obj;
        Intrinsics.c(list, "list");
        ItemDispatcher.bindAll(list, (ItemDispatcher.ItemMapper) new ListItemMapper(this));
    }

    @Override
    public final void onError(Throwable e) {
        Intrinsics.c(e, "e");
        // Errors are only printed, and nothing is rebound.
        e.printStackTrace();
    }

    @Override
    public final void onComplete() {
    }
}
