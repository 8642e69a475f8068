/*
 * Singleton Downloader that forwards every call unchanged to its one TaskStore, so progress
 * observation, task submission, cancelling by tag and progress by tags all share that store's
 * state.
 */
package unnamed;

import java.util.List;
import io.reactivex.Observable;
import io.reactivex.Single;

public final class DownloaderImpl implements Downloader {
  public static final DownloaderImpl INSTANCE = new DownloaderImpl();
  /**
   * Public and final, so callers can also reach the store directly; it is the only state this
   * singleton holds.
   */
  public final TaskStore store = new TaskStore();

  private DownloaderImpl() {
  }

  @Override
  public final Observable<Downloader.ProgressTask> observeAllProgress() {
    return store.observeAllProgress();
  }

  @Override
  public final Single<List<Downloader.PendingTask>> downloadTasks(
      List<? extends Downloader.DownloadTask> tasks) {
    return store.downloadTasks(tasks);
  }

  public final void cancelTag(String tag) {
    store.cancelTag(tag);
  }

  @Override
  public final Observable<Float> getProgressByTags(List<String> tags) {
    return store.getProgressByTags(tags);
  }
}
