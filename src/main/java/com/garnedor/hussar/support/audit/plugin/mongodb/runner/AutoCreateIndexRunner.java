/*
 * Runs once at application startup and makes sure three compound indexes exist on the collection
 * mapped for AuditLogEntity. It reads the existing index names once, then creates each named index
 * only if that name is absent, so restarts do not redefine them. An index that already has one of
 * these names is left alone even if its keys differ.
 */
package com.garnedor.hussar.support.audit.plugin.mongodb.runner;

import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogEntity;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.bson.Document;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.index.CompoundIndexDefinition;
import org.springframework.data.mongodb.core.index.IndexInfo;

public class AutoCreateIndexRunner implements ApplicationRunner {

    @Autowired(required = false)
    private MongoTemplate mongoTemplate;

    @Override
    public void run(ApplicationArguments args) throws Exception {
        // Without a MongoTemplate bean there is nothing to index, so startup continues silently.
        if (mongoTemplate == null){
            return;
        }

        List<IndexInfo> indexInfoList = mongoTemplate.indexOps(AuditLogEntity.class).getIndexInfo();
        // Only names are compared; keys and options of existing indexes are not checked.
        Set<String> indexNameSet = indexInfoList.stream().map(IndexInfo::getName).collect(Collectors.toSet());

        // Document keeps insertion order, which sets the key order of the compound index:
        // createTime first, sorted descending (-1), then tenantId ascending.
        Document keys = new Document();
        keys.put("createTime",-1);
        keys.put("tenantId",1);
        String indexName = "idx_createTime_tenantId";
        CompoundIndexDefinition compoundIndexDefinition = new CompoundIndexDefinition(keys);
        // background() asks the server to build the index without blocking other operations on the
        // collection.
        compoundIndexDefinition.background().named(indexName);
        if (!indexNameSet.contains(indexName)){
            mongoTemplate.indexOps(AuditLogEntity.class).ensureIndex(compoundIndexDefinition);
        }

        // Ascending on all three keys, so queries filtered by time range, tenant and eventType can
        // use it.
        keys = new Document();
        keys.put("createTime",1);
        keys.put("tenantId",1);
        keys.put("eventType",1);
        indexName = "idx_createTime_tenantId_eventType";
        compoundIndexDefinition = new CompoundIndexDefinition(keys);
        compoundIndexDefinition.background().named(indexName);
        if (!indexNameSet.contains(indexName)){
            mongoTemplate.indexOps(AuditLogEntity.class).ensureIndex(compoundIndexDefinition);
        }

        // Same prefix as the previous index, with eventGrade as the third key.
        keys = new Document();
        keys.put("createTime",1);
        keys.put("tenantId",1);
        keys.put("eventGrade",1);
        indexName = "idx_createTime_tenantId_eventGrade";
        compoundIndexDefinition = new CompoundIndexDefinition(keys);
        compoundIndexDefinition.background().named(indexName);
        if (!indexNameSet.contains(indexName)){
            mongoTemplate.indexOps(AuditLogEntity.class).ensureIndex(compoundIndexDefinition);
        }
    }
}
