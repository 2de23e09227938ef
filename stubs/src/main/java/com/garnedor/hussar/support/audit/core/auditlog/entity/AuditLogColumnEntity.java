package com.garnedor.hussar.support.audit.core.auditlog.entity;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * <p>
 * 替身：审计核心的实体 AuditLogColumnEntity，集合名经插件的 mongoDynamicTableNameResolver 解析
 * </p>
 */
@Document(collection = "#{@mongoDynamicTableNameResolver.getCollectionName('audit_log_column')}")
public class AuditLogColumnEntity {

    private String id;

    private String tableId;

    private String beforeValue;

    private String afterValue;

    private String annotationInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public String getBeforeValue() {
        return beforeValue;
    }

    public void setBeforeValue(String beforeValue) {
        this.beforeValue = beforeValue;
    }

    public String getAfterValue() {
        return afterValue;
    }

    public void setAfterValue(String afterValue) {
        this.afterValue = afterValue;
    }

    public String getAnnotationInfo() {
        return annotationInfo;
    }

    public void setAnnotationInfo(String annotationInfo) {
        this.annotationInfo = annotationInfo;
    }
}
