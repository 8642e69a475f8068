/*
 * Host contract a SortToolFragment reaches through its host field: items as a mode plus integer
 * list, selection clearing, the editable flag, refreshes and SimpleDataObserver registration.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.List;

public interface SortHost {
    void clearSelection();

    Bundle getArguments();

    ViewGroup getContainer();

    Activity getHostActivity();

    void refresh();

    void registerObserver(SimpleDataObserver simpleDataObserver);

    void setEditable(boolean editable);

    void setItems(int mode, List<Integer> list);
}
