/*
 * Abstract subclass of ObservableObject that adds only an explicit public no-argument constructor.
 */
package unnamed;

abstract class AbstractBase extends ObservableObject {
    public AbstractBase() {}
}
