package com.garnedor.hussar.support.audit.core.util;

import java.beans.PropertyDescriptor;
import java.util.Arrays;

/**
 * <p>
 * 替身：审计核心的查询工具类
 * </p>
 */
public class QueryAuditUtils {

    /**
     * <p>
     * 属性描述器中存在该名称的属性时为 true
     * </p>
     */
    public static boolean validateFieldExist(String fieldName, PropertyDescriptor[] propertyDescriptors) {
        return Arrays.stream(propertyDescriptors).anyMatch(p -> p.getName().equals(fieldName));
    }
}
