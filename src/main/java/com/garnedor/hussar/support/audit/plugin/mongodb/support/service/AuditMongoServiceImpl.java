/*
 * Saves audit data to MongoDB through three entity services. A log record is saved directly. Data
 * changes are saved as a table record followed by its column records, linked by a generated id.
 */
package com.garnedor.hussar.support.audit.plugin.mongodb.support.service;

import com.garnedor.hussar.platform.core.sequence.builder.SeqBuilder;
import com.garnedor.hussar.platform.core.utils.HussarUtils;
import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogColumnEntity;
import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogEntity;
import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogTableEntity;
import com.garnedor.hussar.support.audit.core.auditlog.service.AuditLogService;
import com.garnedor.hussar.support.audit.core.auditlog.vo.AuditLogItemVo;
import com.garnedor.hussar.support.audit.plugin.mongodb.service.AuditLogColumnMongoService;
import com.garnedor.hussar.support.audit.plugin.mongodb.service.AuditLogMongoService;
import com.garnedor.hussar.support.audit.plugin.mongodb.service.AuditLogTableMongoService;

import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;

public class AuditMongoServiceImpl implements AuditLogService {

    private static final Logger LOGGER = LoggerFactory.getLogger(AuditMongoServiceImpl.class);

    @Autowired
    private AuditLogMongoService auditLogMongoService;
    @Autowired
    private AuditLogTableMongoService auditLogTableMongoService;
    @Autowired
    private AuditLogColumnMongoService auditLogColumnMongoService;
    @Autowired
    private MongoTemplate mongoTemplate;
    @Autowired
    SeqBuilder seqBuilder;

    public void saveAuditLogDataChanges(List<AuditLogItemVo> auditLogItemVos) {
        // Null or empty input logs a warning and saves nothing.
        if (HussarUtils.isEmpty(auditLogItemVos)) {
            LOGGER.warn("审计日志数据变化为空，不进行保存数据");
            return;
        }
        for (AuditLogItemVo auditLogItemVo : auditLogItemVos) {
            AuditLogTableEntity auditLogTable = auditLogItemVo.getAuditLogTable();
            // The table id is generated first so that each column can be stamped with it as
            // tableId; every table and column record gets its own id from a fresh sequence build.
            auditLogTable.setId(seqBuilder.build().nextValue());
            auditLogTableMongoService.save(auditLogTable);
            Set<AuditLogColumnEntity> auditLogColumnSet = auditLogItemVo.getAuditLogColumnSet();
            if (HussarUtils.isNotEmpty(auditLogColumnSet)) {
                // Ids are set in place on the set's own entities, which then go to saveBatch.
                auditLogColumnSet.stream().forEach(auditLogColumnEntity -> {
                    auditLogColumnEntity.setTableId(auditLogTable.getId());
                    auditLogColumnEntity.setId(seqBuilder.build().nextValue());
                });
            }
            // This runs for each item, including when the column set is empty or missing.
            auditLogColumnMongoService.saveBatch(auditLogColumnSet);
        }

    }

    public boolean save(AuditLogEntity entity) {
        return auditLogMongoService.save(entity);
    }

    /**
     * Performs the same save as save, writing the entity through the log service.
     */
    public boolean udateByCommit(AuditLogEntity entity) {
        return auditLogMongoService.save(entity);
    }
}
