package com.garnedor.hussar.support.audit.core.support.dynamictable;

/**
 * <p>
 * 替身：审计核心的动态表名处理接口，由宿主按需提供
 * </p>
 */
public interface DynamicTableHandler {

    String dynamicTableName(String tableName);
}
