/*
 * Reads the app's install referrer once through InstallReferrerClient, URL-decodes it, stores it
 * in the static referrer field and records success or failure with MediaSourceHub. Every outcome
 * then runs dispatchReferrer: a missing library, a failed build or connection, a non-OK response
 * code, or a finished read. dispatchReferrer sets dispatched and saves the referrer under
 * "gpRefer" when gpReferEnabled is on. When the referrer parses as a share link, it also
 * dispatches an event built from the link's JSON extra. The fields are volatile so that values
 * written inside the connection callback are visible to other threads that read them.
 */
package com.selvanex.mobile.platform.mediasource;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.selvanex.mobile.platform.mediasource.link.MediaSourceShareLink;
import com.selvanex.mobile.platform.mediasource.link.ShareLinkParams;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class GpReferrer {
    /**
     * Decoded referrer. It stays null when the library is absent, setup fails, the read throws, or
     * the referrer is empty, and dispatchReferrer still runs with that null value.
     */
    static volatile String referrer;
    /**
     * Set by dispatchReferrer on each outcome path; nothing in this class sets it back to false.
     */
    static volatile boolean dispatched;

    static void init(Context context) {
        Log.d("XYMediaSource", "_MediaSourceGPReferer _MediaSourceGoogle init");
        try {
            // Touching the class throws when the install-referrer library is not on the classpath,
            // so the catch skips the connection and dispatches at once.
            String log = "simple = " + InstallReferrerClient.class.getSimpleName();
            Log.d("simple", log);
        } catch (Throwable e) {
            dispatchReferrer();
            return;
        }
        try {
            final InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
            // startConnection returns before the referrer is known; all result handling happens
            // later in onInstallReferrerSetupFinished.
            client.startConnection(new InstallReferrerStateListener() {
                public final void onInstallReferrerSetupFinished(int responseCode) {
                    Log.d("XYMediaSource", "_MediaSourceGPReferer Google onInstallReferrerSetupFinished responseCode = " + responseCode);
                    String failReason = null;
                    switch (responseCode) {
                        case InstallReferrerResponse.OK /*0*/:
                            try {
                                ReferrerDetails response = client.getInstallReferrer();
                                // An empty referrer records no result at all; only the
                                // dispatchReferrer call after the switch runs for it.
                                if (!TextUtils.isEmpty(response.getInstallReferrer())) {
                                    // Turns %xx escapes and '+' back into characters, so "a%3Db"
                                    // becomes "a=b"; a malformed escape throws
                                    // IllegalArgumentException, which the second catch records.
                                    String r = URLDecoder.decode(response.getInstallReferrer(), "utf-8");
                                    Log.d("XYMediaSource", "_MediaSourceGPReferer Google response.getInstallReferrer() = " + r);
                                    GpReferrer.referrer = r;
                                    if (r != null) {
                                        MediaSourceHub.getInstance().dispatch(new MediaSourceMessage(11, GpReferrer.referrer));
                                        MediaSourceHub.getInstance().recordResult(true, "GPRefer", GpReferrer.referrer);
                                    } else {
                                        MediaSourceHub.getInstance().recordResult(false, "GPRefer", "no ref");
                                    }
                                }
                            } catch (RemoteException e) {
                                // A failed read is recorded as "SimpleName-message", for example
                                // "RemoteException-null" when the exception has no message.
                                MediaSourceHub instance = MediaSourceHub.getInstance();
                                boolean success = false;
                                String source = "GPRefer";
                                StringBuilder sb = new StringBuilder();
                                sb.append(e.getClass().getSimpleName());
                                sb.append("-");
                                sb.append(e.getMessage());
                                instance.recordResult(success, source, sb.toString());
                            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                                MediaSourceHub instance = MediaSourceHub.getInstance();
                                boolean success = false;
                                String source = "GPRefer";
                                StringBuilder sb = new StringBuilder();
                                sb.append(e.getClass().getSimpleName());
                                sb.append("-");
                                sb.append(e.getMessage());
                                instance.recordResult(success, source, sb.toString());
                            }
                            break;
                        case InstallReferrerResponse.SERVICE_UNAVAILABLE /*1*/:
                            failReason = "service unavailable";
                            break;
                        case InstallReferrerResponse.FEATURE_NOT_SUPPORTED /*2*/:
                            failReason = "not supported";
                            break;
                        default:
                            failReason = "unknow";
                            break;
                    }
                    // failReason is set only by the non-OK codes, because the OK branch has
                    // already recorded its own result, or none for an empty referrer.
                    if (failReason != null) {
                        MediaSourceHub.getInstance().recordResult(false, "GPRefer", failReason);
                    }
                    // Runs for every response code, after the result is recorded, so the saved
                    // value is whatever this callback stored.
                    GpReferrer.dispatchReferrer();
                    // Each connection is used for a single read, so it is closed here once the
                    // result has been handled.
                    if (client.isReady()) {
                        client.endConnection();
                    }
                }

                // Only logs: it neither reconnects nor dispatches.
                public final void onInstallReferrerServiceDisconnected() {
                    Log.d("XYMediaSource", "_MediaSourceGPRefererGoogle onInstallReferrerServiceDisconnected");
                }
            });
        } catch (Throwable e) {
            // If building or starting the client fails, dispatched still becomes true, with
            // referrer left null.
            dispatchReferrer();
        }
    }

    /**
     * Saves the referrer first, even when it is null, and dispatches with code 11 only when the
     * parsed link reports isShareModel.
     */
    private static void dispatchReferrer() {
        dispatched = true;
        if (MediaSourceHub.getInstance().gpReferEnabled.get()) {
            MediaSourceHub.getInstance().saveRef("gpRefer", referrer);
        }
        ShareLinkParams urlObj = MediaSourceShareLink.parse(referrer);
        if (urlObj.isShareModel) {
            String todoCode = null;
            String todoContent = null;
            if (!TextUtils.isEmpty(urlObj.extra)) {
                try {
                    JSONObject jsonObject = new JSONObject(urlObj.extra);
                    todoCode = jsonObject.optString("todocode");
                    todoContent = jsonObject.optString("todocontent");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The event has no vcmId, and the raw referrer goes in as its last argument.
            MediaSourceEvent event = new MediaSourceEvent(null, todoCode, todoContent, urlObj.extra, urlObj.mediaSource, referrer);
            MediaSourceHub.getInstance().dispatch(11, event);
        }
    }
}
