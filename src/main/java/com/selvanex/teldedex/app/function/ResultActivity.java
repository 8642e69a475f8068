/*
 * Shows a finished output file with its path, a blurred circular cover, share and open buttons, a
 * one-time rating prompt and a native ad slot. Launches go through startResult, which passes the
 * path in the "project_path" extra. Leaving by back or home first asks EditInterstitialGate, and
 * when it returns true the exit is held in a flag and completed in onResume once the activity is
 * back in the foreground.
 */
package com.selvanex.teldedex.app.function;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bradalio.widgetlib.R;

import java.util.ArrayList;
import java.util.Collections;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import unnamed.BlurTransformation;
import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.ModuleNavigatorImpl;
import androidx.databinding.DataBindingUtil;
import unnamed.AppPrefs;
import unnamed.AppSystemUtils;
import unnamed.FeedbackPopup;
import unnamed.TimedFile;
import unnamed.SafeClickListener;
import unnamed.EditInterstitialGate;
import unnamed.NativeAdRegistry;
import unnamed.PremiumBindingBase;
import unnamed.FirebaseEventLogger;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

public class ResultActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called with the "before" tag as the page opens, and its result is not used here, whereas
        // the "after" checks below decide whether leaving is postponed.
        EditInterstitialGate.instance.canShowResultInterstitial(this, "before");
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_result_expr, null, false);
        setContentView(binding.getRoot());
        // Read once here, and the cover load, share and open actions below all reuse this field.
        projectPath = getIntent().getStringExtra("project_path");
        binding.pathText.setText(projectPath);
        AppPrefs prefs = AppPrefs.getInstance(this);

        // The lambda captures prefs, so onRatingChosen writes to the same AppPrefs instance that
        // the next line reads.
        binding.ratingView.setCallback(rating -> onRatingChosen(prefs, rating));
        // After markRateApp has run, isRateApp is true, so later openings of this page keep the
        // rating card hidden.
        binding.rateLayout.setVisibility(prefs.isRateApp() ? View.GONE : View.VISIBLE);

        binding.backButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick() {
                onBackPressed();
            }
        });

        binding.homeButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick() {
                // A true result means an interstitial is taking the screen, so returnHome is
                // postponed to onResume instead of running beneath it.
                if (EditInterstitialGate.instance.canShowResultInterstitial(ResultActivity.this, "after")) {
                    reloadOnResume = true;
                    return;
                }
                returnHome();
            }
        });

        // CircleCrop runs before the blur, in array order, and the default cover shows both while
        // loading and when the path cannot be loaded.
        Glide.with(this).load(projectPath).apply(new RequestOptions().transform(new Transformation[]{new CircleCrop(), new BlurTransformation()}))
                .placeholder(R.drawable.gallery_default_pic_cover)
                .error(R.drawable.gallery_default_pic_cover).into(binding.coverImage);

        binding.shareButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick() {
                // The single file URI is wrapped in a mutable ArrayList because the share call
                // takes a list.
                AppSystemUtils.shareFiles(ResultActivity.this,
                        new ArrayList<>(Collections.singletonList(AppSystemUtils.getFileUri(ResultActivity.this, projectPath))));
            }
        });

        binding.openButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick() {
                AppSystemUtils.openFile(ResultActivity.this, new TimedFile(projectPath));
            }
        });
        // Paths ending in ".gif" get no open button, which leaves only sharing for them.
        binding.openButton.setVisibility(projectPath.endsWith(".gif") ? View.GONE : View.VISIBLE);
        // Ad rendering errors are caught so a failure in the ad slot cannot abort onCreate after
        // the rest of the page is built.
        try {
            NativeAdRegistry.instance.renderInto(binding.adContainer, "NT_RESULT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startResult(Context ctx, String path) {
        // A null context or an empty path returns without starting anything, leaving only a log
        // entry.
        if (ctx == null || TextUtils.isEmpty(path)) {
            Log.e("ResultActivity", "Context or path is null ");
            return;
        }
        Log.e("ResultActivity", "ok: " + path);
        ctx.startActivity(new Intent(ctx, ResultActivity.class).putExtra("project_path", path));
    }

    private void onRatingChosen(AppPrefs prefs, int rating) {
        // The choice is recorded before branching, so the prompt stays dismissed whichever rating
        // was picked.
        prefs.markRateApp();
        binding.rateLayout.setVisibility(View.GONE);
        // Ratings up to 4, e.g. 3, open the feedback popup, and anything higher, e.g. 5, opens the
        // store listing for this package.
        if (rating <= 4) {
            new FeedbackPopup(this, rating).show();
        } else {
            AppSystemUtils.openInStore(this, getPackageName());
        }
    }

    private PremiumBindingBase binding;

    // Set when an interstitial was shown; the pending action runs on the next onResume.
    private boolean reloadOnResume = false;
    /**
     * Back-press counterpart of reloadOnResume, and when it is true onResume calls exitPage.
     */
    private boolean finishOnResume = false;
    private String projectPath;

    /**
     * Leaves through openAltPage without posting reload_data, unlike returnHome.
     */
    private void exitPage() {
        ModuleNavigatorImpl.INSTANCE.openAltPage();
        finish();
    }

    private void returnHome() {
        FirebaseEventLogger.getInstance().logEvent2("RESULT_TO_HOME");
        // The "reload_data" string is posted on the default EventBus before this screen finishes,
        // for any subscriber listening for it.
        EventBus.getDefault().post("reload_data");
        ModuleNavigatorImpl.INSTANCE.openSubPage();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Each flag is cleared before its action runs, so a deferred exit happens once even if
            // onResume fires again.
            if (reloadOnResume) {
                reloadOnResume = false;
                returnHome();
            }

            if (finishOnResume) {
                finishOnResume = false;
                exitPage();
            }
            // VIP status is re-read on every resume, not once in onCreate, so both ad views follow
            // the current status each time the page reappears.
            findViewById(R.id.remove_ad).setVisibility(AppConfig.getInstance().isVip() ? View.GONE : View.VISIBLE);
            binding.adContainer.setVisibility(AppConfig.getInstance().isVip() ? View.GONE : View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Same as the home button, where a true result defers exitPage to onResume through
        // finishOnResume.
        if (EditInterstitialGate.instance.canShowResultInterstitial(this, "after")) {
            finishOnResume = true;
            return;
        }
        exitPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
