/*
 * Application subclass that passes itself to op.a once its base context is attached.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public class oq extends Application
{
    @Override
    protected void attachBaseContext(final Context context) {
        super.attachBaseContext(context);
        op.a(this);
    }
}
