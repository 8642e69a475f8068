package unnamed;

/**
 * Table names of model classes, from their DbMapping annotation.
 */
public class DbTableUtils {
    /** The table of a model class; null when it has no table mapping. */
    public static String getTableName(Class<?> modelClass) {
        if (modelClass == null) {
            return null;
        }
        DbMapping mapping = modelClass.getAnnotation(DbMapping.class);
        return mapping == null || mapping.tableName().isEmpty() ? null : mapping.tableName();
    }
}
