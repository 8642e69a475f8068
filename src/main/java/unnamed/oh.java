package unnamed;

/**
 * Single-method contract: the store is obtained only through getViewModelStore.
 */
public interface oh {
    og getViewModelStore();
}
