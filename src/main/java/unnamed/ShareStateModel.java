/*
 * Observable state for the SNS share type panel. Four Boolean flags, one for each type (32, 31, 33
 * and 28), start unchecked, and defaultEnabled starts true. SnsTypeView reads these flags in a
 * fixed order to decide which type is checked.
 */
package unnamed;

public final class ShareStateModel {

    public ObservableValue<Boolean> checkedType32;
    public ObservableValue<Boolean> checkedType31;
    public ObservableValue<Boolean> checkedType33;
    public ObservableValue<Boolean> checkedType28;
    public ObservableValue<Boolean> defaultEnabled;

    /**
     * Package-private, so only code in this package can create the model. Each flag gets its own
     * ObservableValue; they share only the Boolean.FALSE starting value.
     */
    ShareStateModel() {
        Boolean initial = Boolean.FALSE;
        this.checkedType32 = new ObservableValue<>(initial);
        this.checkedType31 = new ObservableValue<>(initial);
        this.checkedType33 = new ObservableValue<>(initial);
        this.checkedType28 = new ObservableValue<>(initial);
        ObservableValue<Boolean> property = new ObservableValue<>(Boolean.TRUE);
        this.defaultEnabled = property;

        this.checkedType32.addOnPropertyChangedCallback(new ObservableProperty.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(ObservableProperty sender, int propertyId) {
            }
        });
        this.checkedType31.addOnPropertyChangedCallback(new ObservableProperty.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(ObservableProperty sender, int propertyId) {
            }
        });
        this.checkedType33.addOnPropertyChangedCallback(new ObservableProperty.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(ObservableProperty sender, int propertyId) {
            }
        });
        this.checkedType28.addOnPropertyChangedCallback(new ObservableProperty.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(ObservableProperty sender, int propertyId) {
            }
        });
    }
}
