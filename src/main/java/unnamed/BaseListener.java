package unnamed;

/**
 * The view side of a presenter (MvpPresenter holds one).
 */
public interface BaseListener {
}
