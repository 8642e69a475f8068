/*
 * Reads and writes LogModel rows through the database client held by ServiceLocator. Each call
 * does nothing, without error, when that client is null.
 */
package unnamed;

import com.selvanex.rescue.model.LogModel;

public final class LogStore {
    public static void query(long before, QueryCallback<LogModel> logModelQueryCallback) {
        DbClient dbClient = ServiceLocator.get().dbClient;
        if (dbClient != null) {
            // Selects rows whose time is at or below before. The value is passed as a bind
            // argument string, so 1700 becomes "1700".
            dbClient.query(LogModel.class, "time<=?", new String[]{"" + before}, null, logModelQueryCallback);
        }
    }

    public static void insert(LogModel logModel) {
        DbClient dbClient = ServiceLocator.get().dbClient;
        if (dbClient == null) {
            return;
        }
        dbClient.insert(LogModel.class, logModel);
    }
}
