/*
 * Base for a share handler that keeps the application context, the current ShareParams and the
 * callbacks that subclasses report to. share stores the params and their callback, then either
 * shows a dialog or calls performShare. handleRequest sets the callback before it runs the
 * subclass hook.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public abstract class ShareHandler
{

    protected ShareAuthCallback authCallback;

    protected Context context;

    protected ShareParams params;

    public ShareCallback callback;

    public ShareHandler(Context context)
    {
        // The application context is kept instead of the one passed in, so a long-lived handler
        // does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    protected abstract void performShare(Activity activity);

    public final void share(Activity activity, ShareParams params)
    {
        this.params = params;
        callback = params.callback;
        if (params.useDialog)
        {
            // showShareDialog does nothing here. A subclass that does not override it performs no
            // share when useDialog is set.
            showShareDialog(activity);
        }
        else
        {
            performShare(activity);
        }
    }

    protected abstract void handleRequest(Context context, int type);

    public final void handleRequest(Context context, int type, ShareCallback callback)
    {
        // The callback is set first so that the subclass hook can already report through it.
        this.callback = callback;
        handleRequest(context, type);
    }

    public final void setAuthCallback(ShareAuthCallback authCallback)
    {
        this.authCallback = authCallback;
    }

    public boolean isSupported()
    {
        return false;
    }

    protected void showShareDialog(Activity activity)
    {
    }
}
