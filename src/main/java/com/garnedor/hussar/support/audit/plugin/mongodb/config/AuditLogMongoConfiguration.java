/*
 * Wires the MongoDB storage backend for audit logs and is active only when
 * hussar.audit.storage-type is set to mongo. It registers the Mongo implementations of the audit
 * log, table and column services, the collection name resolver and the index runner, and scans
 * this plugin's packages for components and its repository package for Spring Data repositories.
 * Each service bean and the resolver back off when the application already defines a bean of that
 * type. The startup index runner is always registered with this configuration.
 */
package com.garnedor.hussar.support.audit.plugin.mongodb.config;

import com.garnedor.hussar.support.audit.core.auditlog.service.AuditColumnCURDService;
import com.garnedor.hussar.support.audit.core.auditlog.service.AuditLogCURDService;
import com.garnedor.hussar.support.audit.core.auditlog.service.AuditLogService;
import com.garnedor.hussar.support.audit.core.auditlog.service.AuditTableCURDService;
import com.garnedor.hussar.support.audit.plugin.mongodb.handler.MongoDynamicTableNameResolver;
import com.garnedor.hussar.support.audit.plugin.mongodb.runner.AutoCreateIndexRunner;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.service.AuditColumnMongoCURDServiceImpl;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.service.AuditLogMongoCURDServiceImpl;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.service.AuditMongoServiceImpl;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.service.AuditTableMongoCURDServiceImpl;

import java.util.List;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.mongodb.MongoDatabaseFactory;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationOptions;
import org.springframework.data.mongodb.core.aggregation.AggregationResults;
import org.springframework.data.mongodb.core.convert.MongoConverter;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;

/**
 * <p>
 * 审计日志-mongodb存储配置类
 * </p>
 *
 */
@Configuration
@ComponentScan("com.garnedor.hussar.support.audit.plugin.mongodb")
@EnableMongoRepositories(basePackages = "com.garnedor.hussar.support.audit.plugin.mongodb.repository")
@ConditionalOnProperty(prefix = "hussar.audit", name = "storage-type", havingValue = "mongo")
public class AuditLogMongoConfiguration {

    /**
     * <p>
     * 审计日志-特定存储，存储服务
     * </p>
     *
     */
    @Bean
    @ConditionalOnMissingBean
    public AuditLogService auditLogService() {
        // Registered only when no other AuditLogService bean exists, so an application can replace
        // the Mongo storage service with its own bean.
        return new AuditMongoServiceImpl();
    }

    /**
     * <p>
     * 审计日志-操作服务接口
     * 用于操作审计日志查询模块中的数据
     * </p>
     *
     */
    @Bean
    @ConditionalOnMissingBean
    public AuditLogCURDService auditLogCURDService() {
        return new AuditLogMongoCURDServiceImpl();
    }

    /**
     * <p>
     * 审计日志-操作服务接口
     * 用于操作审计日志查询模块中的数据
     * </p>
     *
     */
    @Bean
    @ConditionalOnMissingBean
    public AuditTableCURDService auditTableCURDService() {
        return new AuditTableMongoCURDServiceImpl();
    }

    /**
     * <p>
     * 审计日志-操作服务接口
     * 用于操作审计日志查询模块中的数据
     * </p>
     *
     */
    @Bean
    @ConditionalOnMissingBean
    public AuditColumnCURDService auditColumnCURDService() {
        return new AuditColumnMongoCURDServiceImpl();
    }

    @Bean("mongoDynamicTableNameResolver")
    @ConditionalOnMissingBean
    public MongoDynamicTableNameResolver dynamicTableNameResolver() {
        return new MongoDynamicTableNameResolver();
    }

    /**
     * Created only when no MongoOperations bean exists and spring.data.mongodb.allow-disk-use is
     * true or unset; setting it to any other value leaves template creation to other
     * configuration.
     */
    @Bean
    @ConditionalOnMissingBean(MongoOperations.class)
    @ConditionalOnProperty(prefix = "spring.data.mongodb", name = "allow-disk-use", havingValue = "true", matchIfMissing = true)
    public MongoTemplate mongoTemplate(MongoDatabaseFactory factory, MongoConverter converter) {
        // Anonymous subclass so that every query and aggregation sent through these two overloads
        // may spill to disk on the server instead of failing on in-memory limits for large sorts
        // and groupings.
        return new MongoTemplate(factory, converter) {
            @Override
            public <T> List<T> find(Query query, Class<T> entityClass, String collectionName) {
                // Sets allowDiskUse on the caller's Query object before delegating.
                query.allowDiskUse(true);
                return super.find(query, entityClass, collectionName);
            }

            @Override
            public <T> AggregationResults<T> aggregate(Aggregation aggregation, String collectionName, Class<T> outputType) {
                // The options built here carry only allowDiskUse.
                AggregationOptions options = AggregationOptions.builder()
                        .allowDiskUse(true)
                        .build();
                // The aggregation is sent with these options in place of the ones it had.
                return super.aggregate(aggregation.withOptions(options), collectionName, outputType);
            }
        };
    }

    @Bean
    public AutoCreateIndexRunner autoCreateIndexRunner() {
        return new AutoCreateIndexRunner();
    }
}
