package com.garnedor.hussar.platform.core.utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * <p>
 * 替身：平台反射工具类，取字段（含父类字段）上的注解
 * </p>
 */
public class ReflectUtil {

    public static <A extends Annotation> A getAnnotation(Class<?> clazz, String fieldName, Class<A> annotationType) {
        Field field = cn.hutool.core.util.ReflectUtil.getField(clazz, fieldName);
        return field == null ? null : field.getAnnotation(annotationType);
    }
}
