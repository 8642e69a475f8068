/*
 * Observer contract in which senders register callbacks that are given the sender and an int
 * property id when a value changes.
 */
package unnamed;

public interface ObservableProperty {
    void addOnPropertyChangedCallback(OnPropertyChangedCallback onPropertyChangedCallback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback onPropertyChangedCallback);

    public static abstract class OnPropertyChangedCallback {
        public abstract void onPropertyChanged(ObservableProperty observableProperty, int i2);
    }
}
