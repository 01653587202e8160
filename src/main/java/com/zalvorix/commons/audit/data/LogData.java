/*
 * Holds one edit's record: the editor's name, the time, the map of loaded values keyed by dotted
 * field path, and the list of TraceData changes. Both constructors start with an empty change
 * list, while oldData stays null until setOldData. TrackChangesListener clears and refills the
 * change list on each update and stamps the time anew.
 */
package com.zalvorix.commons.audit.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class LogData {

    private String username;

    private Date fecha;

    private Map oldData;

    private List<TraceData> traceData;

    public LogData(String username) {
        this.username = username;
        traceData = new ArrayList();
    }

    public LogData(String username, Date fecha) {
        this.username = username;
        this.fecha = fecha;
        traceData = new ArrayList();
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Map getOldData() {
        return oldData;
    }

    public void setOldData(Map oldData) {
        this.oldData = oldData;
    }

    public List<TraceData> getTraceData() {
        return traceData;
    }

    public void setTraceData(List<TraceData> traceData) {
        this.traceData = traceData;
    }

}
