package unnamed;

/**
 * Subclasses add their subscriptions here so they share one owner.
 */
public class BaseViewModel extends oe {
    final rij disposables = new rij();
}
