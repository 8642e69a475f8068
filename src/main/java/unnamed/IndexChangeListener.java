/*
 * Callback that receives a new position through onIndexChanged.
 */
package unnamed;

public interface IndexChangeListener {
    void onIndexChanged(int position);
}
