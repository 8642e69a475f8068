/*
 * Wraps one AlertDialog built from a promotion config: its "title" and "content" strings fill the
 * dialog, OK opens the pay dialog for the config's "id" and Cancel only closes it. Callers may set
 * a dismiss listener, then call show.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.json.JSONObject;

/**
 * The VIP promotion dialog: the config's title and content, and a button to the VIP page.
 */
public final class VipDialog {
    private final AlertDialog dialog;

    public VipDialog(final Activity activity, JSONObject config, JSONObject extra) {
        // Built once here; setOnDismissListener and show both act on this same dialog instance.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(config.optString("title"))
                .setMessage(config.optString("content"))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // optInt gives 0 when "id" is absent, and that 0 is passed on as the id.
                        PayManagerFacade.getInstance().showPayDialog(activity, config.optInt("id"));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void show() {
        dialog.show();
    }
}
