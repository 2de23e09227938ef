package com.garnedor.hussar.support.audit.plugin.mongodb.support.query.exception;

import org.apache.commons.lang3.ObjectUtils;

/**
 * <p>
 * MongoDb 插件运行异常
 * </p>
 */
public class MongoRuntimeException extends RuntimeException {
    /**
     * Kept fixed so that serialized instances stay readable across builds.
     */
    private static final long serialVersionUID = 6806129545290130132L;

    /**
     * <p>
     * Exception with the specified detail message.
     * </p>
     *
     * @param msg the detail message
     */
    public MongoRuntimeException(String msg) {
        super(msg);
    }

    /**
     * <p>
     * Exception with the specified cause.
     * </p>
     *
     * @param throwable the cause
     */
    public MongoRuntimeException(Throwable throwable) {
        super(throwable);
    }

    /**
     * <p>
     * Exception with the specified detail message and cause.
     * </p>
     *
     * @param message the detail message
     * @param throwable the cause
     */
    public MongoRuntimeException(String message, Throwable throwable) {
        super(message, throwable);
    }

    /**
     * <p>
    * 根据具体条件抛出异常(一般为判断)
     * </p>
     *
     * @param b 条件
     * @param msg 信息
     */
    public static void throwBy(boolean b, String msg) {
        // Throws when the condition is true. Pass the failing condition, not the expected one.
        if (b) {
            throw new MongoRuntimeException(msg);
        }
    }

    /**
     * <p>
     * 对象为空时抛出异常
     * </p>
     *
     * @param obj 条件
     * @param msg 信息
     */
    public static void throwByNull(Object obj, String msg) {
        // Commons-lang3 isEmpty also treats "", empty arrays, empty collections and empty maps as
        // empty. Any of these throws, not only null.
        if (ObjectUtils.isEmpty(obj)) {
            throw new MongoRuntimeException(msg);
        }
    }
}
