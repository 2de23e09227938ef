/*
 * Defines how one field condition becomes a MongoDB Criteria. transFieldValue first converts the
 * raw value, through its string form, into the Java type the field is declared with.
 * joinQueryWrapper then appends the matching criterion to a list that the caller passes in and
 * shares across conditions. Implementations must supply joinQueryWrapper and may replace the
 * conversion, as the IN strategy does to produce lists.
 */
package com.garnedor.hussar.support.audit.plugin.mongodb.support.query.rule.query;

import com.garnedor.hussar.platform.core.utils.DateTimeUtil;
import com.garnedor.hussar.platform.core.utils.HussarUtils;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.entity.FieldMappingDto;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.data.mongodb.core.query.Criteria;

/**
 * 查询策略接口
 *
 */
public interface QueryStrategy {


    /**
     * 转换对应字段类型的值
     *
     * @param fieldMappingDto 字段映射
     * @return FieldMappingDto（替换对应值类型）
     */
    default FieldMappingDto transFieldValue(FieldMappingDto fieldMappingDto) {
        Object fieldValue = fieldMappingDto.getFieldValue();
        // Null or empty values are returned untouched, so the criterion step can skip them later.
        if (HussarUtils.isEmpty(fieldValue)) {
            return fieldMappingDto;
        }
        String value = fieldValue.toString();
        // Switches on Class.toString(), which gives text like "class java.lang.Integer". The field
        // class type must be set, since toString is called on it. Primitive classes such as int
        // print as "int", so they fall to the default.
        switch (fieldMappingDto.getFieldClassType().toString()) {
            case "class java.lang.Integer":
                // Parse failures such as "12a", or an out-of-range "99999999999", throw
                // NumberFormatException to the caller.
                fieldMappingDto.setFieldValue(Integer.parseInt(value));
                break;
            case "class java.lang.Short":
                fieldMappingDto.setFieldValue(Short.parseShort(value));
                break;
            case "class java.lang.Long":
                fieldMappingDto.setFieldValue(Long.parseLong(value));
                break;
            case "class java.lang.Float":
                fieldMappingDto.setFieldValue(Float.parseFloat(value));
                break;
            case "class java.lang.Double":
                fieldMappingDto.setFieldValue(Double.parseDouble(value));
                break;
            case "class java.math.BigDecimal":
                fieldMappingDto.setFieldValue(new BigDecimal(value));
                break;
            case "class java.time.LocalDate":
                fieldMappingDto.setFieldValue(DateTimeUtil.parseDate(value));
                break;
            case "class java.time.LocalDateTime":
                fieldMappingDto.setFieldValue(DateTimeUtil.parseDateTime(value));
                break;
            case "class java.time.LocalTime":
                fieldMappingDto.setFieldValue(DateTimeUtil.parseTime(value));
                break;
            case "class java.lang.Boolean":
                // Boolean.valueOf gives true only for "true", ignoring case; "1" or "yes" become
                // false.
                fieldMappingDto.setFieldValue(Boolean.valueOf(value));
                break;
            // Any other class keeps the value as its string form, for example a String field or an
            // enum field.
            default:
                fieldMappingDto.setFieldValue(value);
                break;
        }
        return fieldMappingDto;
    }


    /**
     * 组装MongoDB查询语句
     *
     * @param criteriaList
     * @param fieldMappingDto
     */
    void joinQueryWrapper(List<Criteria> criteriaList, FieldMappingDto fieldMappingDto);


}
