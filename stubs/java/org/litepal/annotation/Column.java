// Stand-in for LitePal's org.litepal.annotation.Column: marks a model field as a table column.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * LitePal's Column also has nullable, defaultValue and ignore.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /** The column takes each value once; a row repeating it is not saved. */
    boolean unique() default false;
}
