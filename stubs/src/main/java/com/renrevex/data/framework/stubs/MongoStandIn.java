package com.renrevex.data.framework.stubs;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * Stand-in for a MongoDB server, which Debian does not package: an in-memory server that speaks the
 * wire protocol, on 127.0.0.1 at the port of the setting mongo.port (default 27017), until stopped.
 */
public class MongoStandIn {

    public static void main(String[] args) throws InterruptedException {
        MongoServer server = new MongoServer(new MemoryBackend());
        server.bind("127.0.0.1", Integer.getInteger("mongo.port", 27017));
        Thread.currentThread().join();
    }
}
