package unnamed;

import io.reactivex.Observer;

/**
 * An observer of a stream of values of any type.
 */
public interface ValueObserver extends Observer<Object> {
}
