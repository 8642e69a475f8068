package unnamed;

/**
 * Presenter that AccountBindAdapter sets on every list row binding.
 */
public final class AccountBindActions {

    public int bindCount;
}
