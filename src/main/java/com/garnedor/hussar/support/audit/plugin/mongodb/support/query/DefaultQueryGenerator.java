/*
 * Builds Spring Data MongoDB filters, sorts and grouping pipelines from a search bean and a
 * request parameter map. createQueryWrapper walks the bean's readable properties and hands each
 * one to doCreateQuery. doCreateQuery adds an equality criterion when the bean holds a value, or
 * otherwise one criterion per rule-suffixed parameter. createAggregationOperation reuses those
 * criteria as a match stage, then groups by the "field_groupby" fields, counting into totalCount,
 * and projects the result. doMultiFieldOrder turns the "orderRule" parameter into a Sort.
 */
package com.garnedor.hussar.support.audit.plugin.mongodb.support.query;

import com.garnedor.hussar.platform.core.utils.BeanUtil;
import com.garnedor.hussar.platform.core.utils.ConvertUtil;
import com.garnedor.hussar.platform.core.utils.HussarUtils;
import com.garnedor.hussar.platform.core.utils.ObjectUtil;
import com.garnedor.hussar.platform.core.utils.lang.MultiLangUtil;
import com.garnedor.hussar.support.audit.core.util.QueryAuditUtils;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.entity.FieldMappingDto;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.exception.MongoRuntimeException;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.rule.query.QueryRuleEnum;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.PropertyUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.data.mongodb.core.aggregation.GroupOperation;
import org.springframework.data.mongodb.core.aggregation.MatchOperation;
import org.springframework.data.mongodb.core.aggregation.ProjectionOperation;
import org.springframework.data.mongodb.core.query.Criteria;

/**
 * <p>
 * Mongodb 默认构造器
 * </p>
 *
 */
public class DefaultQueryGenerator extends QueryGenerator {

    private static final Logger log = LoggerFactory.getLogger(DefaultQueryGenerator.class);

    /**
     * <p>
     * 创建聚合构造对象
     * </p>
     *
     * @return List<AggregationOperation> 聚合构造器
     */
    @Override
    protected List<AggregationOperation> createAggregationOperation(Object searchObj, Map<String, String[]> parameterMap) {
        // 分组字段非空判断
        if (HussarUtils.isEmpty(parameterMap)) {
            // The group fields can only come from the parameter map, so an empty map is rejected
            // before any reflection work.
            throw new MongoRuntimeException(MultiLangUtil.getTranslateName("audit::query.group.data.empty"));
        }
        // 获取参数bean 的属性描述器
        PropertyDescriptor[] propertyDescriptors = BeanUtil.getPropertyDescriptors(searchObj.getClass());
        // 聚合对象集合
        List<AggregationOperation> aggregationOperationsList = new ArrayList<>();
        // 获取分组字段属性值
        Optional<String[]> first = parameterMap.entrySet().stream()
                .filter(e -> HussarUtils.equals(e.getKey(), "field_groupby"))
                .map(e -> e.getValue())
                .findFirst();
        // Grouping is mandatory: without a "field_groupby" entry there is nothing to group by.
        if (!first.isPresent()) {
            throw new MongoRuntimeException(MultiLangUtil.getTranslateName("audit::query.group.field.missing"));
        }
        // These are the raw names from the request and may include names that are not properties
        // of the search bean.
        String[] groupKeys = first.get();
        // 获取分组字段
        List<String> groupList = Arrays.stream(groupKeys).filter(e -> QueryAuditUtils.validateFieldExist(e, propertyDescriptors)).collect(Collectors.toList());
        // Names rejected by QueryAuditUtils.validateFieldExist against the bean's descriptors are
        // dropped; if none remain the request fails rather than grouping on nothing.
        if (HussarUtils.isEmpty(groupList)) {
            throw new MongoRuntimeException(MultiLangUtil.getTranslateName("audit::query.group.field.invalid"));
        }
        // 聚合查询对象
        MatchOperation matchOperation = null;
        // 前端得到条件构造器 将其转换为Criteria
        List<Criteria> criteriaList = createQueryWrapper(searchObj, parameterMap);
        // The match stage is added only when there are filters, and before the group stage, so
        // totalCount counts only the matching documents.
        if (ObjectUtil.isNotEmpty(criteriaList)) {
            Criteria[] criteria = ConvertUtil.convert(criteriaList, Criteria[].class);
            // All criteria are joined in one $and, so a document must satisfy every condition.
            matchOperation = Aggregation.match(new Criteria().andOperator(criteria));
            aggregationOperationsList.add(matchOperation);
        }
        // 根据字段分组 及 新增字段totalCount
        GroupOperation groupOperation = Aggregation.group(ConvertUtil.convert(groupList, String[].class)).count().as("totalCount");
        // Each group yields one document whose _id holds the group key values and whose totalCount
        // is the number of documents in that group.
        aggregationOperationsList.add(groupOperation);

        // 根据分组得到的字段 返回对应的字段及totalCount
        ProjectionOperation showFields;
        // 如果只包含一个分组字段，则将_id重命名为该分组字段
        if (groupList.size() == 1) {
            // With one key, the group _id is the bare value, so it is copied out under the field
            // name and _id is dropped. For example, grouping on status gives {totalCount: 3,
            // status: "A"}.
            showFields = Aggregation.project("totalCount")
                    .and("_id").as(groupList.get(0))
                    .andExclude("_id");
        } else {
            // With several keys each is projected under its own name beside totalCount; _id is not
            // excluded on this path.
            showFields = Aggregation.project("totalCount");
            for (String key : groupList) {
                showFields = showFields.and(key).as(key);
            }
        }

        // The pipeline order is always optional match, then group, then project.
        aggregationOperationsList.add(showFields);
        return aggregationOperationsList;
    }

