package com.garnedor.hussar.support.audit.plugin.mongodb.service;

import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogTableEntity;

/**
 * <p>
 * 审计日志表明细信息
 * </p>
 *
 */
public interface AuditLogTableMongoService {

    /**
     * <p>
     * 新增保存表数据明细
     * </p>
     *
     */
    boolean save(AuditLogTableEntity entity);

}
