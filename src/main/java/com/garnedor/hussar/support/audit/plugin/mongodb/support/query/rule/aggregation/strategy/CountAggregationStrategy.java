package com.garnedor.hussar.support.audit.plugin.mongodb.support.query.rule.aggregation.strategy;

import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.rule.aggregation.AggregationStrategy;

/**
 * 统计分组
 *
 */
public class CountAggregationStrategy implements AggregationStrategy {
}
