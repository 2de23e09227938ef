package com.garnedor.hussar.support.audit.core.auditlog.vo;

import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogColumnEntity;
import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogTableEntity;

import java.util.Set;

/**
 * <p>
 * 替身：审计核心的一次数据变化，一张表记录及其字段记录
 * </p>
 */
public class AuditLogItemVo {

    private AuditLogTableEntity auditLogTable;

    private Set<AuditLogColumnEntity> auditLogColumnSet;

    public AuditLogTableEntity getAuditLogTable() {
        return auditLogTable;
    }

    public void setAuditLogTable(AuditLogTableEntity auditLogTable) {
        this.auditLogTable = auditLogTable;
    }

    public Set<AuditLogColumnEntity> getAuditLogColumnSet() {
        return auditLogColumnSet;
    }

    public void setAuditLogColumnSet(Set<AuditLogColumnEntity> auditLogColumnSet) {
        this.auditLogColumnSet = auditLogColumnSet;
    }
}
