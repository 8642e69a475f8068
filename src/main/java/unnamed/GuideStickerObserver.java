/*
 * Timer observer for the EDIT_STICKER guide. It registers its Disposable as the controller's
 * subscription, so a later showGuides can cancel it. On completion it shows a TrimGuidePopup
 * between the start and end anchors of the sticker clip, passing both points in a Bundle.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.os.Bundle;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * EDIT_STICKER 引导：延时结束后，若贴纸两端锚点都在屏幕内则弹出贴纸编辑引导。
 */
public final class GuideStickerObserver implements Observer {

    final GuideController controller;
    final EffectClip clip;

    public GuideStickerObserver(GuideController controller, EffectClip clip) {
        this.controller = controller;
        this.clip = clip;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        controller.subscription = disposable;
    }

    @Override
    public void onNext(Object o) { }

    @Override
    public void onError(Throwable t) { }

    @Override
    public void onComplete() {
        // Rechecked when the timer fires, so a step marked during the delay is not shown.
        if (GuideController.GuideStep.EDIT_STICKER.shown) {
            return;
        }
        int[] endRight = controller.anchors.stickerEndAnchor(clip);
        int[] startRight = controller.anchors.stickerStartAnchor(clip);
        // 起点 x 不小于 0 且终点 x 不超过屏幕宽度时才展示
        if (startRight[0] < 0
                || endRight[0] > controller.context.getResources().getDisplayMetrics().widthPixels) {
            // On a 1080 px wide display, a start x of -5 or an end x of 1100 returns here; a start
            // of 20 with an end of 1080 goes on.
            return;
        }
        controller.currentGuide = GuideController.GuideStep.EDIT_STICKER;
        TrimGuidePopup dialog = new TrimGuidePopup();
        int leftX = startRight[0], leftY = startRight[1];
        int rightX = endRight[0], rightY = endRight[1];
        Bundle args = new Bundle();
        // These keys are what the popup receives: l holds the clip's start anchor, r its end
        // anchor.
        args.putInt("lx", leftX);
        args.putInt("ly", leftY);
        args.putInt("rx", rightX);
        args.putInt("ry", rightY);
        dialog.setArguments(args);
        dialog.listener = new TrimGuidePopup.Listener() {};
        // This only sets currentGuide; EDIT_STICKER is not marked shown here. context must be a
        // FragmentActivity.
        dialog.show(((FragmentActivity) controller.context).getSupportFragmentManager());
    }
}
