package com.garnedor.hussar.support.transdict.extend.formdesign;

import java.util.Map;

/**
 * <p>
 * 替身：平台的字典翻译工具类。此处没有字典，记录保持原样
 * </p>
 */
public class TransUtil {

    public static void transByCondition(Object record, Map<String, Object> condition) {
    }
}
