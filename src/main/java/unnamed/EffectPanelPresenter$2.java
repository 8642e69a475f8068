package unnamed;

import java.util.List;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Runs importClips when subscribed and emits whether any clip was added.
 */
public final class EffectPanelPresenter$2 implements ObservableOnSubscribe<Boolean> {
    final EffectPanelPresenter presenter;
    final List val$clips;

    public EffectPanelPresenter$2(EffectPanelPresenter effectPanelPresenter, List list) {
        this.presenter = effectPanelPresenter;
        this.val$clips = list;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> emitter2) {
        emitter2.onNext(Boolean.valueOf(this.presenter.importClips(this.val$clips)));
    }
}
