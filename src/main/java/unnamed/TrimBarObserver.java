/*
 * Timer observer scheduled by GuideController.onScrollStateChanged. It stores its Disposable as
 * the controller's subscription and, on completion, shows a TrimBarGuideFragment unless TRIM_BAR
 * was marked meanwhile. The step is marked only when that fragment is dismissed, through
 * TrimBarCallback, so repeated scrolls before dismissal can show it again.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 延时结束后若 TRIM_BAR 引导尚未展示，弹出 TrimBarGuideFragment。
 */
final class TrimBarObserver implements Observer {

    final GuideController controller;

    TrimBarObserver(GuideController controller) {
        this.controller = controller;
    }

    @Override
    public void onSubscribe(Disposable disposable) { controller.subscription = disposable; }

    @Override
    public void onNext(Object o) { }

    @Override
    public void onError(Throwable t) { }

    @Override
    public void onComplete() {
        if (GuideController.GuideStep.TRIM_BAR.shown) {
            return;
        }
        // Records the step before the fragment appears; the shown flag itself waits for dismissal.
        controller.currentGuide = GuideController.GuideStep.TRIM_BAR;
        TrimBarGuideFragment dialog = new TrimBarGuideFragment();
        dialog.setListener(new TrimBarCallback(this));
        dialog.show(((FragmentActivity) controller.context).getSupportFragmentManager());
    }
}
