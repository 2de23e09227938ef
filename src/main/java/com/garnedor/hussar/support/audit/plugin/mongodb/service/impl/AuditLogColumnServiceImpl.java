/*
 * Saves batches of audit log column detail entities to MongoDB through the Spring Data repository.
 */
package com.garnedor.hussar.support.audit.plugin.mongodb.service.impl;

import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogColumnEntity;
import com.garnedor.hussar.support.audit.plugin.mongodb.repository.AuditLogColumnRepository;
import com.garnedor.hussar.support.audit.plugin.mongodb.service.AuditLogColumnMongoService;

import java.util.Collection;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * mongodb操作审计日志字段底库表
 * </p>
 *
 */
@Service
public class AuditLogColumnServiceImpl implements AuditLogColumnMongoService {

    @Autowired
    private AuditLogColumnRepository auditLogColumnRepository;

    @Override
    public boolean saveBatch(Collection<AuditLogColumnEntity> entityList) {
        // saveAll writes every entity in one call; any repository exception propagates to the
        // caller.
        auditLogColumnRepository.saveAll(entityList);
        // Returns true whenever saveAll returns without an exception, so false is never returned.
        return true;
    }

}
