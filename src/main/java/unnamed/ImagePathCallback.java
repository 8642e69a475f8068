/*
 * Receives the file path of an image once SysCameraRequest gets a result.
 */
package unnamed;

public interface ImagePathCallback {

    void onPathReceived(String path);

}
