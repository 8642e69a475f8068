package unnamed;

import java.util.List;

/**
 * Runs importClips when subscribed and emits whether any clip was added.
 */
public final class EffectPanelPresenter$2 implements rrj<Boolean> {
    final EffectPanelPresenter presenter;
    final List val$clips;

    public EffectPanelPresenter$2(EffectPanelPresenter effectPanelPresenter, List list) {
        this.presenter = effectPanelPresenter;
        this.val$clips = list;
    }

    @Override
    public final void subscribe(Emitter2<Boolean> emitter2) {
        emitter2.onNext(Boolean.valueOf(this.presenter.importClips(this.val$clips)));
    }
}
