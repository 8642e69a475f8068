/*
 * Callback receiving a single chosen path.
 */
package unnamed;

public interface PathCallback {
    void onPathChosen(String path);
}
