package com.garnedor.hussar.platform.core.utils;

/**
 * <p>
 * 替身：平台 Bean 工具类，交由 hutool 的 BeanUtil 完成
 * </p>
 */
public class BeanUtil extends cn.hutool.core.bean.BeanUtil {
}
