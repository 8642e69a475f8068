/*
 * Annotation for fields and types, kept at runtime so reflection can read it. It carries naming,
 * visibility and column-style flags such as primaryKey, unique and notNull. Its attributes default
 * to empty strings or false, except enabled, which defaults to true.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface FieldOption {

    String name() default "";

    boolean required() default false;

    boolean nullable() default false;

    boolean enabled() default true;

    boolean hidden() default false;

    String description() default "";

    String tableName() default "";

    boolean primaryKey() default false;

    boolean autoincrement() default false;

    boolean notNull() default false;

    boolean unique() default false;

}
