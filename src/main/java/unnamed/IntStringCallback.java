/*
 * Callback that hands back an index and a string named thumbUrl.
 */
package unnamed;

public interface IntStringCallback {

    void onResult(int index, String thumbUrl);
}
