/*
 * Runnable that writes each MediaModel in the list through MediaRepository.insert; insertAll runs
 * it inside one transaction.
 */
package unnamed;

import com.bradalio.gallery.model.MediaModel;

import java.util.List;

final class InsertMediaTask implements Runnable {
    private final MediaRepository repository;
    private final List models;

    @Override
    public final void run() {
        MediaRepository repository = this.repository;

        // Elements that aren't MediaModel throw ClassCastException; null elements are skipped by
        // insert.
        for (MediaModel it : (List<MediaModel>) this.models) {
            repository.insert(it);
        }

    }

    public InsertMediaTask(MediaRepository repository, List models) {
        this.repository = repository;
        this.models = models;
    }
}
