/*
 * Callback told which clip was selected or removed.
 */
package unnamed;

public interface ClipListener {
    void onClipSelected(ClipBean selectedClip);
    void onClipRemoved(ClipBean removedClip);
}
