package unnamed;

import java.util.List;

import io.reactivex.Observable;

/**
 * Keywords searched before, newest first.
 */
public interface MediaSource {

    Observable<List<String>> getSearchKeys();

    /** Puts the keyword at the head of the history. */
    void addSearchKey(String keyword);
}
