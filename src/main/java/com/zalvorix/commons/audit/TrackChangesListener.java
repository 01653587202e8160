/*
 * A JPA entity listener that records field-level changes for entities that CurrentEdit marks as
 * edited on the current thread. After a load, loadOldData walks the fields annotated TrackChanges
 * and saves their values in a flat map keyed by dotted paths. Before an update, updateChangeLog
 * walks the same fields, compares each value with the saved one, and adds a TraceData for each
 * difference to the thread's LogData. It then writes that LogData into the entity's ListChangeLog
 * field. Embedded objects, join columns and related entities are walked recursively, and list
 * items are keyed by identificador or toString.
 */
package com.zalvorix.commons.audit;

import com.zalvorix.commons.audit.annotations.ChangeLog;
import com.zalvorix.commons.audit.annotations.ListChangeLog;
import com.zalvorix.commons.audit.annotations.TrackChanges;
import com.zalvorix.commons.audit.data.LogData;
import com.zalvorix.commons.audit.data.TraceData;
import com.zalvorix.commons.entities.gen.IseEntidad;
import com.zalvorix.commons.utils.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.PostLoad;
import javax.persistence.PreUpdate;
import javax.persistence.Table;

public class TrackChangesListener {

    /**
     * Entities not marked by setEdited on this thread are skipped, so the mark must be set before
     * the load for old values to exist at update.
     */
    @PostLoad
    public void loadOldData(Object entity) {

        if (!CurrentEdit.isEdited(entity)) {
            return;
        }

        Map oldData = new HashMap();

        // Keys grow by path: embedded address with field street gives address.street, and list
        // items with an item whose identificador is 7 gives items.7.name.
        collectOldValues(oldData, "", entity);

        CurrentEdit.setOldData(entity, oldData);
    }

    /**
     * Join-column and related values are saved whole under their own key and then walked for their
     * own tracked fields, while embedded values are only walked.
     */
    private void collectOldValues(Map oldData, String prefix, Object entity) {

        List<Field> historisedFields = getHistorisedFields(entity);

        for (Field field : historisedFields) {
            field.setAccessible(true);
            try {

                if (field.getAnnotation(Embedded.class) != null) {

                    Object value = field.get(entity);
                    if (value != null) {
                        collectOldValues(oldData, prefix + field.getName() + ".", value);
                    }
                } else if (field.getAnnotation(JoinColumn.class) != null) {

                    Object value = field.get(entity);
                    if (value != null) {
                        oldData.put(prefix + field.getName(), value);
                        collectOldValues(oldData, prefix + field.getName() + ".", value);
                    }

                } else if (field.getAnnotation(OneToMany.class) != null
                        || field.getAnnotation(ManyToOne.class) != null || field.getAnnotation(ManyToMany.class) != null) {

                    Object value = field.get(entity);

                    if (value instanceof List) {
                        List listValue = (List) value;
                        for (Object itemValue : listValue) {
                            String val;
                            // Items are keyed by identificador, or by toString if not IseEntidad,
                            // so the same item gets the same key here and in collectChanges.
                            if (itemValue instanceof IseEntidad) {
                                val = ((IseEntidad) itemValue).identificador().toString();
                            } else {
                                val = itemValue.toString();
                            }
                            collectOldValues(oldData, prefix + field.getName() + "." + val + ".", itemValue);
                        }
                        // A copy of the items, so that removed items can be found on update.
                        oldData.put(prefix + field.getName(), new ArrayList(listValue));
                    } else {
                        oldData.put(prefix + field.getName(), value);
                        collectOldValues(oldData, prefix + field.getName() + ".", value);
                    }
                } else {
                    oldData.put(prefix + field.getName(), field.get(entity));
                }

            } catch (IllegalAccessException ex) {
                throw new RuntimeException(ex);
            }

        }

    }

    /**
     * Uses the map saved by loadOldData, so the marked entity must have been loaded on this thread
     * after setEdited.
     */
    @PreUpdate
    public void updateChangeLog(Object entity) {

        if (!CurrentEdit.isEdited(entity)) {
            return;
        }

        try {

            LogData log = CurrentEdit.getLogData(entity);

            Field listChangeLogField = getListChangeLogField(entity);

            // The timestamp is refreshed even when the entity has no ListChangeLog field and no
            // changes are collected.
            log.setFecha(new Date());

            if (listChangeLogField != null) {

                // Each flush lists the changes since the load anew, so a second flush repeats none.
                log.getTraceData().clear();
                collectChanges(log.getOldData(), "", entity, log);
                // The field receives the same LogData object, so its declared type must accept
                // LogData, or Field.set throws IllegalArgumentException.
                listChangeLogField.set(entity, log);
            }

        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }

    }

    /**
     * Returns the first field of the entity's own class annotated ChangeLog, made accessible, or
     * null; inherited fields are not searched.
     */
    private Field getChangeLogField(Object entity) {
        Field[] fields = entity.getClass().getDeclaredFields();

        for (Field field : fields) {
            if (field.getAnnotation(ChangeLog.class) != null) {
                field.setAccessible(true);
                return field;
            }
        }
        return null;

    }

    /**
     * Same search as getChangeLogField but for ListChangeLog; only the first match is used.
     */
    private Field getListChangeLogField(Object entity) {
        Field[] fields = entity.getClass().getDeclaredFields();

        for (Field field : fields) {
            if (field.getAnnotation(ListChangeLog.class) != null) {
                field.setAccessible(true);
                return field;
            }
        }
        return null;

    }

