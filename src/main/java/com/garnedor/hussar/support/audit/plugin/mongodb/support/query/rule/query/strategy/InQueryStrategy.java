/*
 * Builds a MongoDB $in criterion from a comma-separated value. Its transFieldValue override splits
 * the value's string form on commas, drops empty or blank pieces, and parses each piece into the
 * field's declared type. It stores the resulting List back on the dto. joinQueryWrapper then casts
 * that list to a Collection for Criteria.in, so the two calls must run in that order.
 */
package com.garnedor.hussar.support.audit.plugin.mongodb.support.query.rule.query.strategy;

import com.garnedor.hussar.platform.core.utils.DateTimeUtil;
import com.garnedor.hussar.platform.core.utils.HussarUtils;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.entity.FieldMappingDto;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.rule.query.QueryStrategy;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.springframework.data.mongodb.core.query.Criteria;

public class InQueryStrategy implements QueryStrategy {

    /**
     * Replaces the scalar conversion of QueryStrategy with a list conversion; the dto passed in is
     * changed and returned.
     */
    @Override
    public FieldMappingDto transFieldValue(FieldMappingDto fieldMappingDto) {
        Object fieldValue = fieldMappingDto.getFieldValue();
        // Null or empty values are left as they are, so joinQueryWrapper skips them later.
        if (HussarUtils.isEmpty(fieldValue)) {
            return fieldMappingDto;
        }
        String value = fieldValue.toString();
        // Same Class.toString() switch as the interface default, for example "class
        // java.lang.Long". A null field class type throws NullPointerException here.
        switch (fieldMappingDto.getFieldClassType().toString()) {
            case "class java.lang.Integer":

                List<Integer> integerList = new ArrayList<>();
                // split drops trailing empty pieces and the filter removes the rest, so "1, 2,,3,"
                // becomes [1, 2, 3]. A piece like "x" throws NumberFormatException and stops the
                // whole conversion.
                Arrays.stream(value.split(",")).forEach(s -> {
                    // The first check rejects empty pieces and the second rejects whitespace-only
                    // ones such as " ", before the trimmed text is parsed.
                    if (HussarUtils.isNotEmpty(s) && HussarUtils.isNotEmpty(s.trim())) {
                        integerList.add(Integer.parseInt(s.trim()));
                    }
                });
                fieldMappingDto.setFieldValue(integerList);
                break;

            case "class java.lang.Short":
                List<Short> shortList = new ArrayList<>();
                Arrays.stream(value.split(",")).forEach(s -> {
                    if (HussarUtils.isNotEmpty(s) && HussarUtils.isNotEmpty(s.trim())) {
                        shortList.add(Short.parseShort(s.trim()));
                    }
                });
                fieldMappingDto.setFieldValue(shortList);
                break;

            case "class java.lang.Long":
                List<Long> longList = new ArrayList<>();
                Arrays.stream(value.split(",")).forEach(s -> {
                    if (HussarUtils.isNotEmpty(s) && HussarUtils.isNotEmpty(s.trim())) {
                        longList.add(Long.parseLong(s.trim()));
                    }
                });
                fieldMappingDto.setFieldValue(longList);
                break;
            case "class java.lang.Float":
                List<Float> floatList = new ArrayList<>();
                Arrays.stream(value.split(",")).forEach(s -> {
                    if (HussarUtils.isNotEmpty(s) && HussarUtils.isNotEmpty(s.trim())) {
                        // Float.parseFloat gets the untrimmed piece and ignores surrounding
                        // whitespace itself, so " 2.5" parses the same as "2.5".
                        floatList.add(Float.parseFloat(s));
                    }
                });
                fieldMappingDto.setFieldValue(floatList);
                break;

            case "class java.lang.Double":
                List<Double> doubles = new ArrayList<>();
                Arrays.stream(value.split(",")).forEach(s -> {
                    if (HussarUtils.isNotEmpty(s) && HussarUtils.isNotEmpty(s.trim())) {
                        // Double.parseDouble also ignores surrounding whitespace, so the untrimmed
                        // piece parses as it would if trimmed.
                        doubles.add(Double.parseDouble(s));
                    }
                });
                fieldMappingDto.setFieldValue(doubles);
                break;

            case "class java.math.BigDecimal":
                List<BigDecimal> bigDecimals = new ArrayList<>();
                Arrays.stream(value.split(",")).forEach(s -> {
                    if (HussarUtils.isNotEmpty(s) && HussarUtils.isNotEmpty(s.trim())) {
                        bigDecimals.add(new BigDecimal(s.trim()));
                    }
                });
                fieldMappingDto.setFieldValue(bigDecimals);
                break;

            case "class java.time.LocalDate":
                List<LocalDate> localDates = new ArrayList<>();
                Arrays.stream(value.split(",")).forEach(s -> {
                    if (HussarUtils.isNotEmpty(s) && HussarUtils.isNotEmpty(s.trim())) {
                        localDates.add(DateTimeUtil.parseDate(s.trim()));
                    }
                });
                fieldMappingDto.setFieldValue(localDates);
                break;

            case "class java.time.LocalDateTime":
                List<LocalDateTime> localDateTimes = new ArrayList<>();
                Arrays.stream(value.split(",")).forEach(s -> {
                    if (HussarUtils.isNotEmpty(s) && HussarUtils.isNotEmpty(s.trim())) {
                        localDateTimes.add(DateTimeUtil.parseDateTime(s.trim()));
                    }
                });
                fieldMappingDto.setFieldValue(localDateTimes);
                break;

            case "class java.time.LocalTime":
                List<LocalTime> localTimes = new ArrayList<>();
                Arrays.stream(value.split(",")).forEach(s -> {
                    if (HussarUtils.isNotEmpty(s) && HussarUtils.isNotEmpty(s.trim())) {
                        localTimes.add(DateTimeUtil.parseTime(s.trim()));
                    }
                });
                fieldMappingDto.setFieldValue(localTimes);
                break;

            case "class java.lang.Boolean":
                List<Boolean> booleans = new ArrayList<>();
                Arrays.stream(value.split(",")).forEach(s -> {
                    if (HussarUtils.isNotEmpty(s) && HussarUtils.isNotEmpty(s.trim())) {
                        // Each piece becomes true only if it equals "true", ignoring case, so
                        // "true,no" yields [true, false].
                        booleans.add(Boolean.valueOf(s.trim()));
                    }
                });
                fieldMappingDto.setFieldValue(booleans);
                break;

            default:
                // Classes not listed above, including String, keep the trimmed text pieces: "a, b"
                // becomes ["a", "b"].
                List<String> strings = new ArrayList<>();
                Arrays.stream(value.split(",")).forEach(s -> {
                    if (HussarUtils.isNotEmpty(s) && HussarUtils.isNotEmpty(s.trim())) {
                        strings.add(s.trim());
                    }
                });
                fieldMappingDto.setFieldValue(strings);
                break;


        }
        return fieldMappingDto;
    }

    @Override
    public void joinQueryWrapper(List<Criteria> criteriaList,
                                 FieldMappingDto fieldMappingDto) {
        String name = fieldMappingDto.getColumnName();
        Object value = fieldMappingDto.getFieldValue();
        // An unset or empty value or column name adds no criterion.
        if (HussarUtils.isEmpty(value) || HussarUtils.isEmpty(name)) {
            return;
        }

        // The raw Collection cast needs transFieldValue to have run first; a value still held as a
        // String would throw ClassCastException here.
        criteriaList.add(Criteria.where(fieldMappingDto.getColumnName()).in((Collection) value));
    }
}
