/*
 * Decides whether to ask the user for GDPR consent on the home screen and, if it asks, reports
 * completion once the host activity is back in the foreground. tryShow returns false with no UI
 * when the host is not a LifecycleOwner or consent is already recorded. Otherwise it shows an
 * in-place PrivacyAgreementView when AppStateModel reports China, or routes to a separate privacy
 * activity elsewhere. It then attaches one shared observer to the host's lifecycle, and that
 * observer detaches and calls notifyFinished on the first resume that follows a pause.
 * initAnalytics is a static entry that records consent, starts the behaviour SDK and, only for
 * China users who did not agree, runs extra analytics setup.
 */
package com.selvanex.teldedex.app.homepage.pop;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.text.TextUtils;

import com.selvanex.teldedex.R;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.VideoRouter;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.xiaojinzi.develop.DevelopHelper;

import java.util.HashMap;
import java.util.Map;

import unnamed.AgreeClickListener;
import unnamed.AnalyticsInitTask;
import unnamed.AnalyticsPrefs;
import unnamed.ServerAppConfig;
import unnamed.AppContextProvider;
import unnamed.CrashReporter;
import unnamed.DenyClickListener;
import unnamed.DismissCallback;
import unnamed.GdprHelper;
import unnamed.DebugLogger;
import unnamed.PaymentStrategy;
import unnamed.PrivacyAgreementView;
import unnamed.UserBehaviorSdk;

public final class HomeGdprConsentPopF extends PaymentStrategy {

    /**
     * Created once per pop and reused; every tryShow that reaches the attach step rebinds it to
     * the current host.
     */
    private ForGdprLifeCycleObserver lifeCycleObserver;

    /**
     * onResume finishes through popF, so the back-link is set here before any tryShow can attach
     * the observer.
     */
    public HomeGdprConsentPopF() {
        this.lifeCycleObserver = new ForGdprLifeCycleObserver();
        this.lifeCycleObserver.popF = this;
    }

    // Detaches itself and finishes the pop once the host resumes.
    class ForGdprLifeCycleObserver implements LifecycleObserver {
        /**
         * Remembered so onResume can remove the observer from the same lifecycle it was added to;
         * null until tryShow binds it.
         */
        private LifecycleOwner lifecycleOwner;
        /**
         * True means the next ON_RESUME is the one replayed by addObserver on an already-resumed
         * host and must be ignored.
         */
        private boolean resumeHandled;

        HomeGdprConsentPopF popF;

        ForGdprLifeCycleObserver() {
        }

