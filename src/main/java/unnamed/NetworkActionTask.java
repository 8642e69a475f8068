/*
 * Runs a subclass action only when the network is connected, otherwise showing a toast. With
 * skipConfirm the action runs at once. Otherwise AutoPlayConfig either shows a prompt whose click
 * runs the action, or records confirmation and runs it directly.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public abstract class NetworkActionTask {

    protected abstract void onExecute(Context context);

    public abstract boolean canExecute();

    public abstract void release();
    public final void execute(final Context context, boolean skipConfirm) {
        if (!NetworkUtils.isConnected(context, true)) {
            ToastUtils.show(context.getApplicationContext(), R.string.xiaoying_str_com_msg_network_inactive, 1);
            return;
        }
        if (skipConfirm) {
            onExecute(context);
            return;
        }
        if (!AutoPlayConfig.isEnabled(context)) {
            AutoPlayConfig.show(context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onExecute(context);
                }
            }, null);
        } else {
            AutoPlayConfig.confirm(context);

            onExecute(context);
        }
    }
}
