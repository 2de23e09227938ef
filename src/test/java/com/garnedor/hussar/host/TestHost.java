package com.garnedor.hussar.host;

import com.garnedor.hussar.platform.core.sequence.builder.SeqBuilder;
import com.garnedor.hussar.support.mp.plugin.encrypt.support.Encrypt;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.context.annotation.Bean;

/**
 * A host of the plugin, in its own package: auto-configuration, and the SeqBuilder and Encrypt
 * (here Base64) beans that a host platform gives.
 */
@SpringBootConfiguration
@EnableAutoConfiguration
public class TestHost {

    /**
     * Host beans that the plugin expects, given here as in a host platform.
     */
    @Bean
    public SeqBuilder seqBuilder() {
        return new SeqBuilder();
    }

    @Bean
    public Encrypt encrypt() {
        // Undoes AuditTableColumnCURDServiceTest.encrypted, so a column stored encoded reads back
        // as plain text. Input that is not Base64 throws IllegalArgumentException.
        return value -> new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
    }
}
