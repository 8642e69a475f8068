/*
 * Sends lookups of the "audio" system service to the application context, while every other
 * service name resolves through the wrapped context as usual.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public final class AudioServiceContextWrapper extends ContextWrapper {
    AudioServiceContextWrapper(Context context) {
        super(context);
    }

    @Override
    public final Object getSystemService(String name) {
        if ("audio".equals(name)) {
            return this.getApplicationContext().getSystemService(name);
        }
        return super.getSystemService(name);
    }
}
