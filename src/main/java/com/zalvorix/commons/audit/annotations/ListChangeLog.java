/*
 * Marks the entity field that TrackChangesListener fills with the thread's LogData on each tracked
 * update.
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
public @interface ListChangeLog {

}
