/*
 * Parameter-name suffixes that select a comparison rule, plus parameter keys for ordering,
 * advanced query and date types.
 */
package com.garnedor.hussar.support.audit.plugin.mongodb.support.query.constant;

/**
 * 匹配规则查询拼接符
 */
public interface QueryConstants {

    String BEGIN = "_begin";//>=
    String END = "_end";//<=
    String GE = "_ge";//>=
    String GT = "_gt";//>
    String LE = "_le";//<=
    String LT = "_lt";//<
    String NE = "_ne";//!=
    String EQ = "_eq";//==
    String IN = "_in";//in查询
    String NOT_IN = "_notIn";//not_in查询
    String LIKE ="_like";// like查询
    String LEFT_LIKE ="_leftLike";//_leftLike 查询
    String RIGHT_LIKE ="_rightLike";//_rightLike 查询

    /**
     * 排序规则
     */
    String ORDER_RULE = "orderRule";
    String DEFAULT_ORDER_RULE = "defaultOrderRule";
    /**
     * doMultiFieldOrder compares the direction with "ASC" ignoring case, so DESC or any other
     * value sorts descending.
     */
    String ORDER_TYPE_ASC = "ASC";
    String ORDER_TYPE_DESC = "DESC";
    /**
     * 高级查询
     */
    String SUPER_QUERY_PARAMS = "superQueryParams";
    String SUPER_QUERY_MATCH_TYPE = "superQueryMatchType";

    /**
     * 日期类型
     */
    String DATE = "date";
    String DATE_TIME = "dateTime";
}
