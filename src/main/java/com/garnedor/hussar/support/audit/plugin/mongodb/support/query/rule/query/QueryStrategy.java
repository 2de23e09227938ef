package com.garnedor.hussar.support.audit.plugin.mongodb.support.query.rule.query;

import com.garnedor.hussar.platform.core.utils.DateTimeUtil;
import com.garnedor.hussar.platform.core.utils.HussarUtils;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.entity.FieldMappingDto;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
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
        if (HussarUtils.isEmpty(fieldValue)) {
            return fieldMappingDto;
        }
        String value = fieldValue.toString();
        switch (fieldMappingDto.getFieldClassType().toString()) {
            case "class java.lang.Integer":
                fieldMappingDto.setFieldValue(Integer.parseInt(value));
                break;
            case "class java.lang.Short":
                Short parseShort = Short.parseShort(value);
                fieldMappingDto.setFieldValue(parseShort);
                break;
            case "class java.lang.Long":
                Long parseLong = Long.parseLong(value);
                fieldMappingDto.setFieldValue(parseLong);
                break;
            case "class java.lang.Float":
                Float parseFloat = Float.parseFloat(value);
                fieldMappingDto.setFieldValue(parseFloat);
                break;
            case "class java.lang.Double":
                Double parseDouble = Double.parseDouble(value);
                fieldMappingDto.setFieldValue(parseDouble);
                break;
            case "class java.math.BigDecimal":
                BigDecimal bigDecimal = new BigDecimal(value);
                fieldMappingDto.setFieldValue(bigDecimal);
                break;
            case "class java.time.LocalDate":
                LocalDate localDate = DateTimeUtil.parseDate(value);
                fieldMappingDto.setFieldValue(localDate);
                break;
            case "class java.time.LocalDateTime":
                LocalDateTime localDateTime = DateTimeUtil.parseDateTime(value);
                fieldMappingDto.setFieldValue(localDateTime);
                break;
            case "class java.time.LocalTime":
                LocalTime localTime = DateTimeUtil.parseTime(value);
                fieldMappingDto.setFieldValue(localTime);
                break;
            case "class java.lang.Boolean":
                Boolean booleanValue = Boolean.valueOf(value);
                fieldMappingDto.setFieldValue(booleanValue);
                break;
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
