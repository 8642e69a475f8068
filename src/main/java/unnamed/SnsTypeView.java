/*
 * Linear layout that reports which SNS share type is checked in its bound panel model.
 */
package unnamed;

import android.widget.LinearLayout;

public final class SnsTypeView extends LinearLayout {

    /**
     * Flags are tested in the fixed order 28, 31, 33, 32, and the first checked one wins; with 31
     * and 32 both checked the result is 31. It returns -1 when none is checked. snsState must be
     * bound first.
     */
    public final int getCheckedSnsType() {
        PanelBinding binding = this.snsState;

        ShareStateModel model = binding.getViewModel();

        if (ObservableValues.unboxBoolean(model.checkedType28)) {
            return 28;
        }
        if (ObservableValues.unboxBoolean(model.checkedType31)) {
            return 31;
        }
        if (ObservableValues.unboxBoolean(model.checkedType33)) {
            return 33;
        }
        if (ObservableValues.unboxBoolean(model.checkedType32)) {
            return 32;
        }

        return -1;
    }

    private PanelBinding snsState;

    protected SnsTypeView() {
        super(null);
    }
}
