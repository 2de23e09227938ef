/*
 * Queries audit log records in MongoDB. Each method builds a Query or aggregation pipeline from a
 * sample entity plus request parameters through DefaultQueryGenerator. It then runs it through the
 * inherited paging and listing, or through MongoTemplate's aggregate.
 */
package com.garnedor.hussar.support.audit.plugin.mongodb.support.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garnedor.hussar.platform.core.utils.HussarUtils;
import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogEntity;
import com.garnedor.hussar.support.audit.core.auditlog.service.AuditLogCURDService;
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
public class AuditLogMongoCURDServiceImpl extends MongoDBServiceImpl<AuditLogEntity> implements AuditLogCURDService {

    public IPage<AuditLogEntity> listPage(AuditLogEntity searchInfo, Page<AuditLogEntity> page, HttpServletRequest req) {
        DefaultQueryGenerator defaultQueryGenerator = new DefaultQueryGenerator();
        Query query = defaultQueryGenerator.initMongoDbQuery(searchInfo, req.getParameterMap());
        // Returns the page object filled with records and total, or null when page is empty, as
        // the inherited page does.
        return page(page, query, AuditLogEntity.class);
    }

    public List<AuditLogEntity> list(AuditLogEntity auditLogEntity, HttpServletRequest req) {
        // This is the unpaged variant, which returns every match of the generated query.
        DefaultQueryGenerator defaultQueryGenerator = new DefaultQueryGenerator();
        Query query = defaultQueryGenerator.initMongoDbQuery(auditLogEntity, req.getParameterMap());
        return list(query, AuditLogEntity.class);
    }

    public List<Map> listGroupCountList(AuditLogEntity auditLogEntity, Map<String, String[]> map) {
        DefaultQueryGenerator defaultQueryGenerator = new DefaultQueryGenerator();
        // The grouped counts are whatever the generated pipeline produces, returned as raw maps
        // from the entity's collection.
        List<AggregationOperation> aggregationOperationsList = defaultQueryGenerator.initMongoAggregation(auditLogEntity, map);
        Aggregation aggregation = Aggregation.newAggregation(aggregationOperationsList);
        String collectionName = mongoTemplate.getCollectionName(auditLogEntity.getClass());
        AggregationResults<Map> aggregate = mongoTemplate.aggregate(aggregation, collectionName, Map.class);
        // Null or empty aggregation output becomes a fresh empty list instead of null.
        if (HussarUtils.isEmpty(aggregate) || HussarUtils.isEmpty(aggregate.getMappedResults())) {
            return new ArrayList<>();
        }
        return aggregate.getMappedResults();
    }

    public IPage<AuditLogEntity> listSimplePage(AuditLogEntity searchInfo, Page<AuditLogEntity> page, HttpServletRequest req) {
        // The query is built the same way as in listPage; only the projection below differs.
        DefaultQueryGenerator defaultQueryGenerator = new DefaultQueryGenerator();
        Query query = defaultQueryGenerator.initMongoDbQuery(searchInfo, req.getParameterMap());
        // The projection loads only these summary fields, and every other field of the returned
        // entities is left unset. The names must match the stored field names exactly as written.
        query.fields().include("id", "tenantId", "userId", "userName", "commitId", "eventType", "eventDesc", "eventGrade", "severityLevel", "createTime", "clientAddr", "requesetResult", "token");
        return page(page, query, AuditLogEntity.class);
    }
}