    /**
     * <p>
     * Criteria转换
     * </p>
     *
     * @param searchObj    查询对象
     * @param parameterMap HttpServletRequest 转换的Map
     * @return List<Criteria>
     */
    @Override
    public List<Criteria> createQueryWrapper(Object searchObj, Map<String, String[]> parameterMap) {
        // The runtime class is used, so properties declared by subclasses of the search type are
        // included.
        Class<?> objectClass = searchObj.getClass();
        // 获取参数bean 的属性描述器
        PropertyDescriptor[] origDescriptors = HussarUtils.getPropertyDescriptors(objectClass);
        List<Criteria> criteriaList = new ArrayList<>();
        // 获取对象属性字段逐一拼接
        for (PropertyDescriptor origDescriptor : origDescriptors) {
            String name = origDescriptor.getName();
            Class<?> type = origDescriptor.getPropertyType();
            try {
                // 过滤掉无用的字段
                if (judgedIsUselessField(name) || !PropertyUtils.isReadable(searchObj, name)) {
                    continue;
                }
                Object value = PropertyUtils.getSimpleProperty(searchObj, name);
                // 获取实体对象实际字段名
                String column = getMongoDocumentFieldName(searchObj.getClass(), name);
                // 字段名为空时跳过
                if (HussarUtils.isBlank(column)) {
                    continue;
                }
                // The property name is kept alongside the column because doCreateQuery builds
                // parameter keys from the property name, not the document field name.
                FieldMappingDto fieldMappingDto = new FieldMappingDto(name, column, type);
                doCreateQuery(criteriaList, parameterMap, fieldMappingDto, value);
            } catch (Exception e) {
                // Any failure on one field aborts the whole build: it is logged with the field
                // name and rethrown wrapped in MongoRuntimeException.
                log.error("字段:{} 拼接查询构造器异常：{}", name, e.getMessage());
                throw new MongoRuntimeException(e);
            }
        }
        return criteriaList;
    }

    /**
     * <p>
     * 真正查询构建
     * </p>
     *
     * @param criteriaList   Criteria 条件构造器
     * @param parameterMap   HttpServletRequest 转换的Map
     * @param fieldMappingDto 字段映射传输对象
     * @param value          用户输入字段值
     */
    @Override
    public void doCreateQuery(List<Criteria> criteriaList, Map<String, String[]> parameterMap, FieldMappingDto fieldMappingDto, Object value) {
        // 普通查询
        if (HussarUtils.isNotEmpty(value)) {
            // 设置字段值
            fieldMappingDto.setFieldValue(value);
            // A non-empty bean value always wins: it becomes an equality test and the return below
            // means rule parameters for this field are not read.
            fieldMappingDto.setRule(QueryRuleEnum.EQ);
            // transFieldValue returns the object to use from here on, so the result must be
            // reassigned before joining.
            fieldMappingDto = QueryRuleEnum.EQ.getQueryStrategy().transFieldValue(fieldMappingDto);
            QueryRuleEnum.EQ.getQueryStrategy().joinQueryWrapper(criteriaList, fieldMappingDto);
            return;
        }

        // 规则查询
        if (HussarUtils.isNotEmpty(parameterMap)) {
            // Every rule is tried, so one field can yield several criteria. If a rule's value were
            // "_ge", the key for property age would be "age_ge".
            for (QueryRuleEnum queryRuleEnum : QueryRuleEnum.values()) {
                String paramKey = fieldMappingDto.getFieldName().concat(queryRuleEnum.getValue());
                if (parameterMap.containsKey(paramKey)) {
                    // Only the first value of a repeated parameter is used, with surrounding
                    // whitespace trimmed.
                    String paramValue = parameterMap.get(paramKey)[0].trim();
                    fieldMappingDto.setFieldValue(paramValue);
                    fieldMappingDto.setRule(queryRuleEnum);
                    // The same DTO is reused across rules; its value and rule are overwritten on
                    // each match before it is joined.
                    fieldMappingDto = queryRuleEnum.getQueryStrategy().transFieldValue(fieldMappingDto);
                    queryRuleEnum.getQueryStrategy().joinQueryWrapper(criteriaList, fieldMappingDto);
                }
            }

        }
    }

    /**
     * <p>
     * 多字段排序
     * </p>
     *
     * @param searchObj 查询对象
     * @return Sort 排序对象
     */
    @Override
    public Sort doMultiFieldOrder(Object searchObj, Map<String, String[]> parameterMap) {
        // The key "orderRule" equals QueryConstants.ORDER_RULE.
        String orderRule = null;
        if (HussarUtils.isNotEmpty(parameterMap) && parameterMap.containsKey("orderRule")) {
            orderRule = parameterMap.get("orderRule")[0];
        }
        if (HussarUtils.isEmpty(orderRule)) {
            // Returning null tells initMongoDbQuery to leave the query unsorted.
            return null;
        }
        // The format is "field,dir;field,dir" with property names mapped to document names. Only
        // "ASC" in any case sorts ascending; a missing or other direction sorts descending, so
        // "createTime,asc;userName" gives createTime ascending, then userName descending.
        List<Sort.Order> sortOrderList = Arrays.stream(orderRule.split(";")).map(s -> {
            String[] split = s.split(",");
            String column = getMongoDocumentFieldName(searchObj.getClass(), split[0]);
            return (split.length > 1 && "ASC".equalsIgnoreCase(split[1]))
                    ? Sort.Order.asc(column)
                    : Sort.Order.desc(column);
        }).collect(Collectors.toList());
        // 无排序规则
        if (HussarUtils.isEmpty(sortOrderList)) {
            // This happens when the rule has only separators: ";".split(";") returns an empty
            // array, so there are no orders.
            return null;
        }
        return Sort.by(sortOrderList);
    }
}
