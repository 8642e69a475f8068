/*
 * Observable holder that turns a list of items into one view per item through the subclass's
 * createView, and announces each replacement.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;

public abstract class ViewListObservable<T extends View, E> extends Observable {
    protected Context context;
    protected List<E> data;
    java.util.Observer observer;
    protected List<T> views;

    protected abstract T createView(E item);

    public ViewListObservable(Context context) {
        this.context = context;
    }

    final boolean hasObserver() {
        return this.observer != null;
    }

    protected final List<T> getViews() {
        if (this.views == null) {
            return Collections.EMPTY_LIST;
        }
        return this.views;
    }

    public final void setData(List<E> list) {
        // A null list is ignored, and the previous data and views stay in place.
        if (list != null) {
            this.data = list;
            this.views = new ArrayList<>();
            for (int i = 0; i < this.data.size(); i++) {
                T view = createView(this.data.get(i));
                this.views.add(view);
            }
            if (hasObserver()) {
                setChanged();
                // The notice goes out only when the package-private observer field is set;
                // observers added with addObserver receive UPDATE_DATA as the argument.
                notifyObservers("UPDATE_DATA");
            }
        }
    }
}
