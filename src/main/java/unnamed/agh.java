// A small file downloader (the app's download library is not served): agh.a(url, dir, fileName)
// makes a request, agk.a(listener) runs it on a background thread with OkHttp.
package unnamed;

public final class agh {
    /** A request that saves url as dir/fileName. */
    public static agk.a a(String url, String dir, String fileName) {
        return new agk.a(url, dir, fileName);
    }
}
