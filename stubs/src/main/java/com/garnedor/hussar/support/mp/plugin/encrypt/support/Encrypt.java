package com.garnedor.hussar.support.mp.plugin.encrypt.support;

/**
 * <p>
 * 替身：平台的加解密接口，由宿主提供实现
 * </p>
 */
public interface Encrypt {

    String decrypt(String value);
}
