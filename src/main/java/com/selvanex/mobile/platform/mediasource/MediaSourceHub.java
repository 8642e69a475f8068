/*
 * Holds the one shared attribution state: four switches, the SourcePrefs store, the host callback
 * and a campaign id. init has to run first, because it creates the store and sets the callback.
 * Until then, the callback paths drop their output and getChannel answers 0. init holds the
 * object's lock and starts the sources only on the first call after creation or after release, but
 * later calls still replace the callback and the switches. dispatch, reportResult, recordSource
 * and reportCampaign all end at the callback. notifyChannel instead posts JSON through
 * ReportApiClient and marks the store uploaded when that succeeds.
 */
package com.selvanex.mobile.platform.mediasource;

import android.content.Context;
import android.util.Log;

import com.selvanex.mobile.platform.report.api.ReportApiClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.functions.Consumer;

/**
 * Runs the install-attribution sources (Play referrer, Facebook and Firebase links, LinkedME,
 * TikTok conversion data, the server's third-party match, short links) and passes what they find
 * to the host's MediaSourceCallback: links with a to-do as onResult, findings as onEvent, results
 * as onReport. The source type that wins is kept in SourcePrefs; a finished source is reported to
 * the server (api/rest/report/sourcereport) when reporting is on.
 */
public class MediaSourceHub {
    private static final String TAG = "XYMediaSource";
    private static final MediaSourceHub INSTANCE = new MediaSourceHub();

    /**
     * Public AtomicBooleans, so other threads can read or change them without the hub's lock. init
     * sets three of them from its report flag and sets tiktokEnabled to true.
     */
    public final AtomicBoolean reportEnabled = new AtomicBoolean(false);
    public final AtomicBoolean gpReferEnabled = new AtomicBoolean(false);
    public final AtomicBoolean tiktokEnabled = new AtomicBoolean(false);
    public final AtomicBoolean tiktokReportEnabled = new AtomicBoolean(false);
    /** The same store under both names its sources use. */
    public SourcePrefs sourcePrefs;
    public SourcePrefs prefs;
    /**
     * Volatile, and each user copies it to a local first, so a release on another thread between
     * the null check and the call cannot cause a NullPointerException.
     */
    public volatile MediaSourceCallback callback;
    /**
     * Keeps the sources from being started twice; only release clears it.
     */
    private volatile boolean enabled;
    /**
     * Set by setVcmId; notifyChannel adds it to the report only when it is non-null.
     */
    private volatile String vcmId;

    private MediaSourceHub() {
    }

    public static MediaSourceHub getInstance() {
        return INSTANCE;
    }

    synchronized void init(Context context, boolean report, MediaSourceCallback mediaSourceCallback) {
        // Uses the application context when there is one, so the store and the sources do not hold
        // on to an Activity.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        callback = mediaSourceCallback;
        // The store is made once and kept through release, so a later init reuses the saved source
        // type and referrers.
        if (sourcePrefs == null) {
            sourcePrefs = prefs = new SourcePrefs(appContext);
        }
        reportEnabled.set(report);
        gpReferEnabled.set(report);
        tiktokEnabled.set(true);
        tiktokReportEnabled.set(report);
        // Everything above runs on every call, and only the startup below is skipped once started.
        if (enabled) {
            return;
        }
        enabled = true;
        MediaSourceManager.start(appContext, mediaSourceCallback);
        GpReferrer.init(appContext);
        FacebookSource.init(appContext);
        FirebaseSource.init();
        LinkedMeHelper.init(appContext);
        // DeviceInfoSource receives the store, which is why the store must exist before this
        // point.
        DeviceInfoSource.init(appContext, sourcePrefs);
        SourceFetcher.init(appContext);
    }

    /**
     * Only clears the flag and the callback. The next init then runs the startup again, and until
     * then every callback path drops its output.
     */
    void release() {
        enabled = false;
        callback = null;
    }

