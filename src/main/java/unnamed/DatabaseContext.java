/*
 * Wraps a Context for the template lock database helper; getDatabasePath returns the wrapped
 * context's own path unchanged, so the database stays in the default location.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

public final class DatabaseContext extends ContextWrapper {
    public DatabaseContext(final Context context) {
        super(context);
    }
    @Override
    public final File getDatabasePath(final String name) {
        File databasePath = super.getDatabasePath(name);
        return databasePath;
    }
    public static final Companion COMPANION = new Companion();
    public static final class Companion {
        private Companion() {}
    }
}
