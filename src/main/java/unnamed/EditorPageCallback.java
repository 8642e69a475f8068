/*
 * Lets an editor page get its container ViewGroup and report back presses, Bundle-carrying
 * actions, page selection and visibility changes.
 */
package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;

public interface EditorPageCallback {
    ViewGroup getContainer();

    void onBack();

    void onPageAction(int action, Bundle args);

    void onPageSelected(int pageType);

    void onVisibilityChanged(boolean visible);
}
