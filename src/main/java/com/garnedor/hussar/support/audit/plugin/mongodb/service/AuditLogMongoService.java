package com.garnedor.hussar.support.audit.plugin.mongodb.service;

import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogEntity;

/**
 * <p>
 * mongodb新增审计日志底库表
 * </p>
 *
 */
public interface AuditLogMongoService {

    /**
     * <p>
     * 保存审计日志
     * </p>
     *
     */
    boolean save(AuditLogEntity entity);

}
