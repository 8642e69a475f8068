/*
 * Full-screen interstitial for the campaign held in InterstitialEvents.instance.currentCampaign.
 * onCreate reports the show and picks a layout with or without a five-second skip countdown. It
 * then loads the banner image from the download cache or its URL, styles the call-to-action button
 * and reports an impression. The action button reports a click and opens the campaign link or a
 * store page for its app ID. The close button, back press and countdown end all go through
 * closeAd, which finishes the screen and reports a close. onDestroy cancels the timer and clears
 * currentCampaign.
 */
package com.solletor.videomakermaster.campaign;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanex.mobile.core.monitor.R;

import java.io.File;

import unnamed.BaseAct;
import unnamed.DownloadCache;
import unnamed.InterstitialEvents;
import unnamed.PackageChecker;
import com.bumptech.glide.Glide;

public class CampaignInsterstitialActivity extends BaseAct implements View.OnClickListener {
    private CountDownTimer countDownTimer;
    private VideoCampaign campaign;
    /**
     * Set from the counter_time extra. True selects the countdown layout and makes the screen
     * close itself after five seconds.
     */
    private boolean counterTime = false;

    /**
     * z becomes the counter_time extra that onCreate reads to choose the layout and the countdown.
     */
    public static void start(Context context, boolean z) {
        context.startActivity(new Intent(context, CampaignInsterstitialActivity.class).putExtra("counter_time", z).addFlags(268435456));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.counterTime = getIntent().getBooleanExtra("counter_time", false);
            // onAdShowed is reported before the campaign is checked, so a missing campaign still
            // produces a show followed by a close.
            InterstitialEvents.instance.onAdShowed();
            setContentView(this.counterTime ? 2131558453 : 2131558452);
            campaign = InterstitialEvents.instance.currentCampaign;
            ImageView imageView = (ImageView) findViewById(R.id.activity_chooser_view_content);
            View closeButton = findViewById(R.id.promote_share);
            Button actionButton = (Button) findViewById(R.id.actions);
            actionButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            if (this.counterTime) {
                TextView timerText = (TextView) findViewById(R.id.promo_text);
                // Ticks every second for five seconds, and j is the remaining time in ms. For
                // example, j=3400 shows SKIP (3), and a tick under 1000 ms shows SKIP AD.
                this.countDownTimer = new CountDownTimer(5000L, 1000L) {
                    @Override
                    public final void onTick(long j) {
                        try {
                            if (timerText == null) {
                                return;
                            }
                            if (j / 1000 == 0) {
                                timerText.setText("SKIP AD");
                            } else {
                                timerText.setText("SKIP (" + (j / 1000) + ")");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public final void onFinish() {
                        // closeAd is only called when the timer text view exists, so a countdown
                        // layout without promo_text never closes by itself.
                        if (timerText != null) {
                            timerText.setText("SKIP AD");
                            CampaignInsterstitialActivity.this.closeAd();
                        }
                    }
                };
                countDownTimer.start();
            }
            // With no campaign the screen closes and reports a close; no impression is reported.
            if (campaign == null) {
                finish();
                InterstitialEvents.instance.onAdClosed();
                return;
            } else {
                if (!TextUtils.isEmpty(campaign.getBannerInterstital())) {
                    String bannerInterstital = campaign.getBannerInterstital();
                    String appId = campaign.getAppId();
                    // The cache path is derived from the app ID, not from the banner URL. A cached
                    // file takes precedence, and the URL is used when the file is absent or Glide
                    // throws while starting the load.
                    File file = new File(DownloadCache.getCachePath(appId));
                    if (file.exists()) {
                        try {
                            Glide.with(imageView.getContext()).load(file).into(imageView);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("ImageHelper", "File not found!");
                            Glide.with(imageView.getContext()).load(bannerInterstital).into(imageView);
                        }
                    } else {
                        Log.e("ImageHelper", "File not found!");
                        Glide.with(imageView.getContext()).load(bannerInterstital).into(imageView);
                    }
                }
                VideoCampaign.CtaStyle ctaStyle = campaign.getCtaStyle();
                if (ctaStyle != null) {
                    // Color.parseColor throws on a malformed color string. The catch absorbs it,
                    // so the style steps after the failing one are skipped while earlier ones stay
                    // applied.
                    try {
                        if (!TextUtils.isEmpty(ctaStyle.text)) {
                            actionButton.setText(ctaStyle.text);
                        }
                        if (!TextUtils.isEmpty(ctaStyle.textColor)) {
                            actionButton.setTextColor(Color.parseColor(ctaStyle.textColor));
                        }
                        if (!TextUtils.isEmpty(ctaStyle.normalColor) && !TextUtils.isEmpty(ctaStyle.pressColor)) {
                            // The first state set matches pressed and takes pressColor; the empty
                            // set matches every other state and takes normalColor. Order matters
                            // because the first matching set wins.
                            actionButton.setBackgroundTintList(new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[0]}, new int[]{Color.parseColor(ctaStyle.pressColor), Color.parseColor(ctaStyle.normalColor)}));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached only with a campaign, after the image and button setup. An exception
            // anywhere in the outer try finishes the screen without reporting a close.
            InterstitialEvents.instance.onAdImpressed();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * The superclass is not called, so back always goes through closeAd and reports the close.
     */
    @Override
    public void onBackPressed() {
        closeAd();
    }

    /**
     * Single close path for the close button, back press and countdown end. It does not cancel the
     * timer; onDestroy does.
     */
    final void closeAd() {
        finish();
        InterstitialEvents.instance.onAdClosed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Clearing the shared campaign after the screen is gone means a later start without a new
        // campaign closes immediately in onCreate.
        InterstitialEvents.instance.currentCampaign = null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.actions) {
            InterstitialEvents.instance.onAdClicked();
            String appId;
            // A non-empty appLink takes priority over the store route and is opened as-is with a
            // VIEW intent.
            if (!TextUtils.isEmpty(campaign.getAppLink())) {
                appId = campaign.getAppLink();
                try {
                    Intent data = new Intent("android.intent.action.VIEW").addFlags(268435456);
                    data.setData(Uri.parse(appId));
                    startActivity(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                appId = campaign.getAppId();
                if (!TextUtils.isEmpty(appId)) {
                    // The referrer query is appended only when promoting another app. For example,
                    // com.example.app becomes com.example.app&referrer=..., which is carried in
                    // the market or web URL's query string.
                    if (!appId.equals(getPackageName())) {
                        appId = appId + "&referrer=utm_source%3Dstudio%26utm_medium%3Dcp%26utm_term%3Dcp%26utm_content%3Dstudio%26utm_campaign%3Dstudio_inapp";
                    }
                    Intent intent = new Intent("android.intent.action.VIEW").addFlags(268435456);
                    // Prefers the com.android.vending URL handler, then the com.google.market one,
                    // then the web store URL.
                    if (PackageChecker.isPackageInstalled("com.android.vending", this)) {
                        intent.setClassName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity");
                        intent.setData(Uri.parse("market://details?id=" + appId));
                    } else if (PackageChecker.isPackageInstalled("com.google.market", this)) {
                        intent.setClassName("com.google.market", "com.google.android.finsky.activities.LaunchUrlHandlerActivity");
                        intent.setData(Uri.parse("market://details?id=" + appId));
                    } else {
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appId));
                    }
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        // If the store activity cannot be started, this retries once with the web
                        // store URL.
                        Intent intent2 = new Intent("android.intent.action.VIEW").addFlags(268435456);
                        intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appId));
                        startActivity(intent2);
                        e.printStackTrace();
                    }
                }
            }
        } else if (view.getId() == R.id.promote_share) {
            closeAd();
        }
    }
}
