/*
 * Makes a media item available locally and reports the result through LoadCallback. load first
 * looks up the item's path in the media database on an io thread; a hit rewrites the model's path
 * and is reported on the main thread. On a miss it builds a target path from the configured
 * directory and a file name, checks on an io thread whether that file exists, and downloads it if
 * not. It then validates the path, updates the model, stores it in the database and reports
 * success or error on the main thread. The callback and model are fields shared by every stage.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.bradalio.gallery.model.MediaModel;
import com.bradalio.mediasourcelib.model.MediaFileUtils;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public final class MediaFileResolver {
    /**
     * Set by load and read by each later stage when it runs. A new load call therefore redirects
     * the reports of any chains still running.
     */
    LoadCallback callback;
    /**
     * The model being resolved. The stages change it in place, so callers holding it see the new
     * path.
     */
    MediaModel media;

    /**
     * Cancels by the model's current path. This matches the download's tag only until a stage
     * rewrites the path to the local file.
     */
    public final void deleteMedia() {
        if (this.media != null && !TextUtils.isEmpty(this.media.getFilePath())) {
            DownloadClient.cancel(this.media.getFilePath());
        }
    }

    public interface LoadCallback {
        void onLoaded(MediaModel mediaModel);

        /**
         * Receives the model's path at the moment of failure.
         */
        void onError2(String mediaPath);

        /**
         * The percent is 0 when the total size is 0.
         */
        void onProgress(String mediaPath, int percentDone);
    }

    public final void load(Context context, final MediaModel mediaModel, final String fileName, final LoadCallback loadCallback) {
        // A missing model, path or callback returns without any callback.
        if (mediaModel == null || TextUtils.isEmpty(mediaModel.getFilePath()) || loadCallback == null) {
            return;
        }
        this.callback = loadCallback;
        this.media = mediaModel;
        if (this.media == null || TextUtils.isEmpty(this.media.getFilePath())) {
            return;
        }
        // Stage 1 runs on an io thread. It yields the stored path, or an empty string when the
        // database has no usable entry.
        Single.just(Boolean.TRUE).subscribeOn(Schedulers.io()).map(new Function() {

            public final Object apply(Object obj) throws Exception {
                MediaModel imageMedia = MediaDbFacade.getImageMedia(MediaFileResolver.this.media.getFilePath());
                if (imageMedia == null || TextUtils.isEmpty(imageMedia.getFilePath())) {
                    return "";
                }
                // On a hit the model is switched to the stored path and marked as not needing a
                // download.
                MediaFileResolver.this.media.setFilePath(imageMedia.getFilePath());
                MediaFileResolver.this.media.setNeedDownload(false);

                return imageMedia.getFilePath();
            }
        }).observeOn(AndroidSchedulers.mainThread()).map(new Function() {

            // Runs on the main thread. True means success has already been reported; false sends
            // the chain to the download branch.
            public final Object apply(Object lookupResult) throws Exception {
                String path = (String) lookupResult;
                if (MediaFileResolver.this.callback != null && !TextUtils.isEmpty(path)) {
                    MediaFileResolver.this.callback.onLoaded(MediaFileResolver.this.media);
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            }
        }).subscribe(new SingleObserver() {

            @Override
            public final void onSubscribe(Disposable disposable) {

            }

            @Override
            public final void onSuccess(Object loadedFromDb) {
                // A database miss, or a hit with no callback set, leads here.
                if (!((Boolean) loadedFromDb).booleanValue()) {
                    if (loadCallback != null) {
                        GalleryOptions galleryOptions = GalleryConfigHolder.getInstance().options;
                        // The directory comes from hintText. Without it the load fails at once.
                        if (galleryOptions == null || TextUtils.isEmpty(galleryOptions.hintText)) {
                            loadCallback.onError2(mediaModel.getFilePath());
                            return;
                        }
                        final String downloadDir = galleryOptions.hintText;
                        // An empty file name falls back to a name built from the model.
                        final String targetName = TextUtils.isEmpty(fileName) ? ImageUtils.buildMediaFileName(mediaModel) : fileName;
                        // Plain concatenation with no separator added, so /media/ and a.jpg give
                        // /media/a.jpg.
                        final String targetPath = downloadDir + targetName;
                        // The existence check runs on an io thread with no observeOn, so its
                        // result and the download start are handled there as well.
                        Single.just(Boolean.TRUE).subscribeOn(Schedulers.io()).map(new Function() {

                            public final Object apply(Object obj2) throws Exception {
                                return new java.io.File(targetPath).exists();
                            }
                        }).subscribe(new SingleObserver() {

                            @Override
                            public final void onSubscribe(Disposable disposable) {

                            }

                            // A failed existence check ends the load without any callback.
                            @Override
                            public final void onError(Throwable e) {

                            }

                            @Override
                            public final void onSuccess(Object targetExists) {
                                if (!((Boolean) targetExists).booleanValue()) {
                                    // Downloads from the model's original path into the directory,
                                    // under the target name.
                                    DownloadRequest.Builder builder = DownloadClient.download(mediaModel.getFilePath(), downloadDir, targetName);
                                    builder.priority = DownloadPriority.MEDIUM;
                                    // The tag is the source path, the same value deleteMedia
                                    // passes to DownloadClient.cancel.
                                    builder.tag = mediaModel.getFilePath();
                                    final DownloadRequest request = builder.build();
                                    request.progressListener = new DownloadProgressListener() {

                                        public final void onProgress(long downloaded, long total) {
                                            // Integer percent: 512 of 2048 bytes gives 51200 /
                                            // 2048 = 25. A total of 0 reports 0 instead of
                                            // dividing.
                                            long percent = 0;
                                            if (total != 0) {
                                                percent = (downloaded * 100) / total;
                                            }
                                            if (MediaFileResolver.this.callback != null) {
                                                MediaFileResolver.this.callback.onProgress(MediaFileResolver.this.media.getFilePath(), (int) percent);
                                            }
                                        }
                                    };
                                    request.start(new DownloadStateListener() {

                                        @Override
                                        public final void onDownloadComplete() {
                                            if (MediaFileResolver.this.callback != null && MediaFileResolver.this.media != null) {
                                                // The post-download work runs on an io thread, and
                                                // its result is delivered on the main thread.
                                                Single.just(Boolean.TRUE).subscribeOn(Schedulers.io()).map(new Function() {

                                                    @Override
                                                    public final Object apply(Object obj) throws Exception {
                                                        GalleryLoadCallbacks gallerySettings = GalleryConfigHolder.getInstance().settings;
                                                        if (gallerySettings == null) {
                                                            return Boolean.FALSE;
                                                        }
                                                        // Missing settings or an invalid target path give
                                                        // false, which becomes onError2.
                                                        if (!gallerySettings.isValidPath(targetPath)) {
                                                            return Boolean.FALSE;
                                                        }
                                                        String filePath = MediaFileResolver.this.media.getFilePath();
                                                        // The source path is kept as the raw path before the
                                                        // model is pointed at the local file.
                                                        MediaFileResolver.this.media.setRawFilepath(filePath);
                                                        MediaFileResolver.this.media.setFilePath(targetPath);
                                                        MediaFileResolver.this.media.setNeedDownload(false);
                                                        // For source type 0 the duration is read from the
                                                        // file, and a non-positive result is stored as 0.
                                                        if (MediaFileResolver.this.media.getSourceType() == 0) {
                                                            int videoDuration = MediaFileUtils.getVideoDuration(targetPath);
                                                            MediaFileResolver.this.media.setDuration((long) (videoDuration > 0 ? videoDuration : 0));
                                                        }

                                                        // The updated model is stored, so a later load finds
                                                        // it in stage 1.
                                                        MediaDbFacade.insertMedia(MediaFileResolver.this.media);
                                                        return Boolean.TRUE;
                                                    }
                                                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver() {

                                                    public final void onSubscribe(Disposable disposable) {

                                                    }

                                                    @Override
                                                    public final void onError(Throwable e) {
                                                        if (MediaFileResolver.this.callback != null && MediaFileResolver.this.media != null) {
                                                            MediaFileResolver.this.callback.onError2(MediaFileResolver.this.media.getFilePath());
                                                        }
                                                    }

                                                    @Override
                                                    public final void onSuccess(Object insertResult) {
                                                        Boolean inserted = (Boolean) insertResult;
                                                        if (MediaFileResolver.this.callback != null && MediaFileResolver.this.media != null) {
                                                            if (inserted.booleanValue()) {
                                                                MediaFileResolver.this.callback.onLoaded(MediaFileResolver.this.media);
                                                            } else {
                                                                // False means validation failed before the model was
                                                                // touched, so the original path is reported.
                                                                MediaFileResolver.this.callback.onError2(MediaFileResolver.this.media.getFilePath());
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public final void onError(DownloadFailure error) {
                                            // Download failures are reported with the model's
                                            // current path.
                                            if (MediaFileResolver.this.callback != null) {
                                                MediaFileResolver.this.callback.onError2(MediaFileResolver.this.media.getFilePath());
                                            }
                                        }
                                    });
                                } else if (MediaFileResolver.this.callback != null && MediaFileResolver.this.media != null) {
                                    Single.just(Boolean.TRUE).subscribeOn(Schedulers.io()).map(new Function() {

                                        @Override
                                        public final Object apply(Object obj) throws Exception {
                                            GalleryLoadCallbacks gallerySettings = GalleryConfigHolder.getInstance().settings;
                                            if (gallerySettings == null) {
                                                return Boolean.FALSE;
                                            }
                                            if (!gallerySettings.isValidPath(targetPath)) {
                                                return Boolean.FALSE;
                                            }
                                            String filePath = MediaFileResolver.this.media.getFilePath();
                                            MediaFileResolver.this.media.setRawFilepath(filePath);
                                            MediaFileResolver.this.media.setFilePath(targetPath);
                                            MediaFileResolver.this.media.setNeedDownload(false);
                                            if (MediaFileResolver.this.media.getSourceType() == 0) {
                                                int videoDuration = MediaFileUtils.getVideoDuration(targetPath);
                                                MediaFileResolver.this.media.setDuration((long) (videoDuration > 0 ? videoDuration : 0));
                                            }

                                            MediaDbFacade.insertMedia(MediaFileResolver.this.media);
                                            return Boolean.TRUE;
                                        }
                                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver() {

                                        @Override
                                        public final void onSubscribe(Disposable disposable) {

                                        }

                                        @Override
                                        public final void onError(Throwable e) {
                                            if (MediaFileResolver.this.callback != null && MediaFileResolver.this.media != null) {
                                                MediaFileResolver.this.callback.onError2(MediaFileResolver.this.media.getFilePath());
                                            }
                                        }

                                        @Override
                                        public final void onSuccess(Object insertResult) {
                                            Boolean inserted = (Boolean) insertResult;
                                            if (MediaFileResolver.this.callback != null && MediaFileResolver.this.media != null) {
                                                if (inserted.booleanValue()) {
                                                    MediaFileResolver.this.callback.onLoaded(MediaFileResolver.this.media);
                                                } else {
                                                    MediaFileResolver.this.callback.onError2(MediaFileResolver.this.media.getFilePath());
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }

            // Errors from the database lookup, or thrown by onLoaded in stage 2, are reported with
            // the path given to load.
            @Override
            public final void onError(Throwable e) {
                if (MediaFileResolver.this.callback != null) {
                    MediaFileResolver.this.callback.onError2(mediaModel.getFilePath());
                }
            }
        });
    }
}
