package unnamed;

import android.content.Context;

/** A module's start-up step, run with the application context. */
public interface ModuleInitializer {
    void init(Context context);
}
