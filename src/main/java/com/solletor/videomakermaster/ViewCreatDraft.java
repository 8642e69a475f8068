/*
 * Text view that, when tapped, runs a navigator action on its hosting activity and then posts the
 * string event "reload_data" on the default EventBus.
 */
package com.solletor.videomakermaster;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.AppNavigatorImpl;
import org.greenrobot.eventbus.EventBus;

public class ViewCreatDraft extends androidx.appcompat.widget.AppCompatTextView implements android.view.View.OnClickListener {

    public ViewCreatDraft(Context context, AttributeSet attr) {
        super(context, attr);
        setOnClickListener(this);
    }

    @Override
    public void onClick(final android.view.View view) {
        // The cast requires the view's context to be an Activity itself; any other context throws
        // ClassCastException here.
        AppNavigatorImpl.INSTANCE.runTodo401((Activity) getContext());
        EventBus.getDefault().post("reload_data");
    }
}
