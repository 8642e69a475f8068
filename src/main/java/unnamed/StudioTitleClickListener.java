/*
 * Passes clicks on the studio title to StudioFragment through one shared, stateless listener
 * instance.
 */
package unnamed;

import android.view.View;

final class StudioTitleClickListener implements View.OnClickListener {
    public final static StudioTitleClickListener INSTANCE = new StudioTitleClickListener();

    public StudioTitleClickListener() {
    }

    @Override
    public void onClick(View v) {
        StudioFragment.onStudioTitleClick();
    }
}
