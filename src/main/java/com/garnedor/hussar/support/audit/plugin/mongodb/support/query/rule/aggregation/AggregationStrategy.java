package com.garnedor.hussar.support.audit.plugin.mongodb.support.query.rule.aggregation;

/**
 * 分组策略接口
 *
 */
public interface AggregationStrategy {


}
