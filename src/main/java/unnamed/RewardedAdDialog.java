/*
 * Dialog offering a reward for watching an ad or for upgrading to premium. Pressing watch asks
 * RewardedAdManager to load, shows a progress dialog and arms a 4500 ms timeout; whichever of load
 * completion or the timeout comes first dismisses the progress and runs hideDialog. hideDialog
 * shows the RewardedAdManager ad if loaded, else the Unity placement rw_export, else reports a
 * load failure. Results reach the caller's RewardCallback either from the RewardedAdManager
 * callback or from a Unity listener registered in the constructor and removed in onDismissed.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.solletor.videomakermaster.AppPremiumActivity;
import com.bradalio.widgetlib.R;

public final class RewardedAdDialog extends BaseDialog3 {
    private final Handler handler;
    private IUnityAdsListener adsListener;
    final RewardCallback callback;
    ProgressDialog loadingDialog;
    /**
     * Set by the first hideDialog call and never cleared, so one dialog makes at most one show
     * attempt even though both the load callback and the timeout reach hideDialog.
     */
    private boolean requestInFlight = false;
    /**
     * Unity placement id, fixed to rw_export by the constructor; the Unity listener matches any
     * finished placement whose id contains it.
     */
    String placement;
    final Activity activity;
    private boolean isPremium = false;

    public RewardedAdDialog(Context context, RewardCallback rewardCallback, boolean isPremium) {
        super(context);
        adsListener = new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                boolean shouldHandle;
                // Only placements whose id contains this dialog's placement are
                // handled.
                if (!placementId.contains(placement)) {
                    shouldHandle = false;
                } else {
                    shouldHandle = true;
                }

                // Only COMPLETED rewards and only SKIPPED cancels; any other finish state of a
                // matching placement calls neither a callback nor hideAsync.
                if ((shouldHandle) && (finishState == UnityAds.FinishState.COMPLETED)) {
                    if (callback != null) {
                        callback.onRewarded();
                    }
                    hideAsync();
                } else if ((shouldHandle) && (finishState == UnityAds.FinishState.SKIPPED)) {
                    if (callback != null) {
                        callback.onUserCanceled();
                    }
                    hideAsync();
                }
            }

            @Override
            public void onUnityAdsStart(String s) {
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                // Any Unity error counts as a load failure, whatever placement it concerns.
                if (callback != null) {
                    callback.onLoadFailed();
                }
                hideAsync();
            }
        };
        // A no-argument Handler binds to the constructing thread's Looper, so the dialog must be
        // built on a thread that has one, normally the main thread.
        this.handler = new Handler();
        this.placement = "rw_export";
        this.activity = ((Activity) context);
        this.callback = rewardCallback;
        UnityAds.addListener(adsListener);
        this.isPremium = isPremium;
    }

    private void showDialog() {
        // Dismisses the progress dialog only if it is showing, then attempts the ad; on the
        // timeout path the progress may already be gone.
        if ((loadingDialog != null) && (loadingDialog.isShowing())) {
            loadingDialog.dismiss();
        }
        this.hideDialog();
    }

    @Override
    public void onDismissed() {
        // Unregistering here pairs with addListener in the constructor, so a dismissed dialog
        // stops receiving Unity results.
        UnityAds.removeListener(this.adsListener);
        this.adsListener = null;
    }

    @Override
    protected View createContentView() {
        View unlockDialog = LayoutInflater.from(this.context).inflate(R.layout.rewarded_ad_dialog, null, false);
        View closeButton = unlockDialog.findViewById(R.id.close_btn_dialog_rewared_ad);
        View watchButton = unlockDialog.findViewById(R.id.watch_ads_btn);
        View upgradeBtn = unlockDialog.findViewById(R.id.upgrade_btn);
        TextView messageView = (TextView) unlockDialog.findViewById(R.id.rewardMessageView);
        closeButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick() {
                RewardedAdDialog.this.hideAsync();
                FirebaseEventLogger.getInstance().logEvent2("U_CLOSE_RW");
                if (RewardedAdDialog.this.callback != null) {
                    RewardedAdDialog.this.callback.onUserCanceled();
                }
            }
        });
        watchButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick() {
                FirebaseEventLogger.getInstance().logEvent2("U_WATCH_RW");
                // On true the dialog waits behind a progress dialog for the load listener or the
                // 4500 ms timeout; on false it calls hideDialog at once.
                if (RewardedAdManager.instance.loadAd(RewardedAdDialog.this.activity, new RewardedAdManager.AdLoadListener() {
                    @Override
                    public void onLoaded() {
                        RewardedAdDialog.this.hideDialogLoading(0L);
                    }

                    @Override
                    public void onLoadFailed() {
                        RewardedAdDialog.this.hideDialogLoading(0L);
                    }
                })) {
                    loadingDialog = new ProgressDialog(activity);
                    loadingDialog.setMessage(activity.getString(R.string.loading));
                    // The user cannot cancel the progress dialog, so only showDialog removes it.
                    loadingDialog.setCancelable(false);
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.show();
                    RewardedAdDialog.this.hideDialogLoading(4500L);
                    return;
                } else {
                    RewardedAdDialog.this.hideDialog();
                }
            }
        });
        // Premium users get no watch button and a subscription message instead of the reward
        // prompt.
        watchButton.setVisibility(this.isPremium ? View.GONE : View.VISIBLE);
        messageView.setText(this.isPremium ? R.string.reward_premium_subscription_info_msg : R.string.reward_dialog_message);
        upgradeBtn.setOnClickListener(this::onUpgradeClicked);
        return unlockDialog;
    }

    private void onUpgradeClicked(View view) {
        AppPremiumActivity.launch(this.context);
        FirebaseEventLogger.getInstance().logEvent2("U_DL_RW_TO_PRO_AC");
        hideAsync();
    }

    void hideDialog() {
        if (this.requestInFlight) {
            return;
        }
        this.requestInFlight = true;
        if (RewardedAdManager.instance.isLoaded()) {
            RewardedAdManager.instance.show((Activity) this.context, new RewardCallback() {
                @Override
                public void onRewarded() {
                    // Reward, load failure and user cancel hide the dialog before forwarding.
                    hideAsync();
                    if (callback != null) {
                        callback.onRewarded();
                    }
                }

                @Override
                public void onUserCanceled() {
                    hideAsync();
                    if (callback != null) {
                        callback.onUserCanceled();
                    }
                }

                @Override
                public void onLoadFailed() {
                    hideAsync();
                    if (callback != null) {
                        callback.onLoadFailed();
                    }
                }
            });
        } else if (!UnityAdProvider.instance.showPlacement((Activity) this.context, this.placement)) {
            // Reached only when neither network could show: the caller gets onLoadFailed and the
            // dialog hides. A true from showPlacement leaves the result to the Unity listener.
            if (this.callback != null) {
                this.callback.onLoadFailed();
            }
            this.hideAsync();
        }
    }

    // Short delays run at once, longer ones are posted to the handler.
    private void hideDialogLoading(long delay) {
        // With the 100 ms threshold, the 0 passed by the load listener runs at once, while the
        // 4500 ms timeout is posted.
        if (delay < 100L) {
            "hideDialogLoading:".concat(String.valueOf(delay));
            showDialog();
            return;
        }
        "hideDialogLoading: postDelay".concat(String.valueOf(delay));
        handler.postDelayed(() -> showDialog(), delay);
    }

    public interface RewardCallback {
        void onRewarded();

        void onUserCanceled();

        void onLoadFailed();
    }
}
