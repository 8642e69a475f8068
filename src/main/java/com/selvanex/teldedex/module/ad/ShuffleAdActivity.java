/*
 * Shows a reward ad in full screen through the controller returned by
 * RewardAdManager.getAdController(). onCreate reads the gif-box flag, wires up the views, prepares
 * the controller and starts the first load. Each load hides the ad area and buttons, shows a
 * loading image, counts the attempt, asks the controller to load and shows the close button 3
 * seconds later. Closing the screen logs an extra event when it was opened from the gif box,
 * onStop logs the bucketed load count, and onDestroy clears the handler and applies style 9 to the
 * controller.
 */
package com.selvanex.teldedex.module.ad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import unnamed.AdCallback;
import unnamed.AdHostManager;
import unnamed.AdViewController;
import unnamed.IapAdPrefs;
import unnamed.GlideImageLoader;
import unnamed.RewardAdManager;

public class ShuffleAdActivity extends Activity implements View.OnClickListener {
    private Handler handler;
    private ImageView refreshButton;
    private DynamicLoadingImageView loadingView;
    private RelativeLayout container;
    private View closeButton;
    /**
     * Counts the load requests made by this instance; onCreate's reloadAd call makes it at least
     * 1.
     */
    private int adCount = 0;
    private boolean fromGifBox = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.iap_ad_act_shuffle);
        IapAdPrefs.getInstance();
        fromGifBox = IapAdPrefs.getBoolean("is_from_gif_box");
        // Must be set before reloadAd runs at the end of onCreate, because reloadAd posts to it.
        handler = new ActivityHandler(this);
        refreshButton = (ImageView) findViewById(R.id.shuffle_ad_refresh);
        loadingView = (DynamicLoadingImageView) findViewById(R.id.shuffle_ad_loading_view);
        GlideImageLoader.loadImage(R.drawable.iap_ad_bg_shuffle_gif_loading, loadingView);
        container = (RelativeLayout) findViewById(R.id.shuffle_ad_container);
        closeButton = findViewById(R.id.shuffle_ad_close_btn);
        container.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
        refreshButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        AdViewController spaceIdBase = RewardAdManager.getAdController();
        // the callback instance is created but not registered anywhere
        new AdCallback() {
        };
        // The controller is prepared before the first loadAd call inside reloadAd.
        spaceIdBase.prepare();
        reloadAd();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Map hashMap = new HashMap();
        // Groups the count into buckets: 0 to 5 are sent as the exact number, 6 to 10 as "6-10"
        // and 11 or more as ">10". For example, 7 loads are sent as "6-10".
        hashMap.put("count", this.adCount < 6 ? String.valueOf(this.adCount) : this.adCount < 11 ? "6-10" : ">10");
        AdHostManager.logEvent(hashMap);
    }

    private void reloadAd() {
        container.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        adCount++;
        RewardAdManager.getAdController().loadAd();
        // The close button appears 3000 ms after each load request, whether or not an ad has shown
        // by then.
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                closeButton.setVisibility(View.VISIBLE);
            }
        }, 3000L);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(refreshButton)) {
            reloadAd();
        } else if (view.equals(closeButton)) {
            // The "type" "910" event is logged only when the activity was opened from the gif box;
            // the activity finishes in both cases.
            if (fromGifBox) {
                Map hashMap = new HashMap();
                hashMap.put("type", "910");
                AdHostManager.logEvent(hashMap);
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes any pending message 1002 so no queued show request reaches the controller
            // after destruction.
            handler.removeMessages(1002);
            handler = null;
        }
        RewardAdManager.getAdController().applyStyle(9);
    }

    static final class ActivityHandler extends Handler {
        /**
         * Holds the activity only weakly, so the handler does not keep it alive; a message that
         * arrives after the activity has been collected is dropped by the null check.
         */
        private WeakReference<ShuffleAdActivity> activityRef;

        public ActivityHandler(ShuffleAdActivity shuffleAdActivity) {
            activityRef = new WeakReference(shuffleAdActivity);
        }

        @Override
        public final void handleMessage(Message message) {
            ShuffleAdActivity shuffleAdActivity = (ShuffleAdActivity) activityRef.get();
            if (shuffleAdActivity != null) {
                // Message 1002 clears any further queued 1002 messages before calling showAd, so
                // the ad is shown once; 1103 finishes the activity, and any other code is ignored.
                switch (message.what) {
                    case 1002:
                        removeMessages(1002);
                        RewardAdManager.getAdController().showAd();
                        return;
                    case 1103:
                        shuffleAdActivity.finish();
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
