/*
 * Marks a model field as a database column under the given name. BaseModel maps only fields whose
 * name is non-empty and reads no other attribute.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    
    String name() default "";
    boolean primaryKey() default false;
    boolean autoIncrement() default false;
    boolean unique() default false;
    boolean nullable() default true;
    boolean ignored() default false;
    
}
