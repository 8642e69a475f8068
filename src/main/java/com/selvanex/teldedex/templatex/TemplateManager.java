/*
 * Acts as the static entry point to the template module, holding all of its shared state in static
 * fields. init must run before most calls. It stores the zone and clears cached templates when the
 * zone changes, then builds the provider and data source over one TemplateProviderImpl, registers
 * the template text parser, installs the given templates and registers the network receiver. The
 * load methods hand their work to that provider. The per-type caches and repositories are built on
 * first request and reused afterwards. setup runs init once if needed and then starts a fresh
 * preload chain.
 */
package com.selvanex.teldedex.templatex;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.selvanex.teldedex.templatex.data.TemplateConfig;
import com.selvanex.teldedex.templatex.data.TemplateDataSource;
import com.selvanex.teldedex.templatex.data.TemplateDataSourceImpl;
import com.selvanex.teldedex.templatex.callback.TemplateLoadCallback;
import com.selvanex.teldedex.templatex.data.TemplateProvider;
import com.selvanex.teldedex.templatex.data.TemplateProviderImpl;
import com.selvanex.teldedex.templatex.db.TemplateDataManager;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;
import com.selvanex.teldedex.templatex.latest.EditDetailTemplate;
import com.selvanex.teldedex.templatex.latest.EditDetailTemplateImpl;
import com.selvanex.teldedex.templatex.latest.LatestTemplateManager;
import com.selvanex.teldedex.templatex.latest.PackageTemplateImpl;
import com.selvanex.teldedex.templatex.added.TemplateAdded;
import com.selvanex.teldedex.templatex.added.TemplateAddedImpl;
import com.selvanex.teldedex.templatex.repository.EffectRepository;
import com.selvanex.teldedex.templatex.repository.EffectRepositoryImpl;
import com.selvanex.teldedex.templatex.repository.PackageRepository;
import com.selvanex.teldedex.templatex.repository.PackageRepositoryImpl;
import com.selvanex.teldedex.templatex.callback.ChildLoader;
import com.selvanex.teldedex.templatex.callback.Downloader;
import com.selvanex.teldedex.templatex.callback.LocalChildLoader;
import com.selvanex.teldedex.templatex.callback.RemoteDownloader;
import com.selvanex.teldedex.templatex.listener.TemplateGroupListener;
import com.selvanex.mobile.component.template.TemplateComponent;
import com.selvanex.mobile.component.template.TemplateInfo;
import com.selvanex.mobile.component.template.TemplateInfoParser;
import com.selvanex.mobile.component.template.TemplateInstallListener;
import com.selvanex.mobile.engine.template.TemplateParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.AppContextProvider;
import unnamed.MmkvPrefs;

public class TemplateManager {

    /**
     * Set only by init and null before it; most load methods test it and return early.
     */
    private static TemplateProvider provider;
    /**
     * Wraps the same TemplateProviderImpl instance as provider, so a config set through setConfig
     * applies to both.
     */
    private static TemplateDataSource dataSource;
    private static Downloader remoteCache;
    private static ChildLoader localCache;

    /**
     * Built by getEffectRepository on first use; a successful template install in init triggers
     * that first use.
     */
    private static EffectRepository effectRepository;
    /**
     * Replaced with a fresh instance on every init; getPackageRepository builds one if init has
     * not run.
     */
    private static PackageRepository packageRepository;
    /**
     * Holds one instance per TemplateType, built on first request; entries are only added, never
     * removed.
     */
    private static HashMap<TemplateType, TemplateAdded> templateCaches = new HashMap<>();
    private static HashMap<TemplateType, EditDetailTemplate> editDetailTemplates = new HashMap<>();
    private static HashMap<TemplateType, LatestTemplateManager> packageTemplates = new HashMap<>();
    /**
     * Holds one listener at a time; a later set replaces the earlier one.
     */
    private static TemplateGroupListener templateGroupListener;

    /**
     * Dereferences provider without a check, so init must have run first.
     */
    public static void setConfig(TemplateConfig config) {
        provider.setConfig(config);
    }

