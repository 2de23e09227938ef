/*
 * Reads audit column-change records from MongoDB. A sample entity and request parameters are
 * turned into a Query or an aggregation by DefaultQueryGenerator. That result then runs through
 * the inherited paging or listing, or through the template's aggregate call. Each paged record is
 * then post-processed: its before and after values are decrypted when its annotation info flags
 * encryption, and dictionary translation driven by the same annotation info is applied.
 */
package com.garnedor.hussar.support.audit.plugin.mongodb.support.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garnedor.hussar.platform.core.utils.HussarUtils;
import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogColumnEntity;
import com.garnedor.hussar.support.audit.core.auditlog.service.AuditColumnCURDService;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.DefaultQueryGenerator;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.service.impl.MongoDBServiceImpl;
import com.garnedor.hussar.support.mp.plugin.encrypt.support.Encrypt;
import com.garnedor.hussar.support.transdict.extend.formdesign.TransUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.data.mongodb.core.aggregation.AggregationResults;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class AuditColumnMongoCURDServiceImpl extends MongoDBServiceImpl<AuditLogColumnEntity> implements AuditColumnCURDService {

    private static final Logger LOGGER = LoggerFactory.getLogger(AuditColumnMongoCURDServiceImpl.class);

    /**
     * This bean is optional; when it is absent, values flagged as encrypted are returned as
     * stored.
     */
    @Autowired(required = false)
    Encrypt encrypt;

    public IPage<AuditLogColumnEntity> listPage(AuditLogColumnEntity searchInfo, Page<AuditLogColumnEntity> page, HttpServletRequest req) {
        DefaultQueryGenerator defaultQueryGenerator = new DefaultQueryGenerator();
        Query query = defaultQueryGenerator.initMongoDbQuery(searchInfo, req.getParameterMap());
        IPage<AuditLogColumnEntity> pageList = page(page, query, AuditLogColumnEntity.class);
        List<AuditLogColumnEntity> auditLogColumnEntityList = pageList.getRecords();
        if (HussarUtils.isNotEmpty(auditLogColumnEntityList)) {
            for (AuditLogColumnEntity entity : auditLogColumnEntityList) {
                // Records without annotation info skip both decryption and translation.
                if (HussarUtils.isNotEmpty(entity.getAnnotationInfo())) {
                    // A failure for one record is logged at warn level and the loop moves on to
                    // the next record. A bad JSON string or a decrypt error therefore leaves that
                    // record partly processed instead of failing the whole page.
                    try {
                        JSONObject annotationInfo = JSON.parseObject(entity.getAnnotationInfo());
                        // Decryption runs only when the key is present, the Encrypt bean exists
                        // and the flag is true; otherwise the values go to translation unchanged.
                        if (annotationInfo.containsKey("isEncrypt") && HussarUtils.isNotEmpty(encrypt)) {
                            boolean isEncrypt = annotationInfo.getBoolean("isEncrypt");
                            if (isEncrypt) {
                                entity.setBeforeValue(encrypt.decrypt(entity.getBeforeValue()));
                                entity.setAfterValue(encrypt.decrypt(entity.getAfterValue()));
                            }
                        }
                        // Translation runs whether or not decryption happened, on the entity as
                        // changed above.
                        TransUtil.transByCondition(entity, JSON.parseObject(entity.getAnnotationInfo()));
                    } catch (Exception e) {
                        LOGGER.warn("审计日志表追踪字典翻译异常，{}，[{}]", entity.getAnnotationInfo(), e.getMessage());
                    }
                }
            }
        }
        return pageList;
    }

    public List<AuditLogColumnEntity> list(AuditLogColumnEntity auditLogColumnEntity, HttpServletRequest req) {
        DefaultQueryGenerator defaultQueryGenerator = new DefaultQueryGenerator();
        Query query = defaultQueryGenerator.initMongoDbQuery(auditLogColumnEntity, req.getParameterMap());
        return list(query, AuditLogColumnEntity.class);
    }

    public List<Map> listGroupList(AuditLogColumnEntity auditLogColumnEntity, Map<String, String[]> map) {
        DefaultQueryGenerator defaultQueryGenerator = new DefaultQueryGenerator();
        // The aggregation stages come from the sample entity and the given parameter map, not from
        // a request.
        List<AggregationOperation> aggregationOperationsList = defaultQueryGenerator.initMongoAggregation(auditLogColumnEntity, map);
        Aggregation aggregation = Aggregation.newAggregation(aggregationOperationsList);
        // The collection name comes from the mapping of the entity's runtime class, the same class
        // the paged queries use.
        String collectionName = mongoTemplate.getCollectionName(auditLogColumnEntity.getClass());
        AggregationResults<Map> aggregate = mongoTemplate.aggregate(aggregation, collectionName, Map.class);
        // A null or empty result returns a new empty list, so callers never receive null.
        if (HussarUtils.isEmpty(aggregate) || HussarUtils.isEmpty(aggregate.getMappedResults())) {
            return new ArrayList<>();
        }
        return aggregate.getMappedResults();
    }
}
