/*
 * Exposes memcached reads, writes and deletes over one shared client, each optionally inside a
 * namespace. Every operation is a lambda run by call. Namespaced operations first pass through
 * byNS, which has the client apply the namespace to keys for the inner call. The same key
 * therefore stays separate in each namespace and from the plain key space.
 */
package com.renrevex.data.framework.memcache.service;

import java.util.List;
import java.util.Map;

import net.rubyeye.xmemcached.MemcachedClient;
import net.rubyeye.xmemcached.MemcachedClientCallable;

public class MemcachedServiceImpl implements MemcachedService {

    private MemcachedClient memcachedClient;

    public MemcachedServiceImpl(MemcachedClient memcachedClient) {
        this.memcachedClient = memcachedClient;
    }

    /**
     * Expiry 0 is memcached's value for an item that does not expire by time.
     */
    @Override
    public void set(String key, Object value) {
        set(key, value, 0);
    }

    @Override
    public void set(String key, Object value, int expirySeconds) {
        call(client -> client.set(key, expirySeconds, value));
    }

    @Override
    public <T> T get(String key) {
        return call(client -> client.get(key));
    }

    /**
     * Multi-get answers with a map of the keys it found, each mapped to its value.
     */
    @Override
    public <T> Map<String, T> get(List<String> keys) {
        return call(client -> client.get(keys));
    }

    @Override
    public void setByNS(String namespace, String key, Object value) {
        setByNS(namespace, key, value, 0);
    }

    @Override
    public void setByNS(String namespace, String key, Object value, int expirySeconds) {
        byNS(namespace, client -> client.set(key, expirySeconds, value));
    }

    @Override
    public <T> T getByNS(String namespace, String key) {
        return byNS(namespace, client -> client.get(key));
    }

    @Override
    public <T> Map<String, T> getByNS(String namespace, List<String> keys) {
        return byNS(namespace, client -> client.get(keys));
    }

    @Override
    public boolean delete(String key) {
        return call(client -> client.delete(key));
    }

    @Override
    public boolean deleteByNS(String namespace, String key) {
        return byNS(namespace, client -> client.delete(key));
    }

    /**
     * Nests the namespaced callable inside an outer call, so errors from either level go through
     * the same conversion.
     */
    private <T> T byNS(String namespace, MemcachedClientCallable<T> callable) {
        return call(client -> client.withNamespace(namespace, callable));
    }

    /**
     * RuntimeExceptions pass through unchanged. The client's checked exceptions, such as timeouts,
     * interruption and memcached errors, are wrapped in IllegalStateException so callers need no
     * throws clause. The RuntimeException clause sits first so that those exceptions are not
     * wrapped.
     */
    private <T> T call(MemcachedClientCallable<T> callable) {
        try {
            return callable.call(memcachedClient);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
