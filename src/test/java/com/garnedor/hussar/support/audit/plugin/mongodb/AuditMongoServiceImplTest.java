/*
 * Checks the write side of the audit log service against the in-memory server. save stores an
 * entry, udateByCommit replaces the entry with the same id, and saveAuditLogDataChanges stores
 * each item's table and columns with new ids, with each column holding its table's id. The log
 * helper builds entries with only an id and event type, which is enough for these checks.
 */
package com.garnedor.hussar.support.audit.plugin.mongodb;

import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogColumnEntity;
import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogEntity;
import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogTableEntity;
import com.garnedor.hussar.support.audit.core.auditlog.service.AuditLogService;
import com.garnedor.hussar.support.audit.core.auditlog.vo.AuditLogItemVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;

class AuditMongoServiceImplTest extends MongoPluginTestBase {

    @Autowired
    AuditLogService auditLogService;

    static AuditLogEntity log(String id, String eventType) {
        AuditLogEntity entity = new AuditLogEntity();
        entity.setId(id);
        entity.setEventType(eventType);
        return entity;
    }

    @Test
    void saveStoresTheEntry() {
        assertThat(auditLogService.save(log("1", "LOGIN"))).isTrue();

        // The entry is read from the collection named audit_log, so with no DynamicTableHandler
        // bean the base name is used unchanged.
        assertThat(mongoTemplate.findById("1", AuditLogEntity.class, "audit_log").getEventType()).isEqualTo("LOGIN");
    }

    @Test
    void udateByCommitReplacesTheEntryWithTheSameId() {
        auditLogService.save(log("1", "LOGIN"));

        // It returns true and leaves a single document holding LOGOUT, so it overwrites the entry
        // rather than adding a second one.
        assertThat(auditLogService.udateByCommit(log("1", "LOGOUT"))).isTrue();

        List<AuditLogEntity> all = mongoTemplate.findAll(AuditLogEntity.class);
        assertThat(all).hasSize(1);
        assertThat(all.get(0).getEventType()).isEqualTo("LOGOUT");
    }

    @Test
    void saveAuditLogDataChangesGivesNewIdsAndLinksColumnsToTheirTable() {
        // Two items, each a table and two columns with no ids. The HashSet keeps both columns
        // because the entity does not override equals, so two new instances are distinct.
        List<AuditLogItemVo> items = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            AuditLogItemVo item = new AuditLogItemVo();
            item.setAuditLogTable(new AuditLogTableEntity());
            item.setAuditLogColumnSet(new HashSet<>(Arrays.asList(new AuditLogColumnEntity(), new AuditLogColumnEntity())));
            items.add(item);
        }

        // The ids must be written back into the passed entities, since the loop below reads them
        // through items.
        auditLogService.saveAuditLogDataChanges(items);

        List<AuditLogTableEntity> tables = mongoTemplate.findAll(AuditLogTableEntity.class);
        List<AuditLogColumnEntity> columns = mongoTemplate.findAll(AuditLogColumnEntity.class);
        // Two tables and four columns, all with ids that are non-null and distinct.
        assertThat(tables).extracting(AuditLogTableEntity::getId).doesNotContainNull().doesNotHaveDuplicates().hasSize(2);
        assertThat(columns).extracting(AuditLogColumnEntity::getId).doesNotContainNull().doesNotHaveDuplicates().hasSize(4);
        for (AuditLogItemVo item : items) {
            String tableId = item.getAuditLogTable().getId();
            // Each table's id must be the tableId of exactly its own two columns.
            assertThat(columns).filteredOn(c -> tableId.equals(c.getTableId())).hasSize(2);
        }
    }

    @Test
    void saveAuditLogDataChangesOfAnEmptyListStoresNothing() {
        // An empty list must neither fail nor write any table or column.
        auditLogService.saveAuditLogDataChanges(Collections.emptyList());

        assertThat(mongoTemplate.findAll(AuditLogTableEntity.class)).isEmpty();
        assertThat(mongoTemplate.findAll(AuditLogColumnEntity.class)).isEmpty();
    }
}
