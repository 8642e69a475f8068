/*
 * Prepares the media a user picked for an album template. Remote items with no cached copy are
 * downloaded first, and CoverCallback writes the results into selectedList and calls loadMedia
 * again. Otherwise the videos go to the configured loader, and scheduleParse then runs
 * prepareMedia on the IO scheduler to compress the items or look them up in the media database.
 * refreshView shows the list only once both parsing (driven by parseListener) and coverPending
 * (set by scheduleParse, cleared by RefreshConsumer) are false. parsedCount is shared between
 * prepareMedia and parseListener under the presenter's monitor and feeds the transcode dialog's
 * percentage.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.mobile.component.utils.mvp.BaseController;
import com.bradalio.eeyeful.template.model.EeyeFulTempInfo;
import com.bradalio.gallery.model.MediaModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class AlbumTemplatePresenter extends BaseController<AlbumTemplateView> {

    private final EmptyCallback.EmptyCallbackBase eventCallback = new EmptyCallback.EmptyCallbackBase() {

    };

    /**
     * True from parseListener.onStart until onLoaded, onPause or onFinish; refreshView does
     * nothing while it is set.
     */
    private boolean parsing = false;
    /**
     * Package-private so RefreshConsumer can clear it after the delayed parse pipeline has
     * emitted.
     */
    boolean coverPending = false;
    private LoadingDialog waitDialog;
    private TranscodeDialog parseDialog;
    /**
     * The pending progress-dialog dismissal scheduled by CoverCallback; replaced on each callback
     * and disposed in detachView.
     */
    Disposable dismissDisposable;
    /**
     * Created lazily by the first download in loadMedia and reused after that; also read by
     * AlbumDownloadProgressListener and DismissRunnable.
     */
    DownloadProgressDialog progressDialog;
    /**
     * Guarded by this presenter's monitor: prepareMedia adds one per item on the IO thread and
     * onLoaded adds the size of each parsed list.
     */
    private int parsedCount = 0;
    /**
     * The list handed to the view; replaced only in the non-download branch of loadMedia and
     * patched in place by onLoaded.
     */
    private ArrayList<MediaModel> mediaList = new ArrayList<>();
    /**
     * Copies of the last input to loadMedia; CoverCallback fills in downloaded items here, and
     * detachView and ReleaseOnDismissListener pass it to removeCachedFiles.
     */
    ArrayList<MediaModel> selectedList = new ArrayList<>();
    private Disposable parseDisposable;

    public AlbumTemplatePresenter(AlbumTemplateView view) {
        super(view);
        // Initialised here because collectUnresolved, prepareMedia and onLoaded all query or write
        // the media database.
        MediaDbFacade.init(view.getContext());
    }

    private MediaSelectionListener parseListener = new MediaSelectionListener() {

        @Override
        public void onStart() {
            parsing = true;
        }

        @Override
        public void onProgress(int progress) {
            // Progress is only forwarded while the transcode dialog is on screen; otherwise it is
            // dropped.
            if (parseDialog != null && parseDialog.isShowing()) {
                DebugLogger.log("VideoFileParser : 2 progress = " + progress);
                parseDialog.setProgress(progress);
            }
        }

        @Override
        public void onLoaded(List<MediaModel> list) {
            parsing = false;
            if (!list.isEmpty()) {
                MediaDbFacade.insertMediaList(list);
                // Each parsed item replaces the first mediaList entry whose file path equals the
                // parsed item's raw path; items with no match are skipped.
                for (MediaModel media : list) {
                    String key = media.getRawFilepath();
                    for (int index = 0; index < mediaList.size(); ++index) {
                        if (TextUtils.equals(mediaList.get(index).getFilePath(), key)) {
                            mediaList.set(index, media);
                            break;
                        }
                    }
                }
                // Locked because prepareMedia increments the same counter from the IO thread.
                synchronized (AlbumTemplatePresenter.this) {
                    parsedCount += list.size();
                    if (parseDialog != null && parseDialog.isShowing() && mediaList != null && !mediaList.isEmpty()) {
                        // Both this callback and prepareMedia count items, so the total can exceed
                        // the list size; clamping keeps the percentage at 100 or below.
                        if (parsedCount > mediaList.size()) {
                            parsedCount = mediaList.size();
                        }
                        // Integer percentage, e.g. 3 parsed of 4 items gives 3*100/4 = 75.
                        parseDialog.setProgress(parsedCount * 100 / mediaList.size());
                        DebugLogger.log("VideoFileParser : 3 progress = " + parsedCount * 100 / mediaList.size());
                    }
                }
            }
            // Runs even for an empty list so that the flag reset above can let the view refresh.
            refreshView();
        }

        @Override
        public void onPause() {
            parsing = false;
        }

        @Override
        public void onFinish() {
            parsing = false;
            refreshView();
        }
    };


    /**
     * Keys the models by eyeful id, so with duplicate ids the later model wins; models without an
     * id are left out. Each template the gallery client returns is linked both ways with the model
     * whose id equals its template id. The result is empty when no client is registered.
     */
    public static List<EeyeFulTempInfo> matchTemplateInfo(List<MediaModel> list) {
        HashMap<String, MediaModel> map = new HashMap<>();
        for (MediaModel model : list) {
            if (!TextUtils.isEmpty(model.getEyefulId())) {
                map.put(model.getEyefulId(), model);
            }
        }
        List<EeyeFulTempInfo> tempInfoList = new ArrayList<>();
        if (GalleryHolder.INSTANCE.getGalleryClient() != null) {
            tempInfoList.addAll(GalleryHolder.INSTANCE.getGalleryClient().matchTemplates(new ArrayList<>(map.keySet())));
        }
        for (EeyeFulTempInfo info : tempInfoList) {
            MediaModel model = map.get(info.getTemplateId());
            if (model != null) {
                info.setFilepath(model.getFilePath());
                model.setEeyeFulTempInfo(info);
            }
        }
        return tempInfoList;
    }

    final void refreshView() {
        // Waits until both the external parse and the delayed prepareMedia pass have finished, so
        // the view never gets half-processed paths.
        if (!parsing && !coverPending) {
            if (parseDialog != null && parseDialog.isShowing()) {
                parseDialog.dismiss();
            }
            hideWaitDialog();
            // The returned list is ignored here; the call is made for its side effect of attaching
            // template info to the models in mediaList.
            matchTemplateInfo(mediaList);
            if (getMvpView() != null) {
                getMvpView().showMediaList(mediaList);
            }
        }
    }

    public final void loadMedia(final ArrayList<MediaModel> arrayList) {
        // Works on copies made with copy(), so later path rewrites do not touch the caller's
        // models.
        final ArrayList<MediaModel> safeList = new ArrayList<>();
        for (MediaModel media : arrayList) {
            safeList.add(media.copy());
        }
        selectedList = safeList;
        // Also rewrites cached remote items in safeList to their local paths as a side effect.
        ArrayList<MediaModel> downloadFiles = collectUnresolved(safeList);
        if (!downloadFiles.isEmpty()) {
            getMvpView();
            if (downloadFiles.isEmpty()) {
                return;
            }
            if (progressDialog == null) {
                progressDialog = new DownloadProgressDialog(getMvpView().getActivity());
                progressDialog.setOnDismissListener(new ReleaseOnDismissListener(this));
            }
            // Sized to the number of uncached remote items; AlbumDownloadProgressListener then
            // reports indices into this range.
            progressDialog.startProgress(downloadFiles.size());

            GalleryOptions options = GalleryConfigHolder.getInstance().options;
            if (options != null) {
                // The download starts only when gallery options exist and hintText is non-empty.
                if (!TextUtils.isEmpty(options.hintText)) {
                    MediaDownloadHelper.startDownload(downloadFiles, new CoverCallback(this), new AlbumDownloadProgressListener(this));
                    return;
                }
            }
        } else {
            final ArrayList<MediaModel> copyList = new ArrayList<>(safeList);
            mediaList = copyList;
            GalleryLoadCallbacks portrait = GalleryConfigHolder.getInstance().settings;
            // Without loader settings, nothing is parsed and the view is not refreshed.
            if (portrait == null) {
                return;
            }
            List<MediaModel> mediaModelList = new ArrayList<>();
            for (MediaModel media : copyList) {
                if (ImageUtils.isVideoFile(media.getFilePath())) {
                    mediaModelList.add(media);
                }
            }
            ensureWaitDialog();
            if (!mediaModelList.isEmpty()) {
                // Only video files go to the external loader; the full copyList still goes through
                // scheduleParse below.
                portrait.loadMedia(mediaModelList, new BooleanCallback() {
                    @Override
                    public void onComplete(boolean success) {
                        // On success the wait spinner is swapped for the transcode dialog, which
                        // receives the progress from parseListener; on failure the spinner stays
                        // up.
                        if (success) {
                            hideWaitDialog();
                            if (getMvpView() != null && getMvpView().getActivity() != null && !getMvpView().getActivity().isFinishing()) {
                                if (parseDialog == null) {
                                    parseDialog = new TranscodeDialog(getMvpView().getActivity());
                                    parseDialog.setOnDismissListener(ClearCacheListener.INSTANCE);
                                }
                                parseDialog.show();
                            }
                        } else {
                            ensureWaitDialog();
                        }
                        // Called whether or not the loader succeeded, so prepareMedia and the
                        // refresh that follows always run.
                        scheduleParse(copyList);
                    }
                }, parseListener);
            } else {
                ensureWaitDialog();
                scheduleParse(copyList);
            }
        }
    }

    /**
     * Called when the transcode dialog is dismissed; calls onStart on the configured loader
     * settings, if any.
     */
    static void releaseCache() {
        GalleryLoadCallbacks portrait = GalleryConfigHolder.getInstance().settings;
        if (portrait != null) {
            portrait.onStart();
        }
    }

    /**
     * Runs on the IO scheduler through ParseMapper. Only items with a non-zero source type that
     * are not GIFs are processed: a database hit copies its raw and file paths, and a miss
     * compresses the file into the output directory. The compressed copy is stored only if the
     * output file exists; otherwise the item keeps its path. Every item, processed or not, counts
     * toward parsedCount.
     */
    SingleSource prepareMedia(ArrayList<MediaModel> arrayList) throws Exception {
        GalleryOptions options = GalleryConfigHolder.getInstance().options;
        boolean showTopBar = options != null && options.showTopBar;
        for (MediaModel media : arrayList) {
            boolean needProcess = media.getSourceType() != 0 && !ImageUtils.isGifFile(media.getFilePath());
            if (needProcess) {
                String filePath = media.getFilePath();
                MediaModel model = MediaDbFacade.getImageMedia(filePath);
                if (model == null) {
                    String outputFile = ImageUtils.compressMedia(filePath, ImageUtils.getOutputDir(), showTopBar);
                    if (FilePathUtils.isFileExisted(outputFile)) {
                        media.setRawFilepath(filePath);
                        media.setFilePath(outputFile);
                        MediaDbFacade.insertMedia(media);
                    }
                } else {
                    media.setRawFilepath(model.getRawFilepath());
                    media.setFilePath(model.getFilePath());
                }
            }
            synchronized (this) {
                parsedCount++;
            }
        }
        // The value is never used: RefreshConsumer only needs an emission to clear coverPending
        // and refresh.
        return Single.just(true);
    }

    /**
     * Returns true only for an empty list. Otherwise the toast lists the 1-based positions before
     * the message, e.g. [2, 4] gives "2,4," followed by the unsupported-type text, and the result
     * is false even when no view is attached.
     */
    boolean showUnsupportedTypes(List<Integer> list) {
        if (list.isEmpty()) {
            return true;
        }
        if (getMvpView() != null) {
            String errorTip = getMvpView().getActivity().getResources().getString(R.string.xy_module_album_template_file_type_no_support);
            StringBuilder sb = new StringBuilder();
            for (Integer errorIndex : list) {
                sb.append(errorIndex.intValue());
                sb.append(",");
            }
            sb.append(errorTip);
            ToastUtils4.showToast(getMvpView().getActivity(), sb.toString());
        }
        return false;
    }

    /**
     * Only non-empty HTTP URLs are considered, and local paths are never returned. The database is
     * queried as video or image by the file's type. A hit rewrites the item in place to its cached
     * raw and local paths, and a miss is returned for download.
     */
    private static ArrayList<MediaModel> collectUnresolved(List<MediaModel> list) {
        ArrayList<MediaModel> newList = new ArrayList<>();
        for (MediaModel media : list) {
            if (!TextUtils.isEmpty(media.getFilePath())) {
                if (GalleryUtils.isHttpUrl(media.getFilePath())) {
                    MediaModel cache = null;
                    if (ImageUtils.isVideoFile(media.getFilePath())) {
                        cache = MediaDbFacade.getVideoMedia(media.getFilePath());
                    } else {
                        cache = MediaDbFacade.getImageMedia(media.getFilePath());
                    }
                    if (cache == null) {
                        newList.add(media);
                    } else {
                        media.setRawFilepath(cache.getRawFilepath());
                        media.setFilePath(cache.getFilePath());
                    }
                }
            }
        }
        return newList;
    }

    private void ensureWaitDialog() {
        if (getMvpView() != null && getMvpView().getContext() != null) {
            // Avoids calling show again on a dialog that is already visible.
            if (waitDialog != null) {
                if (waitDialog.isShowing()) {
                    return;
                }
                showWaitDialog();
            } else {
                showWaitDialog();
            }
        }
    }

    private void showWaitDialog() {
        // Showing a dialog on a finishing activity is skipped; the dialog is created once and
        // reused.
        if (getMvpView() != null && getMvpView().getActivity() != null && !getMvpView().getActivity().isFinishing()) {
            if (waitDialog == null) {
                waitDialog = new LoadingDialog(getMvpView().getActivity());
            }
            waitDialog.show();
        }
    }

    private void hideWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * Same check as isSupportedFile, with a toast when a view with an activity is attached.
     */
    public final boolean checkFileType(String filePath) {
        if (!isSupportedFile(filePath)) {
            if (getMvpView() != null) {
                if (getMvpView().getActivity() != null) {
                    ToastUtils4.showToast(getMvpView().getActivity(), getMvpView().getActivity().getResources().getString(R.string.xy_module_album_template_file_type_no_support));
                }
            }
            return false;
        }
        return true;
    }

    static boolean isSupportedFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else if (GalleryUtils.isHttpUrl(filePath)) {
            return false;
        } else {
            GalleryLoadCallbacks portrait = GalleryConfigHolder.getInstance().settings;
            if (portrait == null) {
                return false;
            } else {
                // Whether a local path is valid is left entirely to the configured loader
                // settings.
                return portrait.isValidPath(filePath);
            }
        }
    }

    @Override
    public final void detachView() {
        // Closes the dialogs and cancels the pending dismissal and parse pipeline so that no
        // callback reaches the view after it is gone.
        super.detachView();
        hideWaitDialog();
        if (parseDialog != null) {
            parseDialog.dismiss();
            parseDialog = null;
        }
        if (dismissDisposable != null) {
            dismissDisposable.dispose();
            dismissDisposable = null;
        }
        if (parseDisposable != null) {
            parseDisposable.dispose();
        }
        // The same cleanup that ReleaseOnDismissListener triggers when the download dialog is
        // dismissed.
        MediaDownloadHelper.removeCachedFiles(selectedList);
    }

    private BooleanCallback emptyListener = new BooleanCallback() {
        @Override
        public void onComplete(boolean success) {

        }
    };

    /**
     * Only one parse pipeline lives at a time. After a 300 ms delay, prepareMedia runs on the IO
     * scheduler and RefreshConsumer refreshes on the main thread; until then coverPending holds
     * refreshView back.
     */
    private void scheduleParse(ArrayList<MediaModel> arrayList) {
        if (parseDisposable != null) {
            parseDisposable.dispose();
            parseDisposable = null;
        }
        // Set before subscribing, so refreshView calls from parseListener in the meantime do not
        // show the list early.
        coverPending = true;
        // Single.just(true) only starts the chain; ParseMapper ignores the value.
        parseDisposable = Single.just(true)
                .subscribeOn(Schedulers.io())
                .delay(300, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .flatMap(new ParseMapper(this, arrayList))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RefreshConsumer(this));
    }
}
