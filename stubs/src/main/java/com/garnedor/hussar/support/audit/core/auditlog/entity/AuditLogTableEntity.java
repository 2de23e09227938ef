package com.garnedor.hussar.support.audit.core.auditlog.entity;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * <p>
 * 替身：审计核心的实体 AuditLogTableEntity，集合名经插件的 mongoDynamicTableNameResolver 解析
 * </p>
 */
@Document(collection = "#{@mongoDynamicTableNameResolver.getCollectionName('audit_log_table')}")
public class AuditLogTableEntity {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
