/*
 * Checks that the plugin, started under TestHost with storage type mongo, binds its Mongo
 * implementations to the four audit service interfaces and supplies its own MongoTemplate. It also
 * checks that its index runner leaves the audit log collection with the expected indexes. The test
 * calls the runner directly after startup and still expects exactly four index names, so running
 * it more than once must not add indexes.
 */
package com.garnedor.hussar.support.audit.plugin.mongodb;

import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogEntity;
import com.garnedor.hussar.support.audit.core.auditlog.service.AuditColumnCURDService;
import com.garnedor.hussar.support.audit.core.auditlog.service.AuditLogCURDService;
import com.garnedor.hussar.support.audit.core.auditlog.service.AuditLogService;
import com.garnedor.hussar.support.audit.core.auditlog.service.AuditTableCURDService;
import com.garnedor.hussar.support.audit.plugin.mongodb.config.AuditLogMongoConfiguration;
import com.garnedor.hussar.support.audit.plugin.mongodb.runner.AutoCreateIndexRunner;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.service.AuditColumnMongoCURDServiceImpl;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.service.AuditLogMongoCURDServiceImpl;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.service.AuditMongoServiceImpl;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.service.AuditTableMongoCURDServiceImpl;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.data.mongodb.core.index.IndexInfo;

import static org.assertj.core.api.Assertions.assertThat;

class AuditLogMongoConfigurationTest extends MongoPluginTestBase {

    @Autowired
    ApplicationContext context;

    @Test
    void startsWithPluginServicesTemplateAndIndexesMadeOnce() throws Exception {
        assertThat(context.getBean(AuditLogService.class)).isInstanceOf(AuditMongoServiceImpl.class);
        assertThat(context.getBean(AuditLogCURDService.class)).isInstanceOf(AuditLogMongoCURDServiceImpl.class);
        assertThat(context.getBean(AuditTableCURDService.class)).isInstanceOf(AuditTableMongoCURDServiceImpl.class);
        assertThat(context.getBean(AuditColumnCURDService.class)).isInstanceOf(AuditColumnMongoCURDServiceImpl.class);
        // A plain MongoTemplate has no enclosing class. This one is nested in
        // AuditLogMongoConfiguration, so the injected template comes from the plugin's
        // configuration.
        assertThat(mongoTemplate.getClass().getEnclosingClass()).isEqualTo(AuditLogMongoConfiguration.class);

        // The runner is called with null arguments, which the test expects it to accept.
        context.getBean(AutoCreateIndexRunner.class).run(null);
        List<String> names = mongoTemplate.indexOps(AuditLogEntity.class).getIndexInfo().stream()
                .map(IndexInfo::getName).collect(Collectors.toList());
        // _id_ is the index Mongo makes on every collection; the other three must come from the
        // runner.
        assertThat(names).containsExactlyInAnyOrder("_id_", "idx_createTime_tenantId",
                "idx_createTime_tenantId_eventType", "idx_createTime_tenantId_eventGrade");
    }
}
