package com.garnedor.hussar.platform.core.utils.lang;

/**
 * <p>
 * 替身：平台多语言工具类。此处没有翻译资源，原样返回键
 * </p>
 */
public class MultiLangUtil {

    public static String getTranslateName(String key) {
        return key;
    }
}