    /**
     * userId is used only when the first instance for this type is built; later calls with another
     * userId get that same cached instance.
     */
    @Deprecated
    public static EditDetailTemplate getEditDetailTemplate(int userId, TemplateType templateType) {
        EditDetailTemplate editDetailTemplate = editDetailTemplates.get(templateType);
        if (editDetailTemplate == null) {
            editDetailTemplate = new EditDetailTemplateImpl(userId, templateType);
            editDetailTemplates.put(templateType, editDetailTemplate);
        }
        return editDetailTemplate;
    }

    /**
     * Same caching as getEditDetailTemplate: ownerId only affects the first instance created for each
     * type.
     */
    public static LatestTemplateManager getPackageTemplate(int ownerId, TemplateType templateType) {
        LatestTemplateManager latestTemplateManager = packageTemplates.get(templateType);
        if (latestTemplateManager == null) {
            latestTemplateManager = new PackageTemplateImpl(ownerId, templateType);
            packageTemplates.put(templateType, latestTemplateManager);
        }
        return latestTemplateManager;
    }

    /**
     * Unlike the other loaders, there is no null check here, so init must have run before this is
     * called.
     */
    public static void loadPackages(TemplateType templateType, TemplateLoadCallback<List<QETemplatePackage>> callback) {
        provider.loadPackages(templateType, callback);
    }

    /**
     * Before init it returns without ever calling the callback, so a caller waiting on the
     * callback gets nothing.
     */
    public static void loadTemplates(TemplateType templateType, TemplateLoadCallback<List<QETemplateInfo>> callback) {
        if (provider == null) {
            return;
        }
        provider.loadTemplates(templateType, callback);
    }

    /**
     * Fixed first page of 100 items: loadTemplateList(s, cb) behaves the same as
     * loadTemplatePage(s, 1, 100, cb).
     */
    public static void loadTemplateList(String str, TemplateLoadCallback<List<QETemplateInfo>> callback) {
        if (provider == null) {
            return;
        }
        provider.loadTemplatePage(str, 1, 100, callback);
    }

    public static void loadTemplatePage(String str, int pageNum, int pageSize, TemplateLoadCallback<List<QETemplateInfo>> callback) {
        if (provider == null) {
            return;
        }
        provider.loadTemplatePage(str, pageNum, pageSize, callback);
    }

    /**
     * Returns null before init, the same as when the provider has no entry for ttid.
     */
    public static QETemplateInfo getTemplateInfo(TemplateType templateType, long ttid) {
        if (provider == null) {
            return null;
        }
        return provider.getTemplateInfo(templateType, ttid);
    }

    public static void loadTemplate(String str, TemplateLoadCallback<QETemplateInfo> callback) {
        if (provider == null) {
            return;
        }
        provider.loadTemplate(str, callback);
    }

    /**
     * init with the country and language the template requests are made for.
     */
    public static void init(String zoneCode, List<String> list, Context context, MediaListAdapter adapter) {
        // Runs the base init first so that provider exists when setConfig dereferences it; a null
        // adapter leaves the config unset here.
        init(zoneCode, list, context);
        if (adapter != null) {
            setConfig(new TemplateConfig(adapter.getCountryCode(), adapter.getLanguage()));
        }
    }

    public static void setTemplateGroupListener(TemplateGroupListener listener) {
        templateGroupListener = listener;
    }

    /** Null until setTemplateGroupListener has been called. */
    public static TemplateGroupListener getTemplateGroupListener() {
        return templateGroupListener;
    }

