/*
 * Keeps all data in memory, so it is lost on exit, unlike MongoDB.
 */
package stubs;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * <p>
 * 替身：MongoDB 服务。在本机以 mongo-java-server 内存后端启动，端口取系统属性 mongo.port（默认 27017）
 * </p>
 */
public class MongoStandInServer {

    public static void main(String[] args) throws InterruptedException {
        int port = Integer.getInteger("mongo.port", 27017);
        MongoServer server = new MongoServer(new MemoryBackend());
        server.bind("localhost", port);
        System.out.println("MongoDB stand-in (mongo-java-server, memory) listening on localhost:" + port);
        Thread.currentThread().join();
    }
}
