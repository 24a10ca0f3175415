/*
 * Declares a memcache contract for storing, reading and deleting values by key, with each
 * operation also offered in a namespaced form.
 */
package com.renrevex.data.framework.memcache.service;

import java.util.List;
import java.util.Map;

/**
 * Memcache操作接口
 */
public interface MemcachedService {
    void set(String key, Object value);
    void set(String key, Object value, int expirySeconds);
    
    <T> T get(String key);
    <T> Map<String, T> get(List<String> keys);
    
    /**
     * Namespaced variants take the namespace as an extra first argument, and how it combines with
     * the key is left to implementations.
     */
    void setByNS(String namespace, String key, Object value);
    void setByNS(String namespace, String key, Object value, int expirySeconds);
    
    <T> T getByNS(String namespace, String key);
    <T> Map<String, T> getByNS(String namespace, List<String> keys);
    
    boolean delete(String key);
    boolean deleteByNS(String namespace, String key);
}
