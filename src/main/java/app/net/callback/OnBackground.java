/*
 * Marks a method that CallbackDispatcher calls on the worker thread before the request runs.
 */
package app.net.callback;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value={ElementType.METHOD})
@Retention(value=RetentionPolicy.RUNTIME)
public @interface OnBackground {
}
