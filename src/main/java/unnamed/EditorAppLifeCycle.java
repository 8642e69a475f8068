/*
 * Sets up the editor at application start. In debug builds it initialises the guide helper. It
 * then registers an app config observer when the app service exists. Next it touches AppConfig on
 * the IO thread and, back on the main thread, builds gallery options and stores them in
 * GalleryConfigHolder. It also installs callbacks that validate paths, cancel earlier clip parsing
 * and post chosen media. They also pass media loading on to ClipImportManager.
 */
package unnamed;

import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.app.IAppService;
import com.selvanex.teldedex.router.lifecycle.BaseApplicationLifeCycle;
import com.selvanex.mobile.engine.clip.util.StoryboardOps;
import com.bradalio.gallery.model.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

public class EditorAppLifeCycle extends BaseApplicationLifeCycle {

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLogger.info("EditorAppLifeCycle start");
        if (AppEnv.isDebug()) {
            GuideHelper.init();
        }
        IAppService appService = BizServiceManager.getService(IAppService.class);
        // Without the service no observer is registered, so later config changes go unhandled.
        if (appService != null) {
            appService.registerAppConfigObserver(new AppConfigChangeObserver());
        }

        // Load the app config in the background, then set up the gallery on the main thread
        Single.just(true)
                .observeOn(Schedulers.io())
                .map(b -> {
                    // Called only to create the instance, so that first creation runs on the IO
                    // thread; the value is discarded.
                    AppConfig.getInstance();
                    return true;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(Object object) {
                        // Runs on the main thread because of the observeOn above.
                        GalleryOptions.Builder builder = new GalleryOptions.Builder();
                        builder.countryCode = AppStateModel.getInstance().getCountryCode();
                        builder.showDuration = ClickThrottle.getDuration();
                        builder.columnCount = 0;
                        builder.titleText = AppConfig.getInstance().title;
                        // The folder name is appended straight to cachePath, so cachePath must end
                        // with a separator: "/data/cache/" gives "/data/cache/eeyeful/".
                        builder.setEeyefulPath(AppConfig.getInstance().cachePath + "eeyeful" + File.separator);
                        AppContextProvider.getInstance();
                        // Environment.DIRECTORY_DCIM is "DCIM", so a folder name "X" gives
                        // "/DCIM/X/", and the export path below becomes "/DCIM/X/exportImage/".
                        builder.setGalleryPath("/" + Environment.DIRECTORY_DCIM + "/" + DeviceInfo.getFolderName() + "/");
                        AppContextProvider.getInstance();
                        builder.setExportImagePath("/" + Environment.DIRECTORY_DCIM + "/" + DeviceInfo.getFolderName() + "/exportImage/");
                        // Given as a relative path with no leading slash, unlike the two paths
                        // above.
                        builder.setCameraPath("DCIM/VMSCamera/");
                        GalleryOptions galleryConfig = builder.build();
                        // Options go into the holder first, then the settings callbacks. Both are
                        // set only if this success path runs.
                        GalleryConfigHolder.getInstance().options = galleryConfig;

                        GalleryConfigHolder.getInstance().settings = new GalleryLoadCallbacks() {
                            @Override
                            public boolean isValidPath(String filePath) {
                                // Zero means the path passes. Any other value is treated as an
                                // error resource id.
                                int errorResId = StoryboardOps.validate(filePath);
                                if (errorResId != 0) {
                                    Application application = getApplication();
                                    if (application != null && application.getApplicationContext() != null) {
                                        if (!TextUtils.isEmpty(filePath)) {
                                            try {
                                                Map<String, String> map = new HashMap<>();
                                                map.put("path", FilePathUtils.getParentPath(filePath));
                                                map.put("errorRes", String.valueOf(errorResId));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                                // Accepted only when validate returned zero.
                                return errorResId == 0;
                            }

                            @Override
                            public void onStart() {
                                // Stops any parse left from an earlier selection before the
                                // gallery begins a new one.
                                ClipImportManager.getInstance().cancelParse();
                            }

                            @Override
                            public void onResult(ArrayList<MediaModel> models) {
                                // Default handling runs first, then the models reach EventBus
                                // subscribers of MediaChooseEvent.
                                super.onResult(models);
                                EventBus.getDefault().post(new MediaChooseEvent(models));
                            }

                            @Override
                            public void loadMedia(List<MediaModel> listMedia, BooleanCallback booleanCallback, MediaSelectionListener mediaSelectionListener) {
                                // Both callbacks go along so ClipImportManager can report the
                                // outcome of parsing back to the gallery.
                                ClipImportManager.getInstance().parseClips(listMedia, booleanCallback, mediaSelectionListener);
                            }
                        };
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure is only logged, and the holder's options and settings stay
                        // unset.
                        Log.e("EditorApplication", " initGallery error msg = " + e.getMessage());
                    }
                });
        // Logged right after subscribing, usually before the gallery setup above has run, since
        // that work is asynchronous.
        DebugLogger.info("EditorAppLifeCycle initGallery");
    }
}
