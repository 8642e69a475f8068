package unnamed;

/**
 * Predicate over an activity; true means it passes.
 */
public interface Filter2 {
    boolean accept(BaseActivity activity);
}
