package com.garnedor.hussar.support.audit.plugin.mongodb.service;

import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogColumnEntity;

import java.util.Collection;

/**
 * <p>
 * mongodb操作审计日志字段底库表
 * </p>
 *
 */
public interface AuditLogColumnMongoService {

    /**
     * <p>
     * 新增保存审计日志字段明细，批量
     * </p>
     *
     */
    boolean saveBatch(Collection<AuditLogColumnEntity> entityList);

}
