/*
 * A fragment base whose view creation is left entirely to its parent class, with empty
 * visibility-changed and refresh-finished hooks for subclasses to override.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFeedFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void onVisibilityChanged(boolean isVisible) {
    }

    public void onRefreshFinished(String errMsg, boolean refreshWithoutClear) {
    }
}
