/*
 * Saves single audit log table detail entities to MongoDB through the Spring Data repository.
 */
package com.garnedor.hussar.support.audit.plugin.mongodb.service.impl;

import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogTableEntity;
import com.garnedor.hussar.support.audit.plugin.mongodb.repository.AuditLogTableRepository;
import com.garnedor.hussar.support.audit.plugin.mongodb.service.AuditLogTableMongoService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * mongodb操作审计日志表底库表
 * </p>
 *
 */
@Service
public class AuditLogTableServiceImpl implements AuditLogTableMongoService {

    @Autowired
    private AuditLogTableRepository auditLogTableRepository;

    @Override
    public boolean save(AuditLogTableEntity entity) {
        // Inserts the entity, or replaces the stored document with the same id.
        auditLogTableRepository.save(entity);
        // The result is always true; a failed write raises an exception before this line.
        return true;
    }

}
