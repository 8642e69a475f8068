/*
 * Acts as a thin facade for the app service interface, and most methods forward to singletons or
 * static helpers such as the media-source state, server config, protocol URLs and home
 * preferences. The protocol, privacy and hybrid-page methods open their URLs through
 * AppRouter.startWebPage. Feedback is routed to one of three places: the help center, a service
 * chat, or a two-option dialog whose callback either reuses openServiceChat or dials a phone
 * number. Launching the video fetcher first sets up the download database on the shared
 * FetcherDownloadDbManager, then installs a callback and starts the fetcher screen.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.component.videofetcher.ui.MainFetcherActivity;
import com.selvanex.teldedex.router.AppRouter;
import com.selvanex.teldedex.router.app.ExternalStorageListener;
import com.selvanex.teldedex.router.app.IAppService;
import com.selvanex.teldedex.router.app.config.AppConfigObserver;
import com.selvanex.teldedex.router.app.device.DeviceLoginObserver;

import org.greenrobot.greendao.database.Database;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import io.reactivex.Observable;

public class AppServiceImpl implements IAppService {

    @Override
    public void init(Context context) {
        CloudProjectHelper.register();
    }

    @Override
    public void setUpgradeReceiveMain(Activity act) {
        // The activity serves twice: as the Context used to fetch the upgrade receiver singleton,
        // and as the main activity that singleton is given.
        UpgradeReceiverManager.getInstance((Context) act).setMainActivity(act);
    }

    @Override
    public void initExternal(final ExternalStorageListener onFinishedListener) {
        Activity activity = AccountManager.Holder.getInstance().getTopActivity();
        // A foreground activity is needed to host the storage request, so if none is on top the
        // listener is told of failure at once and no request is made.
        if (activity == null) {
            onFinishedListener.onFailed();
            return;
        }
        // Otherwise the request runs against the top activity, and the listener is handed to the
        // requester to receive the outcome.
        new ExternalStorageRequester(onFinishedListener).request(activity);
    }

    @Override
    public boolean getLoginPopUIStyle() {
        // The config singleton is obtained but not consulted, and the method returns true in every
        // case.
        ServerAppConfig.getInstance();
        return true;
    }

    @Override
    public void showEeyefulProtocol(Application application) {
        // Only a default-locale tag of exactly zh_CN selects the Chinese page; every other tag,
        // for example zh_TW or en_US, gets the English page.
        String url = "zh_CN".equals(ClickThrottle.getLocaleTag(Locale.getDefault())) ? "https://videoapp.example/6b31d30d-d6c5-4414-998f-eb4ba3cb7106-language=zh-CN/dist/index.html" : "https://videoapp.example/h5template/e337e579-18e7-4e3c-a367-4bb9fa984c9b-language=en/dist/index.html";
        AppRouter.startWebPage(application, url, "");
    }

    @Override
    public void applySchoolTemplate(final Activity activity, String ttid) {
        if (TextUtils.isEmpty(ttid)) {
            return;
        }
    }

    @Override
    public String getAppMediaSourceExtra() {
        return MediaSourceState.extra;
    }

    @Override
    public String getCurMediaSource() {
        return MediaSourceState.getCurMediaSource();
    }

    @Override
    public int getMediaResult() {
        return MediaSourceState.getMediaResult();
    }

    @Override
    public void showNotification(Context context, int notifyId, String pushinfo) {

    }

    @Override
    public void showPrivacyTerms(Application application, int skinType) {
        // A null application makes this a no-op, and skinType plays no part in choosing the URL.
        if (application == null) {
            return;
        }
        AppRouter.startWebPage(application, ProtocolUrls.privacyUrl(), "");
    }

    @Override
    public void showUserProtocol(Application application) {
        if (application == null) {
            return;
        }
        AppRouter.startWebPage(application, ProtocolUrls.userProtocolUrl(), "");
    }

    @Override
    public boolean isNonOrganic() {
        // Non-organic here means MediaSourceState reports that a media source is present.
        return MediaSourceState.hasMediaSource();
    }

    @Override
    public boolean isDefaultOrganic() {
        return MediaSourceState.isNotPaid();
    }

    @Override
    public Dialog startH5Dialog(Activity activity, String url) {
        // Each call builds a new dialog for the given URL and hands it to the caller.
        return new WebPageDialog(activity, url);
    }

    @Override
    public String formatVMSUrl(String url, Context context) {
        return AgreementHelper.formatUrl(context, url);
    }

    @Override
    public String getShareTitleNewYear() {
        return ServerAppConfig.getInstance().shareTitleNewYear;
    }

    @Override
    public String getFAQUrl() {
        // The throttle singleton is touched, but the FAQ address returned is a fixed constant that
        // does not depend on locale or config.
        ClickThrottle.getInstance();
        return "https://videoapp.example";
    }

    @Override
    public void showFeedBack(FragmentActivity activity) {
        // The checks run in order: an enabled help center takes priority; outside China the
        // service chat opens directly; only users in China with the help center off see the choice
        // dialog.
        if (ServerAppConfig.getInstance().isHelpCenterEnabled()) {
            CloudProjectHelper.openHelpCenter(activity);
            return;
        }
        if (!AppStateModel.getInstance().isInChina()) {
            openServiceChat(activity);
            return;
        }

        final FeedbackDialog feedbackDialog = new FeedbackDialog();
        // The listener is set before show, because FeedbackDialog ignores row clicks while its
        // listener is null.
        feedbackDialog.listener = new FeedbackDialog.ChoiceListener() {
            @Override
            public final void onChoiceSelected(int i) {
                HashMap hashMap = new HashMap();
                // Index 0 is the dialog's online row and 1 its phone row; any other index only
                // builds an empty map.
                if (i == 0) {
                    hashMap.put("which", "在线客服");
                    openServiceChat(activity);
                } else if (i == 1) {
                    hashMap.put("which", "电话客服");
                    // The dial intent only pre-fills the number. If no app handles DIAL, the
                    // exception is logged, and the dialog has already been dismissed by then.
                    try {
                        Intent intent = new Intent("android.intent.action.DIAL");
                        intent.setData(Uri.parse("tel:4000000000"));
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                activity.getApplicationContext();
            }
        };
        feedbackDialog.show(activity.getSupportFragmentManager(), "feedbackDialog");
    }


    /**
     * This method re-checks the region. With the region unchanged, the non-China branch of
     * showFeedBack therefore ends in startFeedback, and the dialog's online option, which is shown
     * only in China, ends in startChat.
     */
    static void openServiceChat(FragmentActivity activity) {
        if (AppStateModel.getInstance().isInChina()) {
            AppInfo.getInstance();
            FeedbackSender.startChat(activity, 3, null);
        } else {
            FeedbackSender.startFeedback(activity, -1L, false);
        }
    }

    @Override
    public boolean isForbiddenWave() {
        return PushForbiddenUtils.isPushForbidden();
    }

    @Override
    public boolean isForbiddenZuoSi() {
        // Both forbidden checks delegate to PushForbiddenUtils: this one calls
        // isPushForbiddenCached, the other calls isPushForbidden.
        return PushForbiddenUtils.isPushForbiddenCached();
    }

    @Override
    public void launchVideoFetcher(Activity activity) {
        // The callback holds the activity only weakly, so the long-lived fetcher manager does not
        // keep a finished activity reachable.
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        VideoFetcherManager fetcherManager = VideoFetcherManager.getInstance();
        Context applicationContext = activity.getApplicationContext();
        FetcherCallback fetcherCallback = new FetcherCallback(activityRef);
        FetcherDownloadDbManager dbManager = FetcherDownloadDbManager.getInstance();
        // Setup follows the initialized flag. Inside the lock the flag is set first, then the open
        // helper, the writable greenDAO database, the session and the repository are built, in
        // that order, because each step uses the one before it.
        if (!dbManager.initialized) {
            synchronized (dbManager) {
                dbManager.initialized = true;
                dbManager.context = applicationContext;
                dbManager.openHelper = dbManager.new OpenHelper(applicationContext, "video_fetcher_download.db");
                Database writableDb = dbManager.openHelper.getWritableDb();
                dbManager.daoSession = new FetcherDaoMaster(writableDb).newSession();
                FetcherDaoSession daoSession = dbManager.daoSession;
                dbManager.repository = new FetcherDownloadRepository(daoSession);
            }
        }
        // The callback is replaced on every launch, so the manager refers to the most recently
        // launched activity.
        fetcherManager.callback = fetcherCallback;
        VideoFetcherManager.getInstance();

        if (activity != null) {
            Intent intent = new Intent(activity, MainFetcherActivity.class);
            // The NEW_TASK flag starts the fetcher screen. overridePendingTransition must come
            // after startActivity so the right-to-left slide applies to that transition.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.activity_slide_in_from_right, R.anim.activity_slide_out_to_left);
        }

    }

    @Override
    public void registerAppConfigObserver(AppConfigObserver appConfigObserver) {
        AppConfigManager.addObserver(appConfigObserver);
    }

    @Override
    public void registerDeviceObserver(DeviceLoginObserver deviceLoginObserver) {
        DeviceLoginManager.getInstance().addObserver(deviceLoginObserver);
    }

    @Override
    public void startHybridPage(String url) {
        // It uses the provider's application context, so it can be called without an activity.
        AppRouter.startWebPage(AppContextProvider.getApplication(), url, "");
    }

    /**
     * 获取首页上一次停留的tabId
     *
     * @param initTabId 没有则采用的默认值
     * @return tabId
     */
    @Override
    public int getHomeTabId(int initTabId) {
        // Reads the latest-tab key straight from HomePrefs' preferences and returns initTabId when
        // nothing is stored, e.g. 0 for getHomeTabId(0) on a fresh install.
        return HomePrefs.getInstance().preferences.getInt("key_home_layout_latest_tab_id", initTabId);
    }

    @Override
    public void setHomeTabId(int tabId) {
        HomePrefs.getInstance().setLatestTabId(tabId);
    }

    @Override
    public boolean isYoungerMode() {
        // Always returns false; the settings manager singleton is only obtained.
        YoungerModeSettingsManager.getInstance();
        return false;
    }

    @Override
    public void onDeviceRegSuc() {
        // Sets a static flag; nothing in this class resets it.
        DeviceRegState.registered = true;
    }

    @Override
    public Observable<JsonParams> requestMapPlaceInfo(String skeyword, int sdkVersion, int offset, String latitude, String longitude) {
        // Builds the API proxy, flat-maps it into the place search set up by SubjectRequestFunc
        // with the given keyword, paging offset and coordinates, and converts the result with
        // toObservable.
        return AppConfigRepository.createApiProxy().flatMap(
                new SubjectRequestFunc(skeyword, offset, sdkVersion, latitude, longitude)).toObservable();
    }

}
