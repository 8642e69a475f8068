/*
 * Clickable notice that is hidden on attach and later shown or hidden by Toggle events from the
 * default EventBus; a tap opens the premium screen. It registers with the bus while attached and
 * unregisters on detach. Premium users keep it hidden, both when an event arrives and whenever the
 * view becomes visible.
 */
package com.solletor.videomakermaster.iap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.solletor.videomakermaster.AppPremiumActivity;
import com.solletor.videomakermaster.R;

import unnamed.AppConfig;
import unnamed.Toggle;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VipNoticeView extends RelativeLayout implements View.OnClickListener {
    public VipNoticeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        inflate(getContext(), R.layout.vip_alert, this);
        setOnClickListener(this);
        if (AppConfig.getInstance().isPremium()) {
            setVisibility(GONE);
        }
        setVisibility(GONE);
        // The isRegistered check stops a second registration on a repeated attach, which EventBus
        // would otherwise reject for the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops Toggle events from reaching a view that is no longer on
        // screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void receiverEvent(Toggle toggle) {
        // Premium status overrides the event, so a Toggle with enabled set to true still leaves
        // the notice hidden for premium users.
        if (AppConfig.getInstance().isPremium()) {
            setVisibility(GONE);
        } else {
            setVisibility(toggle.enabled ? VISIBLE : GONE);
        }
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (isVisible && AppConfig.getInstance().isPremium()) {
            setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        AppPremiumActivity.launch(getContext());
    }
}
