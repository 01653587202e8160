package com.zalvorix.commons.audit.data;

/**
 * One change of one tracked field: its label (or field name), column, old and new value, the table
 * of the class that declares it, and the object that holds it.
 */
public class TraceData {

    private String name;

    private String columnName;

    private Object oldValue;

    private Object newValue;

    private String tableName;

    private Object parent;

    public TraceData(String name, String columnName, Object oldValue, Object newValue) {
        this.name = name;
        this.columnName = columnName;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public String getName() {
        return name;
    }

    public String getColumnName() {
        return columnName;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public Object getNewValue() {
        return newValue;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public Object getParent() {
        return parent;
    }

    public void setParent(Object parent) {
        this.parent = parent;
    }

}
