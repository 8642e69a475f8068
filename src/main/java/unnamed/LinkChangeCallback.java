/*
 * Receives a change-link outcome; linkResult is null whenever success is false.
 */
package unnamed;

public interface LinkChangeCallback {
    void onResult(boolean success, LinkResult linkResult);
}
