package com.garnedor.hussar.platform.core.utils;

import cn.hutool.core.date.DatePattern;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

/**
 * <p>
 * 替身：平台日期时间工具类，按 yyyy-MM-dd、yyyy-MM-dd HH:mm:ss、HH:mm:ss 解析
 * </p>
 */
public class DateTimeUtil {

    public static LocalDate parseDate(String text) {
        return LocalDate.parse(text, DatePattern.NORM_DATE_FORMATTER);
    }

    public static LocalDateTime parseDateTime(String text) {
        return LocalDateTime.parse(text, DatePattern.NORM_DATETIME_FORMATTER);
    }

    public static LocalTime parseTime(String text) {
        return LocalTime.parse(text, DatePattern.NORM_TIME_FORMATTER);
    }
}
