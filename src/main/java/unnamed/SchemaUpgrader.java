/*
 * Brings an existing SQLite table up to date with a model class by adding the columns the table
 * lacks. upgradeTable reads the table name from the class's FieldOption annotation and lists the
 * current columns from a one-row query. It then passes them to addMissingColumns, which walks the
 * class and its superclasses and issues one ALTER TABLE ADD for each annotated field whose name is
 * absent. Columns are only added, never dropped or changed, and a table that cannot be queried is
 * left alone.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import org.greenrobot.greendao.database.Database;

import java.lang.reflect.Field;

public final class SchemaUpgrader {

    /**
     * Adds the annotated columns that the existing table lacks.
     */
    private static void addMissingColumns(Database db, Class<?> cls, String[] oldColumns) {
        if (cls == null) {
            return;
        }

        if (db == null) {
            return;
        }

        FieldOption classFieldOption = cls.getAnnotation(FieldOption.class);
        String tableName = classFieldOption.tableName();


        // The walk stops before Object, so annotated fields declared in every superclass are
        // included.
        for (Class<?> superclass = cls; superclass != Object.class; superclass = superclass
                .getSuperclass()) {

            Field[] fields = superclass.getDeclaredFields();
            if (fields == null || (fields.length <= 0)) {
                continue;
            }

            for (Field field : fields) {
                if (field == null) {
                    continue;
                }

                FieldOption fieldOption = field.getAnnotation(FieldOption.class);

                if (fieldOption == null) {
                    continue;
                }

                // Fields without the annotation, or with an empty name, are skipped, so only named
                // annotated fields can become columns.
                String columnName = fieldOption.name();
                if (TextUtils.isEmpty(columnName)) {
                    continue;
                }


                boolean found = false;


                // Matching uses equals, so it is exact and case-sensitive; for example, "Count"
                // does not match an existing "count".
                if (!TextUtils.isEmpty(columnName) && (oldColumns != null)) {
                    for (String column : oldColumns) {
                        if (columnName.equals(column)) {
                            found = true;
                            break;
                        }
                    }
                }


                if (found) {
                    continue;
                }

                String type = getColumnTypeByFieldType(field);
                if (TextUtils.isEmpty(type)) {
                    continue;
                }


                StringBuilder sql = new StringBuilder(columnName).append(" ")
                        .append(type).append(" ");

                String constraint = "";
                if (fieldOption != null) {

                    // primaryKey takes precedence over autoincrement, and either one skips notNull
                    // and unique. notNull and unique combine, so both set gives "not null unique
                    // ".
                    if (fieldOption.primaryKey()) {

                        constraint = "primary key  ";

                    } else if (fieldOption.autoincrement()) {

                        constraint = "primary key autoincrement ";

                    } else {

                        if (fieldOption.notNull()) {

                            constraint = "not null ";
                        }

                        if (fieldOption.unique()) {

                            constraint = constraint + "unique ";
                        }
                    }

                }

                sql.append(constraint);


                // Example: a long field "count" in table t, with notNull set and no other flags,
                // gives "ALTER TABLE t ADD count integer not null ;".
                String upgradeStr = "ALTER TABLE " + tableName + " ADD " + sql + ";";

                // Each column is added by its own statement as soon as it is found, so a failure
                // partway through leaves the earlier columns added.
                db.execSQL(upgradeStr);

                DebugLogger.log("upgrade sql = " + upgradeStr);


            }
        }
    }

    // Maps a field's Java type to an SQLite column type.
    private static String getColumnTypeByFieldType(Field field) {
        if (field == null) {
            return "";
        }
        // Only primitive types map to integer or real, with boolean and char stored as integer;
        // boxed types such as Long, and every other class, become text.
        if (field.getType() == long.class || field.getType() == int.class
                || field.getType() == short.class || field.getType() == byte.class
                || field.getType() == boolean.class || field.getType() == char.class) {
            return "integer";
        }
        if (field.getType() == float.class || field.getType() == double.class) {
            return "real";
        }
        return "text";
    }


    public static void upgradeTable(Database db, Class<?> daoClass) {
        long start = System.currentTimeMillis();

        // The class must carry FieldOption, or this line throws before anything else is checked.
        final String oldTableName = daoClass.getAnnotation(FieldOption.class).tableName();
        DebugLogger.log("tableName = " + oldTableName);

        if (TextUtils.isEmpty(oldTableName)) {
            return;
        }

        String[] oldColumns = getColumnNames(oldTableName, db);
        long interTime = System.currentTimeMillis();
        DebugLogger.log("upgrade getOldTableColumns time = " + (interTime - start) + "ms");

        // A table whose query failed (null) or that reports no columns ends the upgrade here.
        if ((oldColumns == null) || (oldColumns.length <= 0)) {
            return;
        }

        // add field
        addMissingColumns(db, daoClass, oldColumns);
        long end = System.currentTimeMillis();
        DebugLogger.log("upgrade cost all = " + (end - start) + "ms");

    }

    private static String[] getColumnNames(String tableName, Database db) {
        // With limit 1 the query reads at most one row; the column names come from the cursor even
        // when the table has no rows.
        String sql = "select * from " + tableName + " limit 1";

        DebugLogger.log("select sql = " + sql);

        if (db == null) {
            return null;
        }

        Cursor c = null;
        try {
            c = db.rawQuery(sql, null);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        if (c == null) {
            return null;
        }

        String[] names = c.getColumnNames();
        // The cursor is closed right after reading the names, because no rows are needed.
        c.close();

        return names;
    }

}
