/*
 * Static entry points that open the video editor and trim screens through ARouter, and that
 * forward editor queries to an EditorXService found via BizServiceManager. Each launch method
 * returns early on a null activity and builds a postcard from the application context with
 * getRouterBuilder. It then adds a pass-through URL, extras or a bundle, sets the enter and exit
 * animations, and navigates. Editor launches attach getCallback, while the trim launch passes a
 * request code. With no service registered, the query helpers return null, false or -1.
 */
package com.selvanex.teldedex.router.editorx;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.selvanex.teldedex.router.BaseRouter;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.PassThoughUrlGenerator;

import java.io.Serializable;

import unnamed.R;
import io.reactivex.Observable;

public class EditorXRouter extends BaseRouter {
    /**
     * Route of the editor screen; the varargs launch also passes it to PassThoughUrlGenerator as
     * the base of the generated URL.
     */
    public static final String EDITOR_URL = "/VideoEditorX/VideoEditor";
    /**
     * These key values match the literals used in launchEditorActivityWithData, so the editor can
     * read the extras with these constants; change both together.
     */
    public static final String EXTRA_EDITOR_DATA = "extra_editor_data";
    public static final String EXTRA_EDITOR_EYEFUL_DATA = "extra_editor_eyeful_data";

    public static final String EDITORX_VIDEO_TRIM_V2 = "/VideoEditorX/VideoTrimV2";
    private static final String BASE_URL = "/VideoEditorX/";
    /**
     * Paths are BASE_URL plus a suffix, so SERVICE resolves to "/VideoEditorX/EditorService".
     */
    public static final String SERVICE = BASE_URL + "EditorService";
    public static final String PROXY_MAIN_APP = BASE_URL + "EditorAppLifeCycle";
    public static final String PROXY_MAIN_ACTIVITY = BASE_URL + "MainActLifeCycle";
    public static final String EDITORX_TODO_INTERCEPTOR = BASE_URL + "todoInterceptorX";

    /**
     * Volatile so a write from one thread is seen by reads on any other.
     */
    public static volatile boolean sApplicationWorkDone;

    /**
     * Builds the pass-through URL from EDITOR_URL and objArr; z true finishes the caller once the
     * editor arrives.
     */
    public static void launchEditorActivity(Activity activity, boolean z, Object... objArr) {
        if (activity == null) {
            return;
        }
        getRouterBuilder(activity.getApplication(), EDITOR_URL).withString("EXTRA_PASS_THROUGH_URL", PassThoughUrlGenerator.generateUrl(EDITOR_URL, objArr)).withTransition(R.anim.anim_activity_enter, R.anim.anim_activity_exit).navigation(activity, getCallback(activity, z));
    }

    /**
     * Passes str through unchanged as the pass-through URL.
     */
    public static void launchEditorActivity(Activity activity, String str, boolean z) {
        if (activity == null) {
            return;
        }
        getRouterBuilder(activity.getApplication(), EDITOR_URL).withString("EXTRA_PASS_THROUGH_URL", str).withTransition(R.anim.anim_activity_enter, R.anim.anim_activity_exit).navigation(activity, getCallback(activity, z));
    }

    /**
     * Same as the URL overload, plus two serializable extras under the editor data keys.
     */
    public static void launchEditorActivityWithData(Activity activity, String str, Serializable serializable, Serializable serializable2, boolean z) {
        if (activity == null) {
            return;
        }
        getRouterBuilder(activity.getApplication(), EDITOR_URL).withString("EXTRA_PASS_THROUGH_URL", str).withSerializable("extra_editor_data", serializable).withSerializable("extra_editor_eyeful_data", serializable2).withTransition(R.anim.anim_activity_enter, R.anim.anim_activity_exit).navigation(activity, getCallback(activity, z));
    }

    // Finishes the launching activity once navigation arrives, if requested.
    private static NavigationCallback getCallback(final Activity activity, final boolean z) {
        return new NavigationCallback() {
            @Override
            public void onLost(Postcard postcard) {
            }

            @Override
            public void onFound(Postcard postcard) {
            }

            @Override
            public void onInterrupt(Postcard postcard) {
            }

            @Override
            public void onArrival(Postcard postcard) {
                Activity activity2 = activity;
                // Only onArrival acts, so a lost or interrupted route leaves the caller open; the
                // isFinishing check skips finishing an activity already closing.
                if (activity2 != null && !activity2.isFinishing() && z) {
                    activity.finish();
                }
            }
        };
    }

    /**
     * The request code i starts the trim screen for a result delivered back to activity; bundle
     * entries are added to the postcard as extras.
     */
    public static void launchVideoTrimV2Activity(Activity activity, Bundle bundle, int i) {
        if (activity == null) {
            return;
        }
        getRouterBuilder(activity.getApplication(), EDITORX_VIDEO_TRIM_V2).withTransition(R.anim.anim_activity_enter, R.anim.anim_activity_exit).with(bundle).navigation(activity, i);
    }

    public static String getFontTemplateMode() {
        EditorXService editorXService = BizServiceManager.getService(EditorXService.class);
        if (editorXService != null) {
            return editorXService.getFontTemplateMode();
        }
        return null;
    }

    public static Observable<Boolean> singleNeedIntercept(Activity activity, String str, long j) {
        EditorXService editorXService = BizServiceManager.getService(EditorXService.class);
        // With no service, a single false is emitted, so callers proceed without interception.
        return editorXService != null ? editorXService.singleNeedIntercept(activity, str, j) : Observable.just(false);
    }

    public static Drawable getIapIcon4TemplateCenter(long j) {
        EditorXService service = BizServiceManager.getService(EditorXService.class);
        return service != null ? service.getIapIcon4TemplateCenter(j) : null;
    }

    public static long ttidHexStrToLong(String str) {
        EditorXService service = BizServiceManager.getService(EditorXService.class);
        if (service != null) {
            return service.ttidHexStrToLong(str);
        }
        // -1 signals that no service was found to convert the id.
        return -1;
    }

    public static String ttidLongToHex(long j) {
        EditorXService service = BizServiceManager.getService(EditorXService.class);
        if (service != null) {
            return service.ttidLongToHex(j);
        }
        return null;
    }
}
