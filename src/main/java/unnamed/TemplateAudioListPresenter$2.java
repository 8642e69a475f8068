package unnamed;

import io.reactivex.functions.Function;

public final class TemplateAudioListPresenter$2 implements Function {
    final TemplateAudioListPresenter presenter;

    @Override
    public Object apply(Object o) throws Exception {
        // The input is ignored. Each call runs a fresh repository query with the presenter's
        // context.
        return TemplateAudioRepository.Companion.getInstance().queryAudioList(presenter.context);
    }

    public TemplateAudioListPresenter$2(TemplateAudioListPresenter presenter) {
        this.presenter = presenter;
    }
}
