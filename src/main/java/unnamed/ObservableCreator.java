/*
 * Declares a generic type parameter T but no fields or methods.
 */
package unnamed;

public class ObservableCreator<T> {}
