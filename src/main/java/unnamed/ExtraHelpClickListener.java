/*
 * Forwards a view click to the static ExtraHelpActivity.handleClick, passing the activity captured
 * at construction.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.app.activity.ExtraHelpActivity;

public final class ExtraHelpClickListener implements View.OnClickListener {
    private final ExtraHelpActivity activity;

    public ExtraHelpClickListener(ExtraHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ExtraHelpActivity.handleClick(this.activity);
    }
}
