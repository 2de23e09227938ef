package com.garnedor.hussar.support.audit.plugin.mongodb;

import com.garnedor.hussar.platform.core.sequence.builder.SeqBuilder;
import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogColumnEntity;
import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogEntity;
import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogTableEntity;

import java.net.InetSocketAddress;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Bean;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The plugin loaded as a host loads it: auto-configuration, hussar.audit.storage-type=mongo,
 * a SeqBuilder bean, and mongo-java-server on a free local port.
 */
@SpringBootTest(classes = MongoPluginTestBase.Host.class, properties = "hussar.audit.storage-type=mongo")
public abstract class MongoPluginTestBase {

    static final MongoServer SERVER = new MongoServer(new MemoryBackend());
    static final InetSocketAddress ADDRESS = SERVER.bind();

    @SpringBootConfiguration
    @EnableAutoConfiguration
    public static class Host {
        @Bean
        public SeqBuilder seqBuilder() {
            return new SeqBuilder();
        }
    }

    @DynamicPropertySource
    static void mongo(DynamicPropertyRegistry registry) {
        registry.add("spring.data.mongodb.uri", () -> "mongodb://localhost:" + ADDRESS.getPort() + "/audit");
    }

    @Autowired
    protected MongoTemplate mongoTemplate;

    @BeforeEach
    void clean() {
        mongoTemplate.remove(new Query(), AuditLogEntity.class);
        mongoTemplate.remove(new Query(), AuditLogTableEntity.class);
        mongoTemplate.remove(new Query(), AuditLogColumnEntity.class);
    }
}
