package unnamed;

import com.selvanex.teldedex.picker.view.CoordinatorContainer;

public interface PickerHost {
    CoordinatorContainer getCoordinatorRootView();

    void setPageIndex(int index);

    void dismiss();

    /** A social source (28 Facebook, 31 Instagram) was chosen to sign in to. */
    void onSnsSelected(int source);

    void onCancel();
}
