package com.garnedor.hussar.platform.core.utils;

import cn.hutool.core.convert.Convert;

/**
 * <p>
 * 替身：平台类型转换工具类，交由 hutool 的 Convert 完成
 * </p>
 */
public class ConvertUtil {

    public static <T> T convert(Object value, Class<T> type) {
        return Convert.convert(type, value);
    }
}