    /**
     * The order matters: the stored zone is compared before the new one is written. The data
     * manager is initialised before its deleteAll runs.
     */
    public static void init(String zoneCode, List<String> list, Context context) {
        clearSubtitleCache();
        TemplateDataManager.getInstance().init(context);
        // Null on first run, so the emptiness test skips the delete; the same zone as before also
        // keeps the cached rows.
        String oldZone = MmkvPrefs.getString2("Template_Zone", null);
        Log.d("QETemplateMgr", "init oldZone=" + oldZone + ",newZone=" + zoneCode);
        // Cached templates belong to the previous zone, drop them when it changes
        if (!TextUtils.isEmpty(oldZone) && !oldZone.equals(zoneCode)) {
            TemplateDataManager.getInstance().deleteAll();
        }
        // Written after the comparison, so the next init compares against this zone. For example,
        // a first call with "US" stores "US" and deletes nothing.
        MmkvPrefs.putString2("Template_Zone", zoneCode);
        packageRepository = new PackageRepositoryImpl();
        // A single provider instance feeds both provider and dataSource.
        TemplateProviderImpl providerImpl = new TemplateProviderImpl(context);
        provider = providerImpl;
        dataSource = new TemplateDataSourceImpl(providerImpl);
        // A failure in TemplateComponent.init is printed and init goes on to install templates and
        // register the receiver.
        try {
            // Copies fields from the TemplateParser result into a TemplateInfo; it returns null
            // when the text does not parse.
            TemplateComponent.init(context, new TemplateInfoParser() {
                @Override
                public final TemplateInfo parseTemplateInfo(String templateText) {
                    TemplateParser.ParsedTemplate parsed = TemplateParser.parse(templateText);
                    if (parsed != null) {
                        TemplateInfo templateInfo = new TemplateInfo();
                        templateInfo.extraInfo = parsed.extraInfo;
                        templateInfo.templateType = parsed.templateType;
                        templateInfo.ttidLong = parsed.ttidLong;
                        templateInfo.title = parsed.title;
                        templateInfo.catagoryID = parsed.catagoryID;
                        templateInfo.version = parsed.version;
                        templateInfo.layoutFlag = parsed.layoutFlag;
                        templateInfo.streamWidth = parsed.streamWidth;
                        templateInfo.streamHeight = parsed.streamHeight;
                        templateInfo.needDownload = parsed.needDownload;
                        templateInfo.configureCount = parsed.configureCount;
                        return templateInfo;
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On success the effect repository is built eagerly; a failure is ignored, with no retry.
        TemplateComponent.installTemplates(list, new TemplateInstallListener() {
            @Override
            public final void onSuccess() {
                // Called for its side effect of creating effectRepository; the returned value is
                // dropped.
                getEffectRepository();
            }

            @Override
            public final void onFailed(int errorCode) {
            }
        });
        // Each init call registers another receiver instance.
        TemplateNetworkReceiver.register(context);
    }

    /**
     * Starts the template module from the main screen and preloads the template lists: unless the
     * app's start already did, init with the device's country and no built-in templates. Later
     * calls keep the first init.
     */
    public static void setup() {
        // A non-null provider means init already ran, so the existing zone and config are kept.
        if (provider == null) {
            init(Locale.getDefault().getCountry(), new ArrayList<String>(), AppContextProvider.getInstance());
        }
        // Runs on every call, so repeated setup calls each start their own preload chain.
        startPreload();
    }

    /**
     * Deletes one fixed file under external storage; if the file is absent nothing happens, and
     * the result of delete is ignored.
     */
    private static void clearSubtitleCache() {
        String format = String.valueOf(Environment.getExternalStorageDirectory());
        File file = new File(format + "/teldedex/Templates/effect/subtitle/0x0900000000000000/0x0900000000000000.xyt");
        if (file.exists()) {
            file.delete();
        }
    }

    public static TemplateAdded getTemplateCache(TemplateType templateType) {
        TemplateAdded addedAble = templateCaches.get(templateType);
        if (addedAble == null) {
            addedAble = new TemplateAddedImpl(templateType);
            templateCaches.put(templateType, addedAble);
        }
        return addedAble;
    }

    public static EffectRepository getEffectRepository() {
        if (effectRepository == null) {
            effectRepository = new EffectRepositoryImpl();
        }
        return effectRepository;
    }

    /**
     * This fallback instance is replaced on the next init.
     */
    public static PackageRepository getPackageRepository() {
        if (packageRepository == null) {
            packageRepository = new PackageRepositoryImpl();
        }
        return packageRepository;
    }

    public static ChildLoader getLocalCache() {
        if (localCache == null) {
            localCache = new LocalChildLoader();
        }
        return localCache;
    }

    public static Downloader getRemoteCache() {
        if (remoteCache == null) {
            remoteCache = new RemoteDownloader();
        }
        return remoteCache;
    }

    /**
     * Null until init has run.
     */
    public static TemplateDataSource getDataSource() {
        return dataSource;
    }

    /**
     * Each call builds a new preloader with its own index, so two calls walk the type list as two
     * independent chains.
     */
    public static void startPreload() {
        TemplatePreloader templatePreloader = new TemplatePreloader();
        templatePreloader.preloadNext();
    }
}
