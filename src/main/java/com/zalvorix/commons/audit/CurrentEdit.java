/*
 * Keeps, for each thread, a map from an object under edit to its LogData, so listener callbacks on
 * the same thread can find who edited it and store its loaded values. Lookups go by the object's
 * equals and hashCode. setEdited must run for an object before setOldData or getLogData touch it
 * on that thread, and setClear drops one entry.
 */
package com.zalvorix.commons.audit;

import com.zalvorix.commons.audit.data.LogData;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CurrentEdit {

    private static final ThreadLocal<HashMap<Object, LogData>> estadoLocal = new ThreadLocal<>();

    public static boolean isEdited(Object obj) {

        HashMap<Object, LogData> localMap = estadoLocal.get();
        if (localMap != null) {
            return (localMap.get(obj) != null);
        } else {
            return false;
        }
    }

    /**
     * Replaces any earlier entry for the object, so old values are reset to null and the change
     * list starts empty again.
     */
    public static void setEdited(Object obj, String username) {
        HashMap<Object, LogData> localMap = estadoLocal.get();
        if (localMap == null) {
            localMap = new HashMap<>();
            estadoLocal.set(localMap);
        }
        LogData log = new LogData(username);
        log.setFecha(new Date());
        localMap.put(obj, log);
    }

    public static void setClear(Object obj) {
        HashMap<Object, LogData> localMap = estadoLocal.get();
        if (localMap == null) {
            localMap = new HashMap<>();
            estadoLocal.set(localMap);
        }
        localMap.remove(obj);
    }

    /**
     * Requires setEdited for the entity on this thread first; otherwise the map or its entry is null.
     */
    static void setOldData(Object entity, Map oldData) {
        HashMap<Object, LogData> localMap = estadoLocal.get();
        LogData data = localMap.get(entity);
        data.setOldData(oldData);
    }

    /**
     * Returns null for an object without an entry, but fails if this thread has never created its
     * map.
     */
    static LogData getLogData(Object entity) {
        HashMap<Object, LogData> localMap = estadoLocal.get();
        return localMap.get(entity);
    }

}
