package com.renrevex.data.framework.memcache.service;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.rubyeye.xmemcached.MemcachedClient;
import net.rubyeye.xmemcached.XMemcachedClient;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MemcachedServiceImplTest {
    private static MemcachedClient client;
    private static MemcachedService memcachedService;
    /**
     * JUnit creates a fresh instance for each test, so each test gets its own random key and
     * leftovers from other tests or runs cannot match it.
     */
    private final String key = UUID.randomUUID().toString();

    @BeforeAll
    static void connect() throws Exception {
        client = new XMemcachedClient(System.getProperty("memcached.host", "127.0.0.1"),
                Integer.getInteger("memcached.port", 11211));
        memcachedService = new MemcachedServiceImpl(client);
    }

    @AfterAll
    static void shutdown() throws Exception {
        client.shutdown();
    }

    @Test
    void valuesAreSetReadAndDeleted() {
        memcachedService.set(key, "one");
        memcachedService.set(key + "2", 2);
        assertEquals("one", memcachedService.get(key));
        // The value 2 comes back as an Integer, so values keep their Java type through the
        // client's serialization.
        assertEquals(Map.of(key, "one", key + "2", 2), memcachedService.get(List.of(key, key + "2")));
        assertTrue(memcachedService.delete(key));
        // A second delete of a key that is already gone answers false rather than throwing.
        assertFalse(memcachedService.delete(key));
    }

    @Test
    void expiryPasses() throws Exception {
        memcachedService.set(key, "short", 1);
        assertEquals("short", memcachedService.get(key));
        // Sleeps past the one-second expiry with some margin before expecting the key to be gone.
        Thread.sleep(2100);
        assertNull(memcachedService.get(key));
    }

    @Test
    void namespacesKeepOneKeyApart() {
        // The same key is set plainly and in two namespaces. Deleting it in a touches neither the
        // b value nor the plain one.
        memcachedService.set(key, "plain");
        memcachedService.setByNS("a", key, "in a");
        memcachedService.setByNS("b", key, "in b", 60);
        assertEquals("in a", memcachedService.getByNS("a", key));
        assertEquals(Map.of(key, "in b"), memcachedService.getByNS("b", List.of(key)));
        assertTrue(memcachedService.deleteByNS("a", key));
        assertNull(memcachedService.getByNS("a", key));
        assertEquals("in b", memcachedService.getByNS("b", key));
        assertEquals("plain", memcachedService.get(key));
    }
}
