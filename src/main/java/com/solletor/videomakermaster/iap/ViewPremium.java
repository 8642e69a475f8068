/*
 * Banner that advertises the premium upgrade and hides itself for premium users. On attach it
 * starts the background frame animation and shows either the normal banner or the sale banner.
 * During a sale it shows the sale image and a countdown to the sale's end; when the countdown
 * finishes it hides the timer and clears the sale. Detaching stops only the animation. A tap opens
 * the premium screen and records an analytics event, or shows a toast if the user is already
 * premium.
 */
package com.solletor.videomakermaster.iap;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;

import com.solletor.videomakermaster.AppPremiumActivity;
import com.solletor.videomakermaster.R;
import com.solletor.videomakermaster.iap.core.help.SaleEventModel;

import unnamed.AppConfig;
import unnamed.ConstraintContentBinding;
import unnamed.DataBindingUtil;
import unnamed.FirebaseEventLogger;
import unnamed.SalePromo;

public class ViewPremium extends FrameLayout implements View.OnClickListener {
    ConstraintContentBinding binding;
    private AnimationDrawable bannerAnimation;
    private CountDownTimer countDownTimer;

    public ViewPremium(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        binding = DataBindingUtil.a(LayoutInflater.from(context)
                , R.layout.iap_banner_view_premiun, this, true, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (isVisible && AppConfig.getInstance().isPremium()) {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // If the background is not an AnimationDrawable, the cast throws and is caught: the banner
        // stays static and the rest of attach still runs.
        try {
            setOnClickListener(this);
            bannerAnimation = (AnimationDrawable) binding.bannerView.getBackground();
            if (bannerAnimation != null) {
                // Crossfades between frames with a 500 ms fade-in and a 1000 ms fade-out.
                bannerAnimation.setEnterFadeDuration(500);
                bannerAnimation.setExitFadeDuration(1000);
                bannerAnimation.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs in its own try, so a failure in the animation block cannot stop the premium and
        // sale states from being applied.
        try {
            boolean premium = AppConfig.getInstance().isPremium();
            this.setVisibility(premium ? GONE : VISIBLE);
            if (premium) {
                return;
            }
            boolean isSale = SalePromo.isSaleActive();
            binding.normalBanner.setVisibility(isSale ? GONE : VISIBLE);
            binding.saleBanner.setVisibility(isSale ? VISIBLE : GONE);
            if (!isSale) {
                return;
            }
            SaleEventModel promo = SalePromo.getCurrentSale();
            // The sale percentage becomes the image's drawable level, so a level-aware drawable
            // can show different artwork for each discount.
            binding.saleImage.setImageLevel(promo.salePercent);
            // A sale whose end time has already passed shows no countdown, but the sale banner
            // stays up.
            long timeRemaining = promo.endDate - System.currentTimeMillis();
            if (timeRemaining > 0) {
                // Counts down in one-second ticks until the sale's end. A timer from an earlier
                // attach is replaced, not cancelled at detach, as its end is what clears the sale.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer(timeRemaining, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        try {
                            // For example, 3,725,400 ms left is 3725 s: 1 hour, 2 minutes and 5
                            // seconds, shown as " 01 : 02 : 05". Hours are not capped at 24, so a
                            // two-day sale shows 48 or more.
                            long leftDate = millisUntilFinished / 1000;
                            long leftHour = leftDate / 3600;
                            long min = leftDate % 3600 / 60;
                            long sec = leftDate % 60;
                            binding.countdownText.setText(" " + String.format("%02d : %02d : %02d", leftHour, min, sec));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        try {
                            binding.countdownText.setVisibility(GONE);
                            // Once the sale is cleared, the next attach shows the normal banner
                            // again.
                            SalePromo.clearSale();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            } else {
                binding.countdownText.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the frame animation so it does not keep cycling while the view is off-screen.
        if (bannerAnimation != null) {
            bannerAnimation.stop();
        }
    }

    @Override
    public void onClick(View view) {
        // Already-premium users only see a toast; everyone else is sent to the premium screen.
        if (AppConfig.getInstance().isPremium()) {
            Toast.makeText(getContext(), R.string.txt_log, Toast.LENGTH_SHORT).show();
        } else {
            AppPremiumActivity.launch(getContext());
            FirebaseEventLogger.getInstance().logEvent2("U_BANNER_PREMIUM");
        }
    }
}
