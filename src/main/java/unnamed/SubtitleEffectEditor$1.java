package unnamed;

import com.selvanex.mobile.engine.entity.VeRange;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for emitted VeRange values. Errors and completion are ignored.
 */
public final class SubtitleEffectEditor$1 implements Observer {
    final SubtitleEffectEditor this$0;

    public SubtitleEffectEditor$1(SubtitleEffectEditor subtitleEffectEditor) {
        this.this$0 = subtitleEffectEditor;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // Each disposable is collected so disposeSubscription() can cancel it. subscription must
        // be set before subscribing.
        this.this$0.subscription.add(disposable);
    }

    @Override
    public final void onError(Throwable th) {
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onNext(Object obj) {
        VeRange changedRange = (VeRange) obj;
        // A null range triggers neither the notification nor the seek.
        if (this$0.templateIssueType != null && changedRange != null) {
            this$0.templateIssueType.notifyKeyframeChanged(new KeyframeItem(1, this$0.getCurrentPosition(), 3));
            // Seeks to the emitted range and positions playback at its start.
            this$0.seekToRange(changedRange.getmPosition(), changedRange.getmTimeLength(), true, changedRange.getmPosition());
        }
    }
}
