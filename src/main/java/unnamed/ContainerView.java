/*
 * View contract exposing its activity, container, current index, emptiness and a refresh hook.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

public interface ContainerView extends BaseListener {
    Activity getActivity();

    int getCurrentIndex();

    ViewGroup getContainer();

    boolean isEmpty();

    void refreshView();
}
