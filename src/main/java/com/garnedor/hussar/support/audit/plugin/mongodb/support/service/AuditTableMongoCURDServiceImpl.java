/*
 * Queries audit table-change records in MongoDB. A sample entity and request parameters are turned
 * into a Query or aggregation pipeline by DefaultQueryGenerator. That result then runs through the
 * inherited paging and listing, or through MongoTemplate's aggregate call.
 */
package com.garnedor.hussar.support.audit.plugin.mongodb.support.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garnedor.hussar.platform.core.utils.HussarUtils;
import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogTableEntity;
import com.garnedor.hussar.support.audit.core.auditlog.service.AuditTableCURDService;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.DefaultQueryGenerator;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.service.impl.MongoDBServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.data.mongodb.core.aggregation.AggregationResults;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class AuditTableMongoCURDServiceImpl extends MongoDBServiceImpl<AuditLogTableEntity> implements AuditTableCURDService {

    public IPage<AuditLogTableEntity> listPage(AuditLogTableEntity searchInfo, Page<AuditLogTableEntity> page, HttpServletRequest req) {
        DefaultQueryGenerator defaultQueryGenerator = new DefaultQueryGenerator();
        // A fresh Query is built on each call; page then adds skip and limit to this same object.
        Query query = defaultQueryGenerator.initMongoDbQuery(searchInfo, req.getParameterMap());
        return page(page, query, AuditLogTableEntity.class);
    }

    public List<AuditLogTableEntity> list(AuditLogTableEntity auditLogTableEntity, HttpServletRequest req) {
        DefaultQueryGenerator defaultQueryGenerator = new DefaultQueryGenerator();
        // These are the same criteria as listPage but without skip or limit, so every match is
        // returned.
        Query query = defaultQueryGenerator.initMongoDbQuery(auditLogTableEntity, req.getParameterMap());
        return list(query, AuditLogTableEntity.class);
    }

    public List<Map> listGroupList(AuditLogTableEntity auditLogTableEntity, Map<String, String[]> map) {
        DefaultQueryGenerator defaultQueryGenerator = new DefaultQueryGenerator();
        // The pipeline stages come from the entity and the plain parameter map, unlike the list
        // methods, which read the request.
        List<AggregationOperation> aggregationOperationsList = defaultQueryGenerator.initMongoAggregation(auditLogTableEntity, map);
        Aggregation aggregation = Aggregation.newAggregation(aggregationOperationsList);
        // The collection is resolved from the entity's runtime class.
        String collectionName = mongoTemplate.getCollectionName(auditLogTableEntity.getClass());
        AggregationResults<Map> aggregate = mongoTemplate.aggregate(aggregation, collectionName, Map.class);
        // A null or empty aggregation result yields a new empty list instead of null.
        if (HussarUtils.isEmpty(aggregate) || HussarUtils.isEmpty(aggregate.getMappedResults())) {
            return new ArrayList<>();
        }
        return aggregate.getMappedResults();
    }
}
