/*
 * Starts one OkHttp call per download task on the io scheduler and streams each response body into
 * the task's file. Progress for each tag goes out through a PublishSubject and is also kept in a
 * map of latest values. downloadTasks registers each tag's call and a progress of 0 before
 * scheduling, so download and cancelTag can find it. The call entry is removed when the download
 * ends or is cancelled. getProgressByTags averages the stored values of a tag group each time one
 * of its tags reports.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The downloads of DownloaderImpl: each task's file is fetched over HTTP on the io scheduler, and its progress
 * (0..1) is published by tag.
 */
public final class TaskStore {
    private final OkHttpClient client = new OkHttpClient();
    private final PublishSubject<Downloader.ProgressTask> progress = PublishSubject.create();
    /**
     * Latest progress per tag: 0 after registration and 1 after a complete download. A failed or
     * cancelled download keeps its last value.
     */
    private final Map<String, Float> progressByTag = new ConcurrentHashMap<>();
    private final Map<String, Call> calls = new ConcurrentHashMap<>();

    public Observable<Downloader.ProgressTask> observeAllProgress() {
        return progress;
    }

    public Single<List<Downloader.PendingTask>> downloadTasks(List<? extends Downloader.DownloadTask> tasks) {
        List<Downloader.PendingTask> pending = new ArrayList<>();
        for (Downloader.DownloadTask task : tasks) {
            pending.add(new Downloader.PendingTask(task));
            progressByTag.put(task.getTag(), 0f);
            calls.put(task.getTag(), client.newCall(new Request.Builder().url(task.getUrl()).build()));
            // Each download runs on its own io worker. The returned Single holds the pending tasks
            // at once, not their results.
            Schedulers.io().scheduleDirect(() -> download(task));
        }
        return Single.just(pending);
    }

    public Observable<Float> getProgressByTags(List<String> tags) {
        // Emits only when a tag of this group reports, and gives the mean over all its tags,
        // counting unknown tags as 0. For example, tag a at 1 and tag b at 0.5 give 0.75.
        return progress.filter(task -> tags.contains(task.getTag())).map(task -> {
            float sum = 0f;
            for (String tag : tags) {
                Float value = progressByTag.get(tag);
                sum += value == null ? 0f : value;
            }
            return tags.isEmpty() ? 1f : sum / tags.size();
        });
    }

    public void cancelTag(String tag) {
        // A download not yet started then finds no call and returns; a running one fails in
        // execute or read and ends in the catch below.
        Call call = calls.remove(tag);
        if (call != null) {
            call.cancel();
        }
    }

    private void download(Downloader.DownloadTask task) {
        Call call = calls.get(task.getTag());
        // No call means the tag was cancelled before this worker ran.
        if (call == null) {
            return;
        }
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            // A response that is not 2xx, or has no body, ends here without publishing, so
            // progress stays at 0.
            if (!response.isSuccessful() || body == null) {
                return;
            }
            File target = task.getDownloadTo();
            File parent = target.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            // contentLength is -1 when unknown, and then only the final 1 is published. For
            // example, a total of 16384 gives 0.5 after 8192 bytes.
            long total = body.contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        publish(task, (float) done / total);
                    }
                }
            }
            // Reached only when the whole body was copied; an exception skips it.
            publish(task, 1f);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The call is removed in every case, so the map holds only unfinished downloads.
            calls.remove(task.getTag());
        }
    }

    /**
     * synchronized, so concurrent downloads update the map and emit one at a time; Rx subjects
     * need onNext calls made in turn.
     */
    private synchronized void publish(Downloader.DownloadTask task, float value) {
        progressByTag.put(task.getTag(), value);
        progress.onNext(new Downloader.ProgressTask(task, value));
    }
}
