/*
 * Two-button on/off toggle for subtitle animation. Tapping a button gives it the chosen
 * background, gives the other the unchosen one, and reports the new state to the callback: off
 * reports false, on reports true. setAnimationStatus applies the same backgrounds without calling
 * the callback, so it can mirror an existing state without echoing it back.
 */
package com.selvanex.teldedex.editorx.board.effect.subtitle.tabview.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.ClickBinder;
import com.selvanex.teldedex.R;

public class AnimationView extends LinearLayout {
    /**
     * May be null; taps made before setCallback only change the button backgrounds.
     */
    private AnimationCallback callback;
    private Button offButton;

    private Button onButton;

    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View rootView = LayoutInflater.from(context).inflate(R.layout.editorx_effect_subtitle_animation_view, this, true);
        offButton = (Button) rootView.findViewById(R.id.btn_off);
        onButton = (Button) rootView.findViewById(R.id.btn_on);
        // An empty click listener makes this layout clickable, so it consumes taps instead of
        // letting them fall through to views behind it.
        findViewById(R.id.layout_click).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //do nothing
            }
        });

        // The clicked view is passed to select but not used; the outcome depends only on which
        // button the listener was bound to.
        ClickBinder.bind(new ClickBinder.ClickListener(){
            @Override
            public void handleClick(Object view) {
                select((View) view);
            }

            public void select(View view) {
                offButton.setBackgroundResource(R.drawable.editorx_shape_subtitle_shadow_choose);
                onButton.setBackgroundResource(R.drawable.editorx_shape_subtitle_shadow_unchoose);
                if (callback != null) {
                    callback.onAnimationChanged(false);
                }
            }
        }, offButton);

        ClickBinder.bind(new ClickBinder.ClickListener(){
            @Override
            public void handleClick(Object view) {
                select((View) view);
            }

            public void select(View view) {
                offButton.setBackgroundResource(R.drawable.editorx_shape_subtitle_shadow_unchoose);
                onButton.setBackgroundResource(R.drawable.editorx_shape_subtitle_shadow_choose);
                if (callback != null) {
                    callback.onAnimationChanged(true);
                }
            }
        }, onButton);
    }

    /**
     * true selects the on button and false the off button, the same backgrounds the click handlers
     * set, but no callback is fired.
     */
    public void setAnimationStatus(boolean status) {
        if (status) {
            offButton.setBackgroundResource(R.drawable.editorx_shape_subtitle_shadow_unchoose);
            onButton.setBackgroundResource(R.drawable.editorx_shape_subtitle_shadow_choose);
        } else {
            offButton.setBackgroundResource(R.drawable.editorx_shape_subtitle_shadow_choose);
            onButton.setBackgroundResource(R.drawable.editorx_shape_subtitle_shadow_unchoose);
        }
    }

    public void setCallback(AnimationCallback callback) {
        this.callback = callback;
    }

    public interface AnimationCallback {
        void onAnimationChanged(boolean isOn);
    }
}
