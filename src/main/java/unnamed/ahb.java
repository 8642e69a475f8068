// Result listener of a download of the small file downloader (see agh): EG() on completion,
// e(error) on failure; both on the main thread.
package unnamed;

import com.downloader.Error;

public interface ahb {
    void EG();

    void e(Error error);
}
