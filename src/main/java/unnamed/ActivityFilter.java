/*
 * Single-method predicate that decides whether a given BaseActivity is accepted.
 */
package unnamed;

public interface ActivityFilter {
    boolean accept(BaseActivity activity);
}
