package unnamed;

import androidx.lifecycle.Observer;

/**
 * An untyped LiveData observer: the VIP membership page's observers cast the value themselves.
 */
public interface DataObserver extends Observer<Object> {
    @Override
    void onChanged(Object value);
}
