/*
 * Supplies a RequestWrapper controller on top of LifecycleProvider; deprecated.
 */
package unnamed;

@Deprecated
public interface ControllerProvider extends LifecycleProvider {
    RequestWrapper provideController();
}
