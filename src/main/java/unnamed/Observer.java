/*
 * Single-method callback that is handed a value of type T whenever it is notified.
 */
package unnamed;

public interface Observer<T> {

    void onChanged(T value);
}
