/*
 * Declares a download service that starts a batch of tasks and reports progress by tag, plus
 * helpers that turn it into one Float progress stream. Each task type wraps a DownloadTask and
 * copies its tag, url and target file through the copy constructor. ProgressObservable subscribes
 * to progress for all task tags, then starts the downloads, forwarding progress until the batch
 * succeeds or fails. CombineProgressFunction averages the latest progress of several per-task
 * streams.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.addTo
import java.io.File
import java.io.IOException

interface Downloader {

    fun downloadTasks(tasks: List<Downloader.DownloadTask>): Single<List<Downloader.PendingTask>>

    fun getProgressByTags(tags: List<String>): Observable<Float>

    fun observeAllProgress(): Observable<Downloader.ProgressTask>

    open class DownloadTask(val tag: String, val url: String, val downloadTo: File) {
        // Copies the three fields, so subclasses carry the same tag, url and file as the task they
        // wrap.
        constructor(target: DownloadTask) : this(target.tag, target.url, target.downloadTo)
    }

    open class PendingTask(private val task: DownloadTask) : DownloadTask(task) {
        constructor(target: PendingTask) : this(target.task)
    }

    class ProgressTask(private val task: DownloadTask, val progress: Float) : DownloadTask(task)

    class FailedTask(private val task: DownloadTask, val error: DownloadException) : DownloadTask(task)

    @Suppress("Unused")
    class DownloadException private constructor(
        message: String? = null,
        cause: Throwable? = null
    ) : IOException(message, cause) {
        /**
         * The only public way to build one; message and cause stay null.
         */
        constructor() : this(null, null)
    }

    @Suppress("Unused")
    class ProgressStreams {

        class MatchingTagPredicate(private val tag: String) : Predicate<Any> {
            override fun test(it: Any): Boolean {
                // Any item that is not a ProgressTask throws ClassCastException here.
                return (it as Downloader.ProgressTask).tag == tag
            }
        }

        class ProgressObservable(
            private val downloader: Downloader,
            private val tasks: List<Downloader.DownloadTask>
        ) : ObservableOnSubscribe<Float> {

            override fun subscribe(emitter: ObservableEmitter<Float>) {
                val disposables = CompositeDisposable()

                // A subscriber already gone before setup gets no downloads started.
                if (emitter.isDisposed) {
                    return
                }

                // Disposal downstream cancels both the progress and the download subscriptions.
                emitter.setCancellable { disposables.dispose() }

                val tags = ArrayList<String>(tasks.size)
                for (task in tasks) {
                    tags.add(task.tag)
                }

                // Progress is subscribed before the downloads start, so updates from the first
                // moments can be forwarded.
                downloader.getProgressByTags(tags)
                    .subscribe {
                        if (!emitter.isDisposed) {
                            emitter.onNext(it)
                        }
                    }
                    .addTo(disposables)

                downloader.downloadTasks(tasks)
                    .subscribe(
                        {
                            if (!emitter.isDisposed) {
                                emitter.onComplete()
                            }

                            // After success or failure both inner subscriptions are released,
                            // which ends the progress forwarding too.
                            disposables.dispose()
                        },
                        {
                            if (!emitter.isDisposed) {
                                emitter.onError(it)
                            }

                            disposables.dispose()
                        }
                    )
                    .addTo(disposables)

            }

        }

        object CombineProgressFunction : Function<List<Observable<Downloader.ProgressTask>>, ObservableSource<Float>> {
            override fun apply(observables: List<Observable<Downloader.ProgressTask>>): ObservableSource<Float> {
                // Emits only after every stream has emitted once, then the mean on each update:
                // values 0.2, 0.6 and 1.0 sum to 1.8 and give 0.6.
                return Observable.combineLatest(observables) { progressValues ->
                    (progressValues
                        .map { progress -> (progress as Downloader.ProgressTask) }
                        .map { progress -> progress.progress }
                        .reduceOrNull { acc, value -> acc + value } ?: 0f) / progressValues.size
                }
            }
        }
    }
}
