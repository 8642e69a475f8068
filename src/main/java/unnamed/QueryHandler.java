package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Base for statements that bind an entity and execute a shared query.
 *
 * @param <T> the entity type.
 */
public abstract class QueryHandler<T> extends SharedSQLiteStatement {
    /**
     * Instantiates a new Handler.
     *
     * @param database the database the shared statement runs on
     */
    public QueryHandler(RoomDatabase database) {
        super(database);
    }

    /**
     * Binds the values of the given entity to the statement.
     *
     * @param statement  the statement to fill in
     * @param entity the entity to bind
     */
    protected abstract void bind(SupportSQLiteStatement statement, T entity);

    /**
     * Create query string.
     *
     * @return the string
     */
    @Override
    protected abstract String createQuery();

    /**
     * Binds and executes the statement for the given object.
     *
     * @param t the object to handle
     * @return the result of executing the statement
     */
    public final int handle(T t) {
        // The statement comes from the shared statement and is always released in finally, even if
        // bind or execute throws.
        final SupportSQLiteStatement statement = acquire();
        try {
            bind(statement, t);
            return statement.executeUpdateDelete();
        } finally {
            release(statement);
        }
    }

    /**
     * Binds and executes the statement for all the given entities.
     *
     * @param items the objects to handle
     * @return the sum of the execution results
     */
    @SuppressWarnings("UnusedReturnValue")
    public final int handleMultiple(Iterable<? extends T> items) {
        // One statement is reused for every item; each bind overwrites the previous values.
        final SupportSQLiteStatement statement = acquire();
        int count = 0;
        try {
            for (final T t : items) {
                bind(statement, t);
                // Sums per-item results, e.g. three items returning 1 each give 3. An empty
                // iterable returns 0.
                count += statement.executeUpdateDelete();
            }
        } finally {
            // If an item fails, earlier items have already executed before the exception
            // propagates.
            release(statement);
        }
        return count;
    }

    /**
     * Binds and executes the statement for all the given entities.
     *
     * @param items the objects to handle
     * @return the sum of the execution results
     */
    @SuppressWarnings("UnusedReturnValue")
    public final int handleMultiple(T[] items) {
        // Same contract as the Iterable overload, applied to an array.
        final SupportSQLiteStatement statement = acquire();
        int count = 0;
        try {
            for (T t : items) {
                bind(statement, t);
                count += statement.executeUpdateDelete();
            }
        } finally {
            release(statement);
        }
        return count;
    }

}
