/*
 * Holds the view a presenter drives; detachView sets it to null.
 */
package unnamed;

public abstract class BasePresenter<T extends BaseView> {
    public T view;

    public void detachView() {
        this.view = null;
    }

    public void attachView(T view) {
        this.view = view;
    }
}
