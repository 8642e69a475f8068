/*
 * Single-method callback that receives one selected index as an int.
 */
package unnamed;

public interface IndexCallback {
    void onIndexSelected(int index);
}
