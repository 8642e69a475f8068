/*
 * Click listener that also exposes one shared INSTANCE, so callers can attach a single object to
 * many views.
 */
package unnamed;

import android.view.View;

final class MoveLayoutClickListener implements View.OnClickListener {
    public static final MoveLayoutClickListener INSTANCE = new MoveLayoutClickListener();

    public MoveLayoutClickListener(){

    }

    @Override
    public void onClick(View view) {

    }
}
