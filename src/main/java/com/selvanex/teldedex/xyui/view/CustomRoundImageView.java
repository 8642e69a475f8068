/*
 * Round avatar with a play overlay. setState switches between three looks: a default one with the
 * overlay hidden, playing with the avatar spinning, and paused with the spin held. The animator is
 * created lazily, released on detach and rebuilt on reattach when the last state was playing.
 */
package com.selvanex.teldedex.xyui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import com.selvanex.teldedex.R;

public class CustomRoundImageView extends FrameLayout {
    private View avatarBg;
    private DynamicLoadingImageView avatar;
    private View playMask;
    private ImageView playIcon;
    private ObjectAnimator rotateAnimator;
    /**
     * Last value passed to setState, read again on reattach; assigning it directly changes nothing
     * on screen.
     */
    public int state = 1;

    public CustomRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(getContext(), R.layout.xyui_view_custom_round_image, this);
        avatarBg = view.findViewById(R.id.xyui_round_img_avatar_bg);
        avatar = (DynamicLoadingImageView) view.findViewById(R.id.xyui_round_img_avatar);
        playMask = view.findViewById(R.id.xyui_round_img_play_mask);
        playIcon = (ImageView) view.findViewById(R.id.xyui_round_img_play);
        avatar.setOval(true);
    }

    // State 1: Default
    // State 2: play
    // State 3: pause
    public void setState(int state) {
        // Values other than 1, 2 or 3 change nothing on screen, but they are still stored in state
        // below.
        switch (state) {
            case 1:
                setViewState(false);
                if (rotateAnimator != null) {
                    // Rotation goes back to 0 so the avatar is left upright once the animator is
                    // dropped.
                    avatar.setRotation(0);
                    rotateAnimator.cancel();
                    rotateAnimator = null;
                }
                break;
            case 2:
                setViewState(true);
                playIcon.setSelected(false);
                if (rotateAnimator == null) {
                    // One full turn every 5000 ms at constant speed, restarting from 0 without
                    // end.
                    rotateAnimator = ObjectAnimator.ofFloat(avatar, "rotation", 0, 360f);
                    rotateAnimator.setDuration(5*1000);
                    rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
                    rotateAnimator.setInterpolator(new LinearInterpolator());
                    rotateAnimator.start();
                } else {
                    // Continues a paused spin from its current angle instead of starting over.
                    rotateAnimator.resume();
                }
                break;
            case 3:
                setViewState(true);
                playIcon.setSelected(true);
                if (rotateAnimator != null) {
                    // With no animator yet, pausing shows the overlay but nothing spins.
                    rotateAnimator.pause();
                }
                break;
            default:
                break;
        }
        this.state = state;
    }

    private void setViewState(boolean isLoading) {
        avatarBg.setVisibility(isLoading?View.VISIBLE:View.GONE);
        playMask.setVisibility(isLoading?View.VISIBLE:View.GONE);
        playIcon.setVisibility(isLoading?View.VISIBLE:View.GONE);
    }

    public DynamicLoadingImageView getImageView() {
        return avatar;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach drops the animator, so a view still in state 2 starts a new spin from 0 when
        // attached again.
        if (state == 2 && rotateAnimator == null) {
            setState(2);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the endless animation once the view leaves the window.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        super.onDetachedFromWindow();
    }
}