        /**
         * Example: the host is resumed when the pop shows, so the flag starts true and the
         * replayed resume returns early; the host pauses while the consent UI is on top, the flag
         * drops to false, and the following resume detaches and finishes.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            // The flag is not cleared here; only a later ON_PAUSE clears it, so repeated resumes
            // without a pause stay ignored.
            if (this.resumeHandled) {
                return;
            }
            LifecycleOwner lifecycleProvider = this.lifecycleOwner;
            if (lifecycleProvider != null) {
                lifecycleProvider.getLifecycle().removeObserver(this);
            }
            popF.notifyFinished();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            this.resumeHandled = false;
        }
    }

    @Override
    public boolean tryShow(Activity activity) {
        // The completion logic needs a lifecycle to observe, so other hosts decline with false.
        if (!(activity instanceof LifecycleOwner)) {
            return false;
        }
        // Consent already recorded: no UI is shown and false tells the caller nothing was
        // displayed.
        if (AppStateModel.getInstance().isGDPRAgree()) {
            if (AppStateModel.getInstance().isGDPRAgree()) {
                DebugLogger.debug("GDPR enable userbehavior sdks");
                UserBehaviorSdk.init(activity.getApplicationContext());
            } else {
                ServerAppConfig config = ServerAppConfig.getConfig();
                boolean modeEnabled = true;
                if (config.behaviorMode != 1) {
                    modeEnabled = false;
                }
                if (!modeEnabled || !AppStateModel.getInstance().isInChina()) {
                    DebugLogger.debug("GDPR disable userbehavior sdks");
                }
            }
            AppStateModel.getInstance().isGDPRAgree();
            return false;
        }
        if (AppStateModel.getInstance().isInChina()) {
            // Consent state is read once, before the view exists, and the same value goes to both
            // button listeners.
            boolean isGdprConsent = GdprHelper.isConsent();
            // This cast requires every LifecycleOwner passed in to also be a FragmentActivity.
            // Otherwise it throws ClassCastException.
            final PrivacyAgreementView agreementView = new PrivacyAgreementView((FragmentActivity) activity);
            agreementView.model.negativeText = activity.getString(R.string.xiaoying_permission_deny);
            agreementView.model.positiveText = activity.getString(R.string.xiaoying_str_europe_sure_and_start);
            agreementView.model.positiveListener = new AgreeClickListener(this, activity, isGdprConsent);
            agreementView.model.negativeListener = new DenyClickListener(this, activity, isGdprConsent);
            agreementView.callback = new DismissCallback(this);
            agreementView.build();
        } else {
            VideoRouter.getRouterBuilder("/VideoCommunity/GdprPrivacyActivity/entry")
                    .withBoolean("intent_key_setting_mode", false).navigation(activity, 9528);
        }
        // The owner is bound before the state check and addObserver so that onResume can detach
        // from this host.
        ForGdprLifeCycleObserver forGdprLifeCycleObserver = this.lifeCycleObserver;
        LifecycleOwner lifecycleProvider = (LifecycleOwner) activity;
        forGdprLifeCycleObserver.lifecycleOwner = lifecycleProvider;
        // An owner that is already resumed replays ON_RESUME on add; that replay is skipped.
        forGdprLifeCycleObserver.resumeHandled =
                lifecycleProvider.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        lifecycleProvider.getLifecycle().addObserver(this.lifeCycleObserver);
        Map<String, String> hashMap = new HashMap<>(1);
        hashMap.put("name", "GDPR");
        AppContextProvider.getContext();
        return true;
    }

    /**
     * Consent is set to true whatever isGdpr says; the parameter only feeds the log line and the
     * check below.
     */
    public static void initAnalytics(boolean isGdpr) {
        GdprHelper.setConsent(true);
        GdprHelper.applyConsent();
        UserBehaviorSdk.init(AppContextProvider.getContext());
        DebugLogger.log("MMKVTest : 2 isChina = " + AppStateModel.getInstance().isInChina() + " , isAgree = " + isGdpr);
        // Continues only when in China and isGdpr is false; all other combinations stop after the
        // SDK init.
        if (!AppStateModel.getInstance().isInChina() || isGdpr) {
            return;
        }
        // Any exception in this setup goes to CrashReporter instead of reaching the caller.
        try {
            AnalyticsPrefs
                    .clear(AppContextProvider.getContext());
            AnalyticsPrefs
                    .setEnabled(AppContextProvider.getContext(), true);
            AppContextProvider.getContext();
            String mUid =
                    UserServiceProxy.getUserId();
            Map<String, Object> options = new HashMap<>();
            options.put("GAScreenID", R.xml.ga_screen_tracker);
            options.put("Flurry_API_key", "YOUR_FLURRY_API_KEY");
            options.put("ali_appkey", "YOUR_ALI_APP_KEY");
            options.put("ali_secret", "YOUR_ALI_SECRET");
            options.put("appkey_channel", "YOUR_APP_CHANNEL_KEY");
            if (!TextUtils.isEmpty(mUid)) {
                options.put("Flurry_User_ID", mUid);
            }
            DevelopHelper.INSTANCE.init();
            new AnalyticsInitTask();
            AppContextProvider.getContext();
        } catch (Exception ex) {
            CrashReporter.report(ex);
        }
    }

    public static void reportResult(String result) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("result", result);
    }
}
