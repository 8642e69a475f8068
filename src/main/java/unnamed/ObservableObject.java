/*
 * Keeps a lazily created callback registry and forwards change notifications to it. notifyChange
 * dispatches with field id 0 for the whole object.
 */
package unnamed;

public class ObservableObject implements ObservableProperty {
    /**
     * transient keeps the registry out of Java serialization.
     */
    private transient ItemActionAdapter mCallbacks;

    @Override
    public void addOnPropertyChangedCallback(ObservableProperty.OnPropertyChangedCallback onPropertyChangedCallback) {
        // Only the lazy creation and the null checks are synchronized; add, remove and dispatch
        // run on the registry outside the lock.
        synchronized (this) {
            if (mCallbacks == null) {
                mCallbacks = new ItemActionAdapter();
            }
        }
        mCallbacks.add(onPropertyChangedCallback);
    }

    @Override
    public void removeOnPropertyChangedCallback(ObservableProperty.OnPropertyChangedCallback onPropertyChangedCallback) {
        synchronized (this) {
            if (mCallbacks == null) {
                return;
            }
        }
        mCallbacks.remove(onPropertyChangedCallback);
    }

    /**
     * Notifies listeners that all properties of this instance have changed.
     */
    public void notifyChange() {
        synchronized (this) {
            if (mCallbacks == null) {
                return;
            }
        }
        mCallbacks.dispatch(this, 0);
    }

    /**
     * Notifies listeners that a specific property has changed.
     */
    public void notifyPropertyChanged(int fieldId) {
        synchronized (this) {
            if (mCallbacks == null) {
                return;
            }
        }
        mCallbacks.dispatch(this, fieldId);
    }

}