    /**
     * Must build exactly the keys collectOldValues built, otherwise every value would be compared
     * against a missing old value, that is null.
     */
    private void collectChanges(Map oldData, String prefix, Object entity, LogData log) {

        List<Field> historisedFields = getHistorisedFields(entity);

        for (Field field : historisedFields) {
            field.setAccessible(true);
            try {

                if (field.getAnnotation(Embedded.class) != null) {

                    Object value = field.get(entity);
                    if (value != null) {
                        collectChanges(oldData, prefix + field.getName() + ".", value, log);
                    }
                } else if (field.getAnnotation(JoinColumn.class) != null) {

                    Object value = field.get(entity);
                    String columnName = field.getAnnotation(JoinColumn.class).name();

                    // The related entity itself is compared as a whole value, labelled with the
                    // JoinColumn name.
                    compare(oldData, prefix, entity, field, columnName, log);

                    // Only with checkInside are the related entity's own fields compared; a null
                    // value yields no fields, because getHistorisedFields returns an empty list
                    // for null.
                    if (field.getAnnotation(TrackChanges.class).checkInside()) {
                        collectChanges(oldData, prefix + field.getName() + ".", value, log);
                    }

                } else if (field.getAnnotation(OneToMany.class) != null
                        || field.getAnnotation(ManyToOne.class) != null || field.getAnnotation(ManyToMany.class) != null) {

                    Object value = field.get(entity);

                    if (value instanceof List) {
                        List listValue = (List) value;
                        for (Object itemValue : listValue) {
                            String val;
                            if (itemValue instanceof IseEntidad) {
                                val = ((IseEntidad) itemValue).identificador().toString();
                            } else {
                                val = itemValue.toString();
                            }
                            // Items new since the load have no saved keys, so their non-null
                            // tracked fields are logged as changes from null.
                            collectChanges(oldData, prefix + field.getName() + "." + val + ".", itemValue, log);
                        }
                        // Removed items are logged as a change of the list, with the old and the new items.
                        List oldList = (List) oldData.get(prefix + field.getName());
                        // Only removals add the list-level entry: old [a, b] and new [a] log one
                        // change, while old [a] and new [a, b] log none here.
                        if (oldList != null && !listValue.containsAll(oldList)) {
                            compare(oldData, prefix, entity, field, "N/A", log);
                        }
                    } else {
                        compare(oldData, prefix, entity, field, "N/A", log);
                        if (field.getAnnotation(TrackChanges.class).checkInside()) {
                            collectChanges(oldData, prefix + field.getName() + ".", value, log);
                        }
                    }

                } else {
                    // Plain tracked fields must carry Column, since its name is read without a
                    // null check.
                    String columnName = field.getAnnotation(Column.class).name();
                    compare(oldData, prefix, entity, field, columnName, log);
                }

            } catch (IllegalAccessException ex) {
                throw new RuntimeException(ex);
            }
        }

    }

    /**
     * Returns whether the value at prefix plus field name differs. The label is the TrackChanges
     * value, or the field name when that is empty. The declaring class must carry Table for the
     * table name.
     */
    private boolean compare(Map oldData, String prefix, Object entity, Field field, String columnName, LogData log)
            throws IllegalArgumentException, IllegalAccessException {

        String realname = field.getAnnotation(TrackChanges.class).value();
        String fieldName = field.getName();
        Object newValue = field.get(entity);
        Object oldValue = oldData.get(prefix + fieldName);

        boolean diff = addChangeLine(prefix + fieldName, oldValue, newValue);

        if (diff) {

            String table = field.getDeclaringClass().getAnnotation(Table.class).name();
            TraceData traceData = new TraceData(!realname.equals("") ? realname : fieldName, columnName, oldValue, newValue);
            traceData.setTableName(table);
            traceData.setParent(entity);
            log.getTraceData().add(traceData);

        }

        return diff;
    }

    /**
     * Two nulls count as equal, and so do two blank strings. Otherwise equality is
     * oldValue.equals(newValue): old 5 and new 5 gives false, while old null and new "x" gives
     * true.
     */
    private boolean addChangeLine(String fieldName, Object oldValue, Object newValue) {

        if (oldValue == null && newValue == null) {
            return false;
        }

        if ((oldValue instanceof String || newValue instanceof String)
                && StringUtils.isBlank((String) oldValue) && StringUtils.isBlank((String) newValue)) {
            return false;
        }

        boolean equal = (oldValue != null && oldValue.equals(newValue));

        if (equal) {
            return false;
        }

        String changeLine = fieldName + " old: [" + (oldValue != null ? oldValue : "") + "]"
                + " new: [" + (newValue != null ? newValue : "") + "]\n";

        return true;
    }

    /**
     * Only fields declared on the runtime class are returned, not inherited ones; a null entity
     * gives an empty list.
     */
    private List getHistorisedFields(Object entity) {
        List histFields = new ArrayList();

        if (entity != null) {
            Field[] fields = entity.getClass().getDeclaredFields();

            for (Field field : fields) {
                if (field.getAnnotation(TrackChanges.class) != null) {
                    histFields.add(field);
                }
            }
        }

        return histFields;
    }

}
