package com.garnedor.hussar.platform.core.utils.convert;

/**
 * <p>
 * 替身：平台数字转换器，交由 hutool 的 NumberConverter 完成
 * </p>
 */
public class NumberConverter extends cn.hutool.core.convert.impl.NumberConverter {

    public NumberConverter(Class<? extends Number> targetType) {
        super(targetType);
    }
}
