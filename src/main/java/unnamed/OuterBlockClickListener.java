/*
 * Click listener that also exposes one shared INSTANCE, so callers can attach a single object to
 * many views.
 */
package unnamed;

import android.view.View;

final class OuterBlockClickListener implements View.OnClickListener {
    public static final OuterBlockClickListener INSTANCE = new OuterBlockClickListener();

    public OuterBlockClickListener(){

    }

    @Override
    public void onClick(View view) {

    }
}
