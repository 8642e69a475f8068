/*
 * View-side contract that reports its preview size and host Activity and switches the enabled,
 * visible, selected and loading state of items by index.
 */
package unnamed;

import android.app.Activity;

import com.selvanex.teldedex.common.MSize;

public interface FunnyTemplateView extends BaseListener {
    void show();

    void setItemEnabled(int index, boolean enabled);

    MSize getPreviewSize();

    void setItemVisible(int index, boolean visible);

    Activity getHostActivity();

    void setItemSelected(int index, boolean selected);

    void setItemLoading(int index, boolean loading);
}
