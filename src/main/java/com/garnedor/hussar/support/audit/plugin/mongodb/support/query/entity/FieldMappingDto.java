/*
 * Carries one query field. Its name, mapped document field and Java type are fixed at
 * construction, while its value and query rule start null and are set afterward.
 */
package com.garnedor.hussar.support.audit.plugin.mongodb.support.query.entity;

import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.rule.query.QueryRuleEnum;

/**
 * 查询字段与文档字段的映射
 *
 */
public class FieldMappingDto {
    /**
     * 字段名称
     */
    private String fieldName;

    /**
     * 文档字段名称
     */
    private String columnName;

    /**
     * 字段类型
     */
    private Class<?> fieldClassType;

    /**
     * 字段值
     */
    private Object fieldValue;

    /**
     * 查询规则
     */
    private QueryRuleEnum rule;

    public FieldMappingDto(String fieldName, String columnName, Class<?> fieldClassType) {
        this.fieldName = fieldName;
        this.columnName = columnName;
        this.fieldClassType = fieldClassType;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getColumnName() {
        return columnName;
    }

    public Class<?> getFieldClassType() {
        return fieldClassType;
    }

    public Object getFieldValue() {
        return fieldValue;
    }

    /**
     * The value is stored as given, with no check against fieldClassType, so the caller must keep
     * the value and the type in agreement.
     */
    public void setFieldValue(Object fieldValue) {
        this.fieldValue = fieldValue;
    }

    public void setRule(QueryRuleEnum rule) {
        this.rule = rule;
    }
}
