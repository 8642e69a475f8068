/*
 * Forwards a long press to ExtraHelpActivity.handleLongClick; its boolean becomes onLongClick's
 * result, telling Android whether the long click was consumed.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.app.activity.ExtraHelpActivity;

public final class ExtraHelpLongClickListener implements View.OnLongClickListener {
    private final ExtraHelpActivity activity;

    public ExtraHelpLongClickListener(ExtraHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        return ExtraHelpActivity.handleLongClick(this.activity);
    }
}
