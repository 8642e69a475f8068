/*
 * Performs process-wide setup in a fixed order during onCreate: routing, preferences and storage,
 * launch bookkeeping, the HTTP service layer, media source tracking, business lifecycle callbacks,
 * payments and host bindings, then queues database setup on TaskHolder. It records the previous
 * launch time and classifies the launch as first install, upgrade or normal start from the stored
 * last version. Static flags and a resumed-activity counter expose startup and foreground state.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mmkv.MMKV;
import com.selvanex.teldedex.router.RouteIndex;
import com.selvanex.teldedex.router.lifecycle.BizAppLifeCycleManager;
import com.selvanex.mobile.component.utils.ComponentUtils;
import com.selvanex.mobile.platform.httpcore.ServiceFactory;
import com.selvanex.mobile.platform.httpcore.session.AppConfig;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

public class MainApplication extends AppContextProvider {
	public static volatile boolean isInited;
	public static volatile boolean isStartupDone;
	public static volatile boolean isReady;
	/**
	 * Changed through the package-private methods below; isForeground reports true while it is
	 * above zero.
	 */
	private static int resumedCount;

	public static boolean isForeground() {
		return resumedCount > 0;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			long start = SystemClock.elapsedRealtime();
			long crtStart = System.currentTimeMillis();

			ComponentUtils.init(this);

			long routerStart = System.currentTimeMillis();
			RouteIndex.install(this);
			ARouter.init(this);
			Log.e("ApplicationBase", "ARouter cost=" + (System.currentTimeMillis() - routerStart) + "ms");

			PrefsManager.getInstance().init(this);
			DebugLogger.enabled = false;

			AppInfo.setApplication(this);
			AppDirs.init(this);
			StorageUtils.init(this);

			MMKV.initialize(this);
			AppContextProvider.getAppContext();
			AppConfig4.init(this, "YuMe");

			PrefStore secureSp = PreferencesFactory.createSecure(this, "App_RuntimeSp");
			// The stored value is read before being overwritten with now, so AppEnv.lastLaunchTime
			// holds the previous launch; on the first launch the default makes it equal to now.
			long lastLaunchTime = secureSp.getLong("last_launch_time_millis", System.currentTimeMillis());
			AppEnv.lastLaunchTime = lastLaunchTime;
			secureSp.putLong("last_launch_time_millis", System.currentTimeMillis());

			// Version / launchState
			String currentVersion = VersionHelper.getVersionName(this);
			final String prefKey = "pref_apk_last_version";
			// MMKV is initialized above, before this read; an empty MMKV value falls back to the
			// PrefsManager store.
			String lastVersion = MmkvPrefs.getString2(prefKey, "");
			if (TextUtils.isEmpty(lastVersion)) {
				lastVersion = PrefsManager.getInstance().getString(prefKey, "");
			}
			boolean isVersionChanged = !currentVersion.equals(lastVersion) && !TextUtils.isEmpty(lastVersion);

			// launchState is 1 when no previous version is stored, 2 when it differs from the
			// current one and 0 when they match; e.g. last 1.2 and current 1.3 give 2.
			int launchState = 1;
			if (!TextUtils.equals(lastVersion, "")) {
				if (isVersionChanged) launchState = 2;
				else launchState = 0;
			}

			AppEnv.launchState = launchState;
			AppEnv.lastVerName = lastVersion;
			String launchStateLog = "s_LastVerName = " + AppEnv.lastVerName
				+ ",launchState = " + AppEnv.launchState;
			DebugLogger.log(launchStateLog);

			StartupInitializer.init(this);

			System.out.println("init http core");
			AppConfig serviceAppConfig = new AppConfig();
			AppInfo.getInstance();
			// The channel id must parse as an integer; a NumberFormatException reaches the catch
			// below and aborts startup.
			serviceAppConfig.appVersion = Integer.parseInt(AppInfo.getChannelId());
			String appKey = "APP_KEY_PLACEHOLDER";
			serviceAppConfig.appKey = appKey;
			serviceAppConfig.useTestServer = false;
			serviceAppConfig.deviceInfo = new DeviceInfoProvider();
			ServiceFactory.init(this, serviceAppConfig);

			ServiceFactory.setHttpConfigFactory(new HttpConfigFactory(this));
			com.selvanex.mobile.platform.mediasource.MediaSource.init(this, true, new MediaSourceReceiver());

			BizAppLifeCycleManager bizAppLifeCycleManager = new BizAppLifeCycleManager(this);
			bizAppLifeCycleManager.performOnCreate();

			AppInfo.getInstance();
			ExtraParams.put("ProductId", (Object) AppInfo.getChannelId());
			bizAppLifeCycleManager.performOnCreateFinished();

			PayManagerFacade.init(new IapHostImpl(this));

			AppInitCallback appInitCallback = new AppInitCallback(this);
			SdkConfig.Companion.getInstance().callback = appInitCallback;

			ContextHostImpl contextHost = new ContextHostImpl();
			AppHolder.application = this;
			HostManager.setHost(contextHost);

			long cost = System.currentTimeMillis() - crtStart;
			Log.e("ApplicationBase", "init cost=" + cost + "ms");

			// Database setup runs as a TaskHolder task rather than inside onCreate; isStartupDone
			// becomes true only when that task runs.
			TaskHolder.Companion.getInstance().execute(() -> initDatabase());

			Log.d("ApplicationBase", "[onCreate] init time cost: " + (SystemClock.elapsedRealtime() - start));
		} catch (Exception ex) {
			ex.printStackTrace();
			// Wraps the failure with an e2: prefix and rethrows, so setup errors end the process
			// rather than continuing.
			StringBuilder self = new StringBuilder("e2: ");
			self.append(ex.getMessage());
			throw new RuntimeException(self.toString(), ex);
		}
	}


	static void increaseResumedCount() {
		resumedCount++;
	}

	static void decreaseResumedCount() {
		resumedCount--;
	}

	/**
	 * Records the base intent of the first app task that has task info, marks startup done even if
	 * that lookup failed, then opens VM_school.db and builds one DaoSession shared by the template
	 * and class-info repositories.
	 */
	private void initDatabase() {
		DebugLogger.enabled = false;

		try {
			List<ActivityManager.AppTask> taskInfo = new ArrayList<>();
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			if (am != null) taskInfo = am.getAppTasks();
			// Remember the base intent of the first task that has task info
			for (ActivityManager.AppTask info : taskInfo) {
				ActivityManager.RecentTaskInfo baseInfo = info.getTaskInfo();
				if (baseInfo != null) {
					SdkConfig.lastBaseIntent = baseInfo.baseIntent.toString();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		isStartupDone = true;

		DaoHolder daoHolder = DbManager.getInstance().holder;
		if (!daoHolder.inited) {
			synchronized (daoHolder) {
				daoHolder.inited = true;
				daoHolder.openHelper = daoHolder.new OpenHelper(this, "VM_school.db");
				Database writableDb = daoHolder.openHelper.getWritableDb();
				daoHolder.session = new DaoMaster(writableDb).newSession();
				DaoSession session = daoHolder.session;
				daoHolder.dataSource = new TemplateInfoSaver(session);
				daoHolder.classInfoRepository = new ClassInfoRepositoryImpl(session);
			}
		}
	}

	@Override
	public void attachBaseContext(Context context) {
		// Stamps the launch time first, before process detection and the base context are set up.
		LaunchTimer.clickTime = System.currentTimeMillis();
		Log.d("AppUserBehaviour", "Dev_Application_Cost startTime=" + LaunchTimer.clickTime);
		ProcessCompat.attach(context);
		super.attachBaseContext(context);
		// From API 28 Android does not allow one WebView data directory to be shared by several
		// processes, so each non-main process gets a suffix named after itself.
		if (Build.VERSION.SDK_INT >= 28 && !ProcessCompat.isMainProcess) WebView.setDataDirectorySuffix(Application.getProcessName());
	}
}
