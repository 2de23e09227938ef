/*
 * Builds a not-in condition for one field mapping and adds it to the shared criteria list. It
 * reuses the IN rule's value conversion, so both rules accept the same input form.
 */
package com.garnedor.hussar.support.audit.plugin.mongodb.support.query.rule.query.strategy;

import com.garnedor.hussar.platform.core.utils.HussarUtils;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.entity.FieldMappingDto;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.rule.query.QueryRuleEnum;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.rule.query.QueryStrategy;

import java.util.Collection;
import java.util.List;

import org.springframework.data.mongodb.core.query.Criteria;

 public class NotInQueryStrategy implements QueryStrategy {

    @Override
    public FieldMappingDto transFieldValue(FieldMappingDto fieldMappingDto) {
        // Delegates to the IN rule's strategy, so the value is shaped the same way for in and
        // not-in.
        return QueryRuleEnum.IN.getQueryStrategy().transFieldValue(fieldMappingDto);
    }

    @Override
    public void joinQueryWrapper(List<Criteria> criteriaList, FieldMappingDto fieldMappingDto) {
       String name = fieldMappingDto.getColumnName();
       Object value = fieldMappingDto.getFieldValue();
        if (HussarUtils.isEmpty(value) || HussarUtils.isEmpty(name)) {
            return;
        }
        // The cast requires the value to be a Collection; any other type throws ClassCastException
        // here.
        criteriaList.add(Criteria.where(fieldMappingDto.getColumnName()).nin(((Collection<?>) value)));
    }


}
