/*
 * View contract supplying the presenter's activity, intent URL and refresh callback.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

public interface ProjectView extends BaseListener {
    FragmentActivity getActivity();

    String getIntentUrl();

    void refresh();
}
