/*
 * Saves single audit log entities to MongoDB through the Spring Data repository.
 */
package com.garnedor.hussar.support.audit.plugin.mongodb.service.impl;

import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogEntity;
import com.garnedor.hussar.support.audit.plugin.mongodb.repository.AuditLogRepository;
import com.garnedor.hussar.support.audit.plugin.mongodb.service.AuditLogMongoService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * mongodb操作审计日志底库表
 * </p>
 *
 */
@Service
public class AuditLogServiceImpl implements AuditLogMongoService {

    @Autowired
    private AuditLogRepository auditLogRepository;

    @Override
    public boolean save(AuditLogEntity entity) {
        // Repository save inserts the entity, or replaces the stored document when its id already
        // exists.
        auditLogRepository.save(entity);
        // Always true once save returns; failures surface as exceptions.
        return true;
    }

}
