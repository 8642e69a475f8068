package unnamed;

/**
 * Holds a settable name and returns a board presenter through getModel.
 */
public interface EffectInfoHolder {
    void setName(String name);

    String getName();

    BaseEffectBoardPresenter getModel();
}
