/*
 * Base class for the plugin tests here. Its subclasses share one in-memory server and the injected
 * MongoTemplate, with the three audit collections emptied before each of their tests. They pass
 * query rules to the services as parameters of a mock request built by request.
 */
package com.garnedor.hussar.support.audit.plugin.mongodb;

import com.garnedor.hussar.host.TestHost;
import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogColumnEntity;
import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogEntity;
import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogTableEntity;

import java.net.InetSocketAddress;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The plugin loaded as a host loads it (TestHost, hussar.audit.storage-type=mongo),
 * against mongo-java-server on a free local port.
 */
@SpringBootTest(classes = TestHost.class, properties = "hussar.audit.storage-type=mongo")
public abstract class MongoPluginTestBase {

    /**
     * Static, so one server serves every test class. It is started when the class loads, before
     * the context asks for the URI.
     */
    static final MongoServer SERVER = new MongoServer(new MemoryBackend());
    /**
     * The port is only known after binding, so the URI below is built from ADDRESS when the
     * property is resolved.
     */
    static final InetSocketAddress ADDRESS = SERVER.bind();

    @DynamicPropertySource
    static void mongo(DynamicPropertyRegistry registry) {
        // The database named audit in this URI is where the template reads and writes.
        registry.add("spring.data.mongodb.uri", () -> "mongodb://localhost:" + ADDRESS.getPort() + "/audit");
    }

    @Autowired
    protected MongoTemplate mongoTemplate;

    /** A request with the given parameter names and values, in pairs; a name may repeat. */
    static MockHttpServletRequest request(String... namesAndValues) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        // Names and values are read two at a time, so an odd count throws
        // ArrayIndexOutOfBoundsException. A repeated name adds another value, as the repeated
        // field_groupby does.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            request.addParameter(namesAndValues[i], namesAndValues[i + 1]);
        }
        return request;
    }

    @BeforeEach
    void clean() {
        // Removing by entity class sends each removal to the collection the resolver names, which
        // in the dynamic-name test is the suffixed one.
        mongoTemplate.remove(new Query(), AuditLogEntity.class);
        mongoTemplate.remove(new Query(), AuditLogTableEntity.class);
        mongoTemplate.remove(new Query(), AuditLogColumnEntity.class);
    }
}
