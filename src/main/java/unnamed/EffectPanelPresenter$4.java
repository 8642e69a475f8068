package unnamed;

/**
 * Forwards track events to tabListener after switching the view to the given tab. onTrackD leaves
 * the tab unchanged, and onReset reports a sort selection to the view first.
 */
public final class EffectPanelPresenter$4 implements TrackStateListener {
    final EffectPanelPresenter presenter;

    public EffectPanelPresenter$4(EffectPanelPresenter effectPanelPresenter) {
        this.presenter = effectPanelPresenter;
    }

    @Override
    public final void onTrackA(int tabType, boolean flag) {
        ((EditorToolView) this.presenter.getMvpView()).setTabType(tabType);
        if (this.presenter.tabListener != null) {
            this.presenter.tabListener.onTrackA(tabType, flag);
        }
    }

    @Override
    public final void onTrackB(int tabType, boolean flag) {
        ((EditorToolView) this.presenter.getMvpView()).setTabType(tabType);
        if (this.presenter.tabListener != null) {
            this.presenter.tabListener.onTrackB(tabType, flag);
        }
    }

    @Override
    public final void onTrackC(int tabType, boolean flag) {
        ((EditorToolView) this.presenter.getMvpView()).setTabType(tabType);
        if (this.presenter.tabListener != null) {
            this.presenter.tabListener.onTrackC(tabType, flag);
        }
    }

    @Override
    public final void onTrackD(int tabType, boolean flag) {
        if (this.presenter.tabListener != null) {
            this.presenter.tabListener.onTrackD(tabType, flag);
        }
    }

    @Override
    public final void onReset() {
        ((EditorToolView) this.presenter.getMvpView()).onSortSelected();
        if (this.presenter.tabListener != null) {
            this.presenter.tabListener.onReset();
        }
    }
}
