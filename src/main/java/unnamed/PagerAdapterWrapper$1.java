package unnamed;

import android.database.DataSetObserver;

public final class PagerAdapterWrapper$1 extends DataSetObserver {
    final PagerAdapterWrapper wrapper;

    public PagerAdapterWrapper$1(PagerAdapterWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void onChanged() {
        // The wrapper's base notify runs before its observers hear of the change; invalidation
        // goes only to the observers.
        PagerAdapterWrapper.access$2700(wrapper);
        wrapper.observable.notifyChanged();
    }

    @Override
    public final void onInvalidated() {
        wrapper.observable.notifyInvalidated();
    }
}
