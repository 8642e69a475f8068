/*
 * Builds the single Room database for messages under the file name in DB_NAME and upgrades older
 * schemas step by step to version 5. Versions 2 to 4 add columns to the old messages table.
 * Version 5 copies that table into a new Message table with renamed columns, which
 * MessageBoxDAO_Impl queries.
 */
package com.bradalio.framework.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class MessegeBoxDatabase extends RoomDatabase {
    private static final String DB_NAME = "message_center";
    /**
     * volatile makes the instance fully built before other threads can see it through the unlocked
     * first null check.
     */
    private static volatile MessegeBoxDatabase instance;

    abstract MessageBoxDAO messageDao();

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads from each building one. The application context is used so that no
     * passed Activity is held.
     */
    static MessegeBoxDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (MessegeBoxDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            MessegeBoxDatabase.class, DB_NAME)
                            .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5)
                            .build();
                }
            }
        }
        return instance;
    }

    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE messages ADD COLUMN label INTEGER DEFAULT 0;");
        }
    };

    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE messages ADD COLUMN button TEXT;");
            database.execSQL("ALTER TABLE messages ADD COLUMN link TEXT;");
            database.execSQL("ALTER TABLE messages ADD COLUMN banner TEXT;");
        }
    };

    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE messages ADD COLUMN param TEXT;");
        }
    };

    /**
     * Rebuilds the table rather than altering it, mapping link to deepLink, label to showLabel and
     * is_read to isRead. The id is left out of the copy, so AUTOINCREMENT gives every copied row a
     * new id in select order.
     */
    private static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `Message_New` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `icon` TEXT, `banner` TEXT, `body` TEXT, `button` TEXT, `deepLink` TEXT, `showLabel` INTEGER NOT NULL, `param` TEXT, `isRead` INTEGER NOT NULL, `time` INTEGER NOT NULL);");
            database.execSQL("INSERT INTO `Message_New`(`title`, `icon`, `banner`, `body`, `button`, `deepLink`, `showLabel`, `param`, `isRead`, `time`) SELECT `title`, `icon`, `banner`, `body`, `button`, `link`, `label`, `param`, `is_read`, `time` FROM `messages`;");
            // The old table is dropped before the rename, because the name Message must be free
            // before Message_New can take it.
            database.execSQL("DROP TABLE messages");
            database.execSQL("ALTER TABLE Message_New RENAME TO Message");
        }
    };
}
