/*
 * Holds one rule for assembling an aggregation statement: the name of the field to aggregate, the
 * alias for its result and the field's Java class. It is a plain mutable holder with getters and
 * setters and no validation, so any of the three may stay null.
 */
package com.garnedor.hussar.support.audit.plugin.mongodb.support.query.entity;

/**
 * 组装聚合语句的规则
 *
 */
public class AggregationRuleDto {
    /**
     * 字段名称
     */
    private String fieldName;

    /**
     * 别名名称
     */
    private String alaisName;

    /**
     * 字段类型
     */
    private Class fieldClass;


    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getAlaisName() {
        return alaisName;
    }

    public void setAlaisName(String alaisName) {
        this.alaisName = alaisName;
    }

    public Class getFieldClass() {
        return fieldClass;
    }

    public void setFieldClass(Class fieldClass) {
        this.fieldClass = fieldClass;
    }
}
