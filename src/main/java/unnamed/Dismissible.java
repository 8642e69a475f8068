/*
 * Contract for something that can close itself, optionally running a callback once it is closed.
 */
package unnamed;

public interface Dismissible {

    void dismiss();

    void dismissWithCallback(Runnable runnable);

    interface DismissListener {
    }
}
