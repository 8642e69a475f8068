/*
 * Click listener that also exposes one shared INSTANCE, so callers can attach a single object to
 * many views.
 */
package unnamed;

import android.view.View;

final class BottomBarClickListener implements View.OnClickListener {
    public static final BottomBarClickListener INSTANCE = new BottomBarClickListener();

    public BottomBarClickListener(){

    }

    @Override
    public void onClick(View view) {

    }
}
