/*
 * Returns true when the path contains ".gif" anywhere, ignoring case, so "a.gif.jpg" also matches;
 * null gives false.
 */
package unnamed;

public final class GifUtil {
    public static boolean isGifPath(String path) {
        if(path != null && path.toLowerCase().contains(".gif")) {
        	return true;
        }
        return false;
    }
}
