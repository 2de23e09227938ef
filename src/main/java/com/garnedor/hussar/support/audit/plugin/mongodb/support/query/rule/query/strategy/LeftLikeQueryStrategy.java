/*
 * Adds a case-insensitive regex criterion that matches column values ending with the given text,
 * and adds nothing for empty input.
 */
package com.garnedor.hussar.support.audit.plugin.mongodb.support.query.rule.query.strategy;

import com.garnedor.hussar.platform.core.utils.HussarUtils;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.entity.FieldMappingDto;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.rule.query.QueryStrategy;

import java.util.List;
import java.util.regex.Pattern;

import org.springframework.data.mongodb.core.query.Criteria;

public class LeftLikeQueryStrategy implements QueryStrategy {
    @Override
    public void joinQueryWrapper(List<Criteria> criteriaList,
                                 FieldMappingDto fieldMappingDto) {
        String name = fieldMappingDto.getColumnName();
        Object value = fieldMappingDto.getFieldValue();
        if (HussarUtils.isEmpty(value) || HussarUtils.isEmpty(name)) {
            return;
        }

        // Pattern.quote makes characters like "." or "*" literal. With "abc" the pattern
        // ^.*\Qabc\E$ matches "xxABC" but not "abcx". String.valueOf turns values that are not
        // strings into their text first.
        Pattern pattern = Pattern.compile("^.*" + Pattern.quote(String.valueOf(value)) + "$", Pattern.CASE_INSENSITIVE);
        criteriaList.add(Criteria.where(name).regex(pattern));
    }
}
