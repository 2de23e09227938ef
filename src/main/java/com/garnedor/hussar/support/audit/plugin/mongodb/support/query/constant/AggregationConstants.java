package com.garnedor.hussar.support.audit.plugin.mongodb.support.query.constant;

/**
 * <p>
 * 统计相关常量
 * </p>
 */
public interface AggregationConstants {

    // 聚合计数字段名
    String COUNTR = "_countr";
}
