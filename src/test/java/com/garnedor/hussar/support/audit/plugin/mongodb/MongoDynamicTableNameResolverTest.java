/*
 * Checks that when the context holds a DynamicTableHandler, audit log entries are written to, and
 * read from, the collection it names instead of the base one. The imported Handler appends a fixed
 * suffix to the base name, so audit_log becomes audit_log_2026.
 */
package com.garnedor.hussar.support.audit.plugin.mongodb;

import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogEntity;
import com.garnedor.hussar.support.audit.core.auditlog.service.AuditLogCURDService;
import com.garnedor.hussar.support.audit.core.auditlog.service.AuditLogService;
import com.garnedor.hussar.support.audit.core.support.dynamictable.DynamicTableHandler;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;

import static org.assertj.core.api.Assertions.assertThat;

@Import(MongoDynamicTableNameResolverTest.Handler.class)
class MongoDynamicTableNameResolverTest extends MongoPluginTestBase {

    static class Handler {
        @Bean
        DynamicTableHandler dynamicTableHandler() {
            // The lambda suffixes any base name it receives, so the table and column collections
            // are renamed too.
            return tableName -> tableName + "_2026";
        }
    }

    @Autowired
    AuditLogService auditLogService;
    @Autowired
    AuditLogCURDService curdService;

    @Test
    void recordsLandInAndAreReadFromTheHandlersCollection() {
        AuditLogEntity entity = new AuditLogEntity();
        entity.setId("1");
        auditLogService.save(entity);

        assertThat(mongoTemplate.getCollection("audit_log_2026").countDocuments()).isEqualTo(1);
        // The base collection must not exist at all, so neither the save nor startup created it.
        assertThat(mongoTemplate.collectionExists("audit_log")).isFalse();
        // The query service finds the entry, so reads use the same resolved name as writes.
        assertThat(curdService.list(new AuditLogEntity(), request())).extracting(AuditLogEntity::getId).containsExactly("1");
    }
}
