/*
 * Exposes a Lifecycle object to code that asks for one.
 */
package unnamed;

public interface LifecycleProvider {

    Lifecycle getLifecycle();

}
