/*
 * A CallbackList of property-change callbacks whose single static dispatcher, shared by every
 * instance, hands a callback the changed ObservableProperty and the integer argument through
 * onPropertyChanged.
 */
package unnamed;

public final class ItemActionAdapter extends CallbackList<ObservableProperty.OnPropertyChangedCallback, ObservableProperty, Void> {
    private static final Dispatcher<ObservableProperty.OnPropertyChangedCallback, ObservableProperty, Void>
            callback = new Dispatcher<ObservableProperty.OnPropertyChangedCallback, ObservableProperty, Void>() {
        @Override
        public final void dispatch(ObservableProperty.OnPropertyChangedCallback observableMap, ObservableProperty activeString, int arg) {
            observableMap.onPropertyChanged(activeString, arg);
        }
    };

    public ItemActionAdapter() {
        super(callback);
    }
}
