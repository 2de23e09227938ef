/*
 * Maps aggregation rule suffixes to the strategy objects that handle them, and getByValue turns a
 * suffix string back into its constant. It declares one constant, COUNT, which pairs its suffix
 * with a CountAggregationStrategy created when the enum loads.
 */
package com.garnedor.hussar.support.audit.plugin.mongodb.support.query.rule.aggregation;

import com.garnedor.hussar.platform.core.utils.HussarUtils;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.rule.aggregation.strategy.CountAggregationStrategy;

public enum AggregationRuleEnum {

    /**
     * getByValue compares against this first argument with case-sensitive equals, so only that
     * exact string finds COUNT.
     */
    COUNT("_countr","统计",new CountAggregationStrategy()),
    ;

    private String value;

    private String msg;

    private AggregationStrategy aggregationStrategy;

    AggregationRuleEnum(String value, String msg, AggregationStrategy aggregationStrategy) {
        this.value = value;
        this.msg = msg;
        this.aggregationStrategy = aggregationStrategy;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * 根据传入的value返回对应枚举，未匹配时返回null
     *
     * @param value
     * @return
     */
    public static AggregationRuleEnum getByValue(String value) {
        // Null or empty input returns null without scanning, so callers must check for null
        // whatever they pass in.
        if (HussarUtils.isEmpty(value)) {
            return null;
        }
        for (AggregationRuleEnum val : values()) {
            if (val.getValue().equals(value)) {
                return val;
            }
        }
        return null;
    }

    public AggregationStrategy getAggregationStrategy() {
        return aggregationStrategy;
    }

    public void setAggregationStrategy(AggregationStrategy aggregationStrategy) {
        this.aggregationStrategy = aggregationStrategy;
    }
}
