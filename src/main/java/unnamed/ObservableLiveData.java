package unnamed;

import androidx.lifecycle.LiveData;

/**
 * Exposes LiveData's a and b publicly. Because a is final here, subclasses can override only b.
 */
public class ObservableLiveData<T> extends LiveData<T> {
    @Override
    public final void a(T t) {
        super.a(t);
    }

    @Override
    public void b(T t) {
        super.b(t);
    }
}
