/*
 * Runtime-retained field marker that TrackChangesListener.getChangeLogField finds by reflection on
 * the entity's own class.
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
public @interface ChangeLog {

}
