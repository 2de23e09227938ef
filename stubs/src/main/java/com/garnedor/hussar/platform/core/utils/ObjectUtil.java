package com.garnedor.hussar.platform.core.utils;

/**
 * <p>
 * 替身：平台对象工具类，交由 hutool 的 ObjectUtil 完成
 * </p>
 */
public class ObjectUtil extends cn.hutool.core.util.ObjectUtil {
}
