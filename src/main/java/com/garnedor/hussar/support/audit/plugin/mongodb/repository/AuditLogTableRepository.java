package com.garnedor.hussar.support.audit.plugin.mongodb.repository;

import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogTableEntity;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * mongodb仓库
 * </p>
 *
 */
@Repository
public interface AuditLogTableRepository extends MongoRepository<AuditLogTableEntity, String> {
}
