package unnamed;

import com.selvanex.teldedex.picker.view.CoordinatorContainer;

public interface PickerHost {
    CoordinatorContainer getCoordinatorRootView();

    void setPageIndex(int index);

    void dismiss();
}
