package unnamed;

/**
 * The screen side of a presenter (BasePresenter): each screen's view interface extends this.
 */
public interface BaseView {
}
