/*
 * Turns a logical table name into the Mongo collection name, delegating to a DynamicTableHandler
 * bean when one exists and otherwise returning the name unchanged.
 */
package com.garnedor.hussar.support.audit.plugin.mongodb.handler;

import com.garnedor.hussar.support.audit.core.support.dynamictable.DynamicTableHandler;

import org.apache.commons.lang3.ObjectUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("mongoDynamicTableNameResolver")
public class MongoDynamicTableNameResolver {

    @Autowired(required = false)
    private DynamicTableHandler dynamicTableHandler;

    public String getCollectionName(String tableName) {
        // The handler field stays null when no such bean exists.
        if (ObjectUtils.isNotEmpty(dynamicTableHandler)) {
            return dynamicTableHandler.dynamicTableName(tableName);
        } else {
            return tableName;
        }
    }

}
