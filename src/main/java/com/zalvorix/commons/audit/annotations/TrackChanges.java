/*
 * Marks an entity field whose value is saved on load and compared on update.
 */
package com.zalvorix.commons.audit.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface TrackChanges {

    // Label recorded for changes; empty means the field name.
    String value() default "";

    // Also compare the related entity's own fields.
    boolean checkInside() default false;

}
