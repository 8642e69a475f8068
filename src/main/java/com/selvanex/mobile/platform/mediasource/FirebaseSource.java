package com.selvanex.mobile.platform.mediasource;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

class FirebaseSource {

    /**
     * Becomes true through notifyFinished or when init finds the library missing. handleIntent
     * then does nothing.
     */
    static volatile boolean result = false;
    /**
     * Holds the whole link string, unlike the Facebook source, which keeps only the query.
     */
    static volatile String REF;

    private static void handleTodoLink(Uri uri) {
        String todoCode;
        if (uri == null || TextUtils.isEmpty(uri.getPath())) {
            return;
        }
        if (uri.toString().contains("todocode")) {
            todoCode = uri.getQueryParameter("todocode");
            if (TextUtils.isEmpty(todoCode)) {
                todoCode = uri.getLastPathSegment();
            }
        } else if (uri.toString().contains("todoCode")) {
            todoCode = uri.getQueryParameter("todoCode");
            if (TextUtils.isEmpty(todoCode)) {
                todoCode = uri.getLastPathSegment();
            }
        } else {
            todoCode = "";
        }
        String todoContent = "";
        if (!TextUtils.isEmpty(todoCode)) {
            todoContent = uri.getQueryParameter("todoContent");
            if (TextUtils.isEmpty(todoContent)) {
                todoContent = uri.getQueryParameter("todocontent");
            }
        }
        String vcmid = uri.getQueryParameter("vcmid");
        if (!TextUtils.isEmpty(vcmid) || !TextUtils.isEmpty(todoCode)) {
            MediaSourceHub.getInstance().dispatch(4, new MediaSourceEvent(vcmid, todoCode, todoContent, "", "firebase", REF));
        }
    }

    /**
     * A null link is still reported, as a failure with detail null, and finishes the lookup. REF
     * is left unchanged in that case.
     */
    private static void handleDynamicLink(Uri deepLink) {
        boolean success;
        String detail;
        if (deepLink != null) {
            REF = deepLink.toString();
            // A non-empty c parameter, as in ...?c=spring, sets source type 4. Without it the link
            // is still dispatched and reported.
            if (!TextUtils.isEmpty(deepLink.getQueryParameter("c"))) {
                MediaSourceHub.getInstance().setSourceType(4);
            }
            MediaSourceHub.getInstance().dispatch(new MediaSourceMessage(4, deepLink));
            success = true;
            detail = REF;
        } else {
            detail = "null";
            success = false;
        }
        MediaSourceHub.getInstance().reportResult(success, "firebase", detail);
        notifyFinished();
        handleTodoLink(deepLink);
    }

    private static void notifyFinished() {
        result = true;
        if (MediaSourceHub.getInstance().reportEnabled.get()) {
            MediaSourceHub.getInstance().notifyChannel("firebase", REF);
        }
    }

    static void init() {
        Log.d("XYMediaSource", "_MediaSourceFirebase init");
        // Fails when Firebase Dynamic Links is not on the classpath
        try {
            Log.d("XYMediaSource", "simple = " + FirebaseDynamicLinks.class.getSimpleName());
        } catch (Throwable unused) {
            result = true;
        }
    }

    static void handleIntent(Activity activity) {
        // result gates repeat work: once any path has called notifyFinished, later intents are
        // ignored.
        if (!MediaSourceHub.getInstance().isEnabled() || result || activity == null) {
            return;
        }
        try {
            Log.d("XYMediaSource", "simple = " + FirebaseDynamicLinks.class.getSimpleName());
        } catch (Throwable unused) {
            notifyFinished();
            return;
        }
        Log.d("XYMediaSource", "_MediaSourceFirebase handleFirebaseIntent");
        try {
            String firebaseLinkCache = MediaSourceHub.getInstance().prefs.getFirebaseLinkCache();
            // A cached link skips the Firebase query entirely and is handled the same way as a
            // fresh one.
            if (!TextUtils.isEmpty(firebaseLinkCache)) {
                Uri uri = Uri.parse(firebaseLinkCache);
                MediaSourceHub.getInstance().recordSource(firebaseLinkCache, 4);
                handleDynamicLink(uri);
                return;
            }
            // Listeners registered with an activity are removed when it stops. A lookup still
            // pending at that point never calls back, so result stays false and a later intent
            // tries again.
            FirebaseDynamicLinks.getInstance().getDynamicLink(activity.getIntent()).addOnSuccessListener(activity, new OnSuccessListener<PendingDynamicLinkData>() {
                public void onSuccess(PendingDynamicLinkData linkData) {
                    Log.v("XYMediaSource", "_MediaSourceFirebase processDynamicLink onSuccess");
                    Uri link = null;
                    if (linkData != null) {
                        link = linkData.getLink();
                        // Caching the link makes later calls take the cache path instead of
                        // querying Firebase.
                        MediaSourceHub.getInstance().prefs.setFirebaseLinkCache(link.toString());
                        Log.v("XYMediaSource", "_MediaSourceFirebase processDynamicLink deepLink : " + link);
                    }
                    handleDynamicLink(link);
                }
            }).addOnFailureListener(activity, new OnFailureListener() {
                // A failed query also finishes the lookup, so no later intent retries it.
                public void onFailure(Exception exc) {
                    MediaSourceHub.getInstance().reportResult(false, "firebase", "fail");
                    notifyFinished();
                }
            });
        } catch (Throwable unused) {
            notifyFinished();
        }
    }
}
