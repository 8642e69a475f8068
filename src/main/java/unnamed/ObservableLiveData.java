package unnamed;

import androidx.lifecycle.LiveData;

/**
 * Exposes LiveData's postValue (a) and setValue (b) publicly. Because a is final here, subclasses can override only b.
 */
public class ObservableLiveData<T> extends LiveData<T> {
    /** postValue: from any thread. */
    public final void a(T t) {
        super.postValue(t);
    }

    /** setValue: on the main thread. */
    public void b(T t) {
        super.setValue(t);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
