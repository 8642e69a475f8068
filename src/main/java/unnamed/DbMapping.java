package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a model class to its table, or a field to its column (and marks the primary key).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface DbMapping {
    String tableName() default "";

    String columnName() default "";

    boolean primaryKey() default false;
}
