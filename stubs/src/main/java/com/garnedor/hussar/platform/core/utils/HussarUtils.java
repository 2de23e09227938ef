package com.garnedor.hussar.platform.core.utils;

import cn.hutool.core.util.StrUtil;

import java.beans.PropertyDescriptor;

/**
 * <p>
 * 替身：平台通用工具类，交由 hutool 完成
 * </p>
 */
public class HussarUtils extends ObjectUtil {

    public static boolean isBlank(CharSequence str) {
        return StrUtil.isBlank(str);
    }

    public static PropertyDescriptor[] getPropertyDescriptors(Class<?> clazz) {
        return BeanUtil.getPropertyDescriptors(clazz);
    }
}
