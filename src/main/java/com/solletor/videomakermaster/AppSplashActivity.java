/*
 * Runs the splash screen: for non-premium users it starts loading several ad formats, plays a
 * Lottie animation, requires a one-time policy acceptance kept in preferences, then tries to show
 * one ad before opening MainActivity. Control reaches proceed either from the animation's end or
 * from the accept button; proceed waits one second and calls tryShowAds. That method either opens
 * the main screen at once or sets pendingNavigation so that onResume opens it when this activity
 * comes back to the foreground. Every exit goes through finishSplash, which finishes this
 * activity.
 */
package com.solletor.videomakermaster;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ironsource.mediationsdk.InterstitialManager;
import com.selvanex.teldedex.MainActivity;
import com.selvanex.teldedex.VideoMaster;
import com.selvanex.teldedex.YuMeApplication;
import com.selvanex.mobile.core.monitor.R;

import unnamed.AnalyticsInterstitialListener;
import unnamed.AppConfig;
import unnamed.AppOpenAdManager;
import unnamed.AppPrefs;
import unnamed.CampaignInterstitialLoader;
import unnamed.ConfigManager;
import unnamed.FacebookInterstitialAd;
import unnamed.HomeInterstitialManager;
import unnamed.InterstitialAdManager;
import unnamed.InterstitialEvents;
import unnamed.IrsHelper;
import unnamed.NativeAdRegistry;
import unnamed.SdkBootstrap;
import unnamed.SingletonFlag;
import unnamed.UnityAdProvider;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class AppSplashActivity extends AppCompatActivity {

    /**
     * Created while the activity is constructed on the main thread, so the delayed tryShowAds call
     * runs on the UI thread.
     */
    private final Handler handler = new Handler();
    private LottieAnimationView animationView;
    /**
     * Set only when tryShowAds has shown an ad; onResume clears it before navigating, so the main
     * screen is opened once per shown ad.
     */
    private boolean pendingNavigation = false;
    /**
     * Stays null for premium users, which is why tryShowAds null-checks it.
     */
    private CampaignInterstitialLoader adManager;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ConfigManager.getInstance().fetch();

        // Premium users skip every ad load here, and proceed checks the same flag so they never
        // reach tryShowAds.
        if (!AppConfig.getInstance().isPremiumUser()) {
            // Load the app open ad unless one is already available
            AppOpenAdManager appOpenAdManager = AppOpenAdManager.instance;
            // Any exception from the app-open load is only logged, so an ad failure does not stop
            // the splash.
            try {
                // A load starts only when app-open ads are enabled and none is held yet, so an ad
                // loaded earlier is reused.
                if (AppOpenAdManager.isEnabled() && !appOpenAdManager.isAdLoaded()) {
                    AdRequest request = AppOpenAdManager.buildAdRequest();
                    AppOpenAd.load(YuMeApplication.getAppContext(), "ca-app-pub-0000000000000000/0000000000", request, 1, appOpenAdManager.loadCallback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SdkBootstrap.initialize(this);
            HomeInterstitialManager homeInterstitialManager = HomeInterstitialManager.instance;
            try {
                if (HomeInterstitialManager.isHomeAdEnabled()) {
                    // Each splash creation replaces the shared slot with a new ad object and
                    // starts its load.
                    homeInterstitialManager.adSlot = new FacebookInterstitialAd("YOUR_PLACEMENT_ID");
                    homeInterstitialManager.adSlot.load(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            NativeAdRegistry.instance.preload(this, "NT_HOME");

            adManager = new CampaignInterstitialLoader(this);

            InterstitialEvents.instance.listener = new AnalyticsInterstitialListener("it_start");
            adManager.loadTopCampaign();

            InterstitialAdManager.instance.loadAd(this);
        }

        // The layout is set after the ad loads have started, so they run while the animation
        // plays.
        setContentView(R.layout.splash_act);

        animationView = findViewById(R.id.animationView);
        policyView = findViewById(R.id.policyView);
        AppPrefs shp = AppPrefs.getInstance(this);
        View btnAccept = findViewById(R.id.btn_accept_policy);
        // Accepting hides the panel and stores the flag, so later launches go straight to proceed
        // when the animation ends.
        btnAccept.setOnClickListener(v -> {
            policyView.setVisibility(View.GONE);
            shp.prefs.edit().putBoolean("accept_policy", true).apply();
            proceed();
        });
        String moreInterest = getString(R.string.abc_menu_sym_shortcut_label);
        String intro = getString(R.string.abc_searchview_description_search).trim();
        SpannableStringBuilder info = new SpannableStringBuilder(intro);
        // Applied while the builder still holds only the intro text, so the colour is meant for
        // the intro and not the link.
        info.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.splash_des)), 0, info.length(), 0);
        info.append(" ");
        info.append(moreInterest.trim());
        // The span is placed at the end of the builder, over the appended link text, and opens the
        // policy screen when tapped.
        info.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(AppSplashActivity.this, AppPolicyActivity.class));
            }
        }, info.length() - moreInterest.length(), info.length(), 0);
        TextView mDesc = findViewById(R.id.tvContent);
        // LinkMovementMethod makes the ClickableSpan react to taps, and highlight colour 0 is
        // transparent, so a tap leaves no highlight.
        mDesc.setMovementMethod(LinkMovementMethod.getInstance());
        mDesc.setHighlightColor(0);
        mDesc.setText(info, TextView.BufferType.SPANNABLE);

        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animator) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                // The policy gate is checked only when the animation ends. Users who have not
                // accepted see the panel and can continue only through the accept button.
                if (shp.prefs.getBoolean("accept_policy", false)) {
                    proceed();
                } else
                    policyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {
            }
        });
        try {
            // getData() is null when the launch intent has no URI; the resulting exception is
            // caught and only logged.
            String deeplink = getIntent().getData().toString();
            if (deeplink.contains("yume")) {
                SingletonFlag.getInstance().enabled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.selvanex.mobile.platform.mediasource.MediaSource.handleIntent(this);
        VideoMaster.checkNetworkAndWarn(AppSplashActivity.this);
    }

    /**
     * Assigned in onCreate before the listeners that read it can run.
     */
    View policyView;

    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    /**
     * Premium users go straight to the main screen; all others get a one-second delay before the
     * ad attempt.
     */
    final void proceed() {
        if (AppConfig.getInstance().isPremiumUser()) {
            finishSplash();
        } else {
            handler.postDelayed(() -> tryShowAds(), 1000);
        }
    }

    /**
     * Tries the ad sources in a fixed order and stops at the first that applies. A ready home
     * interstitial is not shown here: the splash finishes and leaves that ad loaded.
     */
    private void tryShowAds() {
        // 1. Try App Open
        if (AppOpenAdManager.instance.show(this)) {
            pendingNavigation = true;
            return;
        }
        // 2. Try Home Interstitial
        if (HomeInterstitialManager.instance.isAdReady()) {
            finishSplash();
            return;
        }
        // 3. Try interstitial
        boolean shown = false;
        if (InterstitialManager.getInstance().isReady()) {
            InterstitialManager.getInstance().show("Startup");
            shown = true;
        }
        boolean unityShown = false;
        // Despite its name, unityShown means that some full-screen ad counts as shown. Example: if
        // the interstitial was shown and IRS is enabled, Unity is skipped. If IRS is off, Unity is
        // still tried, and navigation waits only if Unity reports a show.
        if (shown && IrsHelper.isIrsEnabled()) {
            unityShown = true;
        } else {
            if (UnityAdProvider.instance.show(this)) {
                unityShown = true;
            }
        }
        if (unityShown) {
            pendingNavigation = true;
            return;
        }
        // A non-null campaign means the loader has something to show, so it is shown and
        // navigation waits for onResume.
        if (adManager != null && adManager.campaign != null) {
            adManager.showInterstitial();
            pendingNavigation = true;
            return;
        }
        finishSplash();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (pendingNavigation) {
            pendingNavigation = false;
            // Runs only after a splash ad was shown, and switches the shared home interstitial
            // flag off before the main screen opens.
            HomeInterstitialManager.instance.enabled = false;
            finishSplash();
        }
    }

    private void finishSplash() {
        // Stops a still-running animation before leaving, for example when an ad path finishes
        // before the animation does.
        if (animationView != null && animationView.isAnimating()) {
            animationView.cancelAnimation();
        }
        openMainActivity();
    }
}
