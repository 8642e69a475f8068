/*
 * Base for a tab view: the constructor inflates the layout named by getLayoutId into rootView with
 * no parent, creates viewState, then calls initView, so initView can already use both.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseTabView {
    protected CompositeDisposable viewState;

    public View rootView;

    public BaseTabView(Context context) {
        // Runs inside the superclass constructor, so getLayoutId must not depend on subclass
        // fields, which are still unset here.
        this.rootView = View.inflate(context, getLayoutId(), null);
        viewState = new CompositeDisposable();
        this.initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();


    public void onResume() {
    }

    public void onPause() {

    }

    public void onAttached() {

    }

    /**
     * The tab leaves its board for good: the subscriptions it kept in viewState end.
     */
    public void detach() {
        viewState.dispose();
    }

    public boolean interceptsBack() {
        return false;
    }
}
