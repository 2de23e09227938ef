/*
 * Defines the template that turns a search bean and a request parameter map into a MongoDB Query
 * or aggregation pipeline. initMongoDbQuery asks the subclass for criteria, joins them under one
 * $and, applies the subclass's Sort and logs the elapsed time. initMongoAggregation simply
 * delegates to createAggregationOperation. Subclasses share the paging and sorting name filter and
 * the @Field-based mapping from property names to document field names.
 */
package com.garnedor.hussar.support.audit.plugin.mongodb.support.query;

import com.garnedor.hussar.platform.core.utils.HussarUtils;
import com.garnedor.hussar.platform.core.utils.ReflectUtil;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.entity.FieldMappingDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.data.mongodb.core.mapping.Field;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

/**
 * <p>
 * 查询构造器抽象类
 * </p>
 */
public abstract class QueryGenerator {

    private static final Logger log = LoggerFactory.getLogger(QueryGenerator.class);
    /**
     * 需要过滤的字段集合 默认过滤前端传递分页、排序等字段
     */
    private static final List<String> filterFieldList = new ArrayList<String>();

    static {
        filterFieldList.add("class");
        filterFieldList.add("ids");
        filterFieldList.add("page");
        filterFieldList.add("rows");
        filterFieldList.add("sort");
        filterFieldList.add("order");
    }

    /**
     * mongo聚合构造器
     */
    public List<AggregationOperation> initMongoAggregation(Object searchObj, Map<String, String[]> parameterMap) {
        return createAggregationOperation(searchObj, parameterMap);
    }

    /**
     * <p>
     * 创建聚合构造对象
     * </p>
     *
     * @return List<AggregationOperation> 聚合构造器
     */
    protected abstract List<AggregationOperation> createAggregationOperation(Object searchObj, Map<String, String[]> parameterMap);

    /**
     * <p>
     * 创建Criteria条件构造对象
     * </p>
     */
    protected abstract List<Criteria> createQueryWrapper(Object searchObj, Map<String, String[]> parameterMap);

    /**
     * mongo查询构造器
     */
    public Query initMongoDbQuery(Object searchObj, Map<String, String[]> parameterMap) {
        // The start time is used only for the debug timing message.
        long start = System.currentTimeMillis();
        Query queryWrapper = new Query();
        // 前端得到条件构造器 将其转换为Mongo Criteria
        List<Criteria> criteriaList = createQueryWrapper(searchObj, parameterMap);
        // With no criteria the Query has no filter and so matches every document.
        if (HussarUtils.isNotEmpty(criteriaList)) {
            Criteria[] criteria = criteriaList.toArray(new Criteria[criteriaList.size()]);
            queryWrapper.addCriteria(new Criteria().andOperator(criteria));
        }
        Sort orders = doMultiFieldOrder(searchObj, parameterMap);
        // doMultiFieldOrder returns null when there is no order rule, and that case is skipped
        // here.
        if (HussarUtils.isNotEmpty(orders)) {
            queryWrapper.with(orders);
        }
        log.debug("---" + "查询条件构造器初始化完成,耗时:" + (System.currentTimeMillis() - start) + "毫秒" + "----");
        return queryWrapper;
    }

    /**
     * <p>
     * 判断字段是否为无用字段（分页、排序等需过滤的字段）
     * </p>
     */
    protected boolean judgedIsUselessField(String fieldName) {
        // The match is exact and case-sensitive, so "Page" is not filtered.
        return filterFieldList.contains(fieldName);
    }

    /**
     * <p>
     * 根据实体当前的字段拿到文档真实字段名：取@Field注解的name，未配置时返回属性名
     * </p>
     *
     * @return String 当前字段在文档中的字段名
     */
    protected String getMongoDocumentFieldName(Class<?> clazz, String name) {
        // For example, a property userName annotated @Field("user_name") maps to "user_name",
        // while an unannotated property or an empty annotation name keeps "userName".
        Field field = ReflectUtil.getAnnotation(clazz, name, Field.class);
        if (HussarUtils.isNotEmpty(field) && HussarUtils.isNotEmpty(field.name())) {
            return field.name();
        }
        return name;
    }

    /**
     * <p>
     * 真正查询构建
     * </p>
     */
    protected abstract void doCreateQuery(List<Criteria> criteriaList, Map<String, String[]> parameterMap, FieldMappingDto fieldMappingDto, Object value);

    /**
     * <p>
     * 多字段排序
     * </p>
     *
     * @param searchObj 查询对象
     * @return Sort 排序对象
     */
    protected abstract Sort doMultiFieldOrder(Object searchObj, Map<String, String[]> parameterMap);

}
