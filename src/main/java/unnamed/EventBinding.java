/*
 * Method annotation that keeps a Lifecycle.Event at runtime, so reflection can read which
 * lifecycle event a method is bound to while the app runs.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EventBinding {
    Lifecycle.Event value();
}
