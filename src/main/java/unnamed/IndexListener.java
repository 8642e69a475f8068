/*
 * A callback interface that reports a changed integer index.
 */
package unnamed;

public interface IndexListener {

    void onIndexChanged(int index);
}
