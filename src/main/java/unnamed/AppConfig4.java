package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folders, set up once by init() from the application. All paths end with "/".
 * Working data lives in the app's external files folder (internal files folder when there is
 * no external storage); exports go to the public DCIM/{appName} folder.
 */
public final class AppConfig4 {
    /** Folder name of the app on shared storage, given to init(). */
    public static String dataDir = "VideoApp";
    /** Settings of the login server. */
    public static final ServerConfig config = new ServerConfig();
    /** Recording parameters last chosen by the recorder. */
    public static Object recorderParam;

    private static final AppConfig4 INSTANCE = new AppConfig4();

    public String rootPath = "";
    public String rootDir = "";
    public String basePath = "";
    public String appRootPath = "";
    public String appDataPath = "";
    public String projectRoot = "";
    public String workDir = "";
    public String savePath = "";
    public String screenshotTip = "";
    public String gifExportPath = "";
    public String libraryPath = "";
    public String mediaPath = "";
    public String templatePath = "";
    public String timelineSettings = "";
    public String tempDir = "";
    public String contactEdit1 = "";
    public String keyPrefix = "";
    private String cachePath = "";
    private String exportPath = "";

    public static final class ServerConfig {
        public String domain = AppConfig2.getInstance().serverUrl;
    }

    private AppConfig4() {
    }

    public static AppConfig4 getInstance() {
        return INSTANCE;
    }

    public static AppConfig4 get() {
        return INSTANCE;
    }

    public static AppConfig4 a() {
        return INSTANCE;
    }

    public static synchronized void init(Context context, String appName) {
        AppConfig4 c = INSTANCE;
        dataDir = appName;
        File ext = context.getExternalFilesDir(null);
        String root = (ext != null ? ext : context.getFilesDir()).getAbsolutePath() + "/";
        c.rootPath = c.rootDir = c.basePath = c.appRootPath = c.appDataPath = root;
        c.projectRoot = c.workDir = c.savePath = c.screenshotTip = c.gifExportPath = root;
        c.libraryPath = root + "library/";
        c.mediaPath = root + "media/";
        c.templatePath = root + "Templates/";
        c.timelineSettings = root + "timeline/";
        c.tempDir = root + ".tmp/";
        c.contactEdit1 = root + "feedback.log";
        c.keyPrefix = appName + "_";
        c.cachePath = context.getCacheDir().getAbsolutePath() + "/";
        c.exportPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/" + appName + "/";
        for (String dir : new String[]{c.libraryPath, c.mediaPath, c.templatePath, c.tempDir, c.getProjectDir()}) {
            new File(dir).mkdirs();
        }
    }

    public String getProjectDir() { return rootPath + ".projects/"; }
    public String getProjectPath() { return getProjectDir(); }
    public String getTempPath() { return tempDir; }
    public String getCachePath() { return cachePath; }
    public String getCacheDirectory() { return cachePath; }
    public String getExportPath() { return exportPath; }
    public String getStoragePath() { return exportPath; }
}
