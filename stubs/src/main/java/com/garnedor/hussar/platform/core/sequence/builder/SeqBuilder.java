package com.garnedor.hussar.platform.core.sequence.builder;

import cn.hutool.core.lang.Snowflake;
import cn.hutool.core.util.IdUtil;

/**
 * <p>
 * 替身：平台序列构造器，每次 nextValue 给出新的唯一编号（hutool 雪花算法）
 * </p>
 */
public class SeqBuilder {

    private final Snowflake snowflake = IdUtil.getSnowflake();

    public SeqBuilder build() {
        return this;
    }

    public String nextValue() {
        return snowflake.nextIdStr();
    }
}
