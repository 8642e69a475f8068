/*
 * Immutable bundle of the settings used to build and open a Room database, all fixed in the
 * constructor as public final fields. Its only logic is isMigrationRequired, which combines the
 * destructive-downgrade flag, the upgrade flag and a set of exempt start versions.
 */
package unnamed;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class DatabaseConfig {

    /**
     * Start versions for which no migration is required; null counts as an empty set.
     */
    private final Set<Integer> migrationNotRequiredFrom;
    /**
     * Collection of available migrations.
     */
    public final List<Migration> migrations;

    public final boolean multiInstanceInvalidation;

    /**
     * Whether a downgrade needs no migration.
     */
    public final boolean allowDestructiveOnDowngrade;

    /**
     * List of converters to be used for converting types; never null.
     */
    public final List<Object> typeConverters;


    public DatabaseConfig(
            Context context,
            String name,
            SupportSQLiteOpenHelper.Factory factory,
            RoomDatabase.MigrationContainer migrationContainer,
            List<Migration> migrations,
            boolean allowMainThreadQueries,
            RoomDatabase.JournalMode journalMode,
            Executor queryExecutor,
            Executor transactionExecutor,
            boolean multiInstanceInvalidation,
            boolean requiresMigrationOnUpgrade,
            boolean allowDestructiveOnDowngrade,
            Set<Integer> migrationNotRequiredFrom,
            String copyFromAssetPath,
            File copyFromFile,
            Callable<InputStream> copyFromInputStreamCallable,
            RoomDatabase.PrepackagedDatabaseCallback prepackagedCallback,
            List<Object> typeConverters) {

        this.factory = factory;
        this.context = context;
        this.name = name;
        this.migrationContainer = migrationContainer;
        this.migrations = migrations;
        this.allowMainThreadQueries = allowMainThreadQueries;
        this.journalMode = journalMode;
        this.queryExecutor = queryExecutor;
        this.transactionExecutor = transactionExecutor;
        this.multiInstanceInvalidation = multiInstanceInvalidation;
        this.requiresMigrationOnUpgrade = requiresMigrationOnUpgrade;
        this.allowDestructiveOnDowngrade = allowDestructiveOnDowngrade;
        this.migrationNotRequiredFrom = migrationNotRequiredFrom;
        this.copyFromAssetPath = copyFromAssetPath;
        this.copyFromFile = copyFromFile;
        this.copyFromInputStreamCallable = copyFromInputStreamCallable;
        this.prepackagedCallback = prepackagedCallback;
        // Replacing null here is what makes the field's non-null rule hold; the other arguments,
        // including migrationNotRequiredFrom, are stored as passed with no null checks.
        this.typeConverters = typeConverters == null ? Collections.<Object>emptyList() : typeConverters;
    }

    /**
     * Whether migration is required from the version.
     *
     * @param from The old version
     * @param to The new version
     * @return Returns true if migration is required from the old version to the new version, false otherwise.
     */
    public final boolean isMigrationRequired(int from, int to) {
        // A downgrade with allowDestructiveOnDowngrade skips migration whatever the other settings
        // are; without that flag a downgrade falls through to the same test as an upgrade.
        final boolean isDowngrade = from > to;
        if (isDowngrade && allowDestructiveOnDowngrade) {
            return false;
        }
        // Example: with requiresMigrationOnUpgrade true and exempt set {2}, 2 to 3 gives false and
        // 1 to 3 gives true; with requiresMigrationOnUpgrade false every case that reaches here
        // returns false.
        return requiresMigrationOnUpgrade
                && (migrationNotRequiredFrom == null || !migrationNotRequiredFrom.contains(from));
    }

    public final Context context;

    public final SupportSQLiteOpenHelper.Factory factory;

    public final String name;

    /**
     * Container of registered migrations; isMigrationRequired does not consult it, only the flags
     * and the exempt set.
     */
    public final RoomDatabase.MigrationContainer migrationContainer;

    public final boolean allowMainThreadQueries;

    public final RoomDatabase.JournalMode journalMode;
    public final Executor queryExecutor;
    public final Executor transactionExecutor;
    /**
     * Gates isMigrationRequired for upgrades and for downgrades that are not destructive.
     */
    public final boolean requiresMigrationOnUpgrade;
    /**
     * Three alternative sources for a prepackaged database; this class only carries them and does
     * not check how many are set.
     */
    public final String copyFromAssetPath;
    public final File copyFromFile;
    public final Callable<InputStream> copyFromInputStreamCallable;
    public final RoomDatabase.PrepackagedDatabaseCallback prepackagedCallback;
}