    /**
     * Sets the stored type back to 0, the same value getChannel answers when there is no store.
     */
    void reset() {
        if (prefs != null) {
            prefs.setSourceType(0);
        }
    }

    boolean isEnabled() {
        return enabled;
    }

    int getChannel() {
        return prefs != null ? prefs.getSourceType() : 0;
    }

    void setSourceType(int type) {
        if (prefs != null) {
            prefs.setSourceType(type);
        }
    }

    void setVcmId(String id) {
        vcmId = id;
    }

    /** A link that names a campaign or a to-do. */
    void dispatch(int type, MediaSourceEvent event) {
        Log.d(TAG, "dispatch " + type + " " + event);
        MediaSourceCallback cb = callback;
        if (cb != null) {
            cb.onResult(type, event);
        }
    }

    void dispatch(MediaSourceMessage message) {
        Log.d(TAG, "dispatch " + message);
        MediaSourceCallback cb = callback;
        if (cb != null) {
            cb.onEvent(message);
        }
    }

    void reportResult(boolean success, String from, String detail) {
        reportResult(success, from, detail, 0);
    }

    /**
     * Every value becomes a string. String.valueOf turns a null detail into "null", but a null
     * from is stored as null. For example, reportResult(true, "FB", null) sends result "success",
     * detail "null" and attempt "0".
     */
    void reportResult(boolean success, String from, String detail, int attempt) {
        HashMap<String, String> map = new HashMap<>();
        map.put("from", from);
        map.put("result", success ? "success" : "fail");
        map.put("detail", String.valueOf(detail));
        map.put("attempt", String.valueOf(attempt));
        report("Media_Source_Result", map);
    }

    void recordResult(boolean success, String from, String detail) {
        reportResult(success, from, detail);
    }

    /** A finding replayed from the cache of an earlier start. */
    void recordSource(String cache, int type) {
        // The cache text is put as given, even when it is null.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("cache", cache);
        report("Media_Source_Cache", map);
    }

    /**
     * Stores the type before dispatching, so a callback that calls getChannel already sees the new
     * type.
     */
    void applyRef(String ref, int type) {
        setSourceType(type);
        dispatch(new MediaSourceMessage(type, ref));
    }

    void reportCampaign(int type, String campaign, String from) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        // A null campaign is sent as the text "null".
        map.put("campaign", String.valueOf(campaign));
        map.put("from", from);
        report("Media_Source_Campaign", map);
    }

    void reportFromSource(int type, String campaign, String from) {
        reportCampaign(type, campaign, from);
    }

    /** Keeps a source's referrer for later starts. */
    void saveRef(String key, String ref) {
        // A null referrer leaves any saved one in place.
        if (prefs != null && ref != null) {
            prefs.putRef(key, ref);
        }
    }

    /** Tells the server which source finished and what it found. */
    void notifyChannel(String channel, String ref) {
        // JSONObject.put can throw JSONException. Any exception while building the body or
        // subscribing is caught and logged, so the caller never sees it.
        try {
            JSONObject content = new JSONObject();
            content.put("channel", channel);
            // A null ref is sent as an empty string.
            content.put("ref", ref != null ? ref : "");
            content.put("sourceType", getChannel());
            content.put("fingerprint", prefs != null ? prefs.getFingerprint() : "");
            if (vcmId != null) {
                content.put("vcmId", vcmId);
            }
            // Success marks the store uploaded. A failure is only logged and is not retried here.
            ReportApiClient.reportSourceReport(content).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object response) {
                    if (prefs != null) {
                        prefs.markUploaded();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    Log.w(TAG, "source report failed: " + e);
                }
            });
        } catch (Exception e) {
            Log.w(TAG, "source report not sent: " + e);
        }
    }

    private void report(String event, HashMap<String, String> map) {
        MediaSourceCallback cb = callback;
        if (cb != null) {
            cb.onReport(event, map);
        }
    }
}
