/*
 * Click callback that only calls updateSelectView(true) on its EffectFragment and ignores the
 * click data.
 */
package unnamed;

final class RefreshOnCallback implements ClickBinder.ClickListener {
    private final EffectFragment presenter;

    public RefreshOnCallback(EffectFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(Object data) {
        presenter.updateSelectView(true);
    }
}
