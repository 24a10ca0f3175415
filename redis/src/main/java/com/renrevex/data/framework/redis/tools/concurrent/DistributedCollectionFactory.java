/*
 * Hands out Redisson maps, lists, sets, sorted sets and bit sets by name, delegating each call to
 * the injected RedissonClient. Objects obtained with the same name share the same Redis data
 * across processes.
 */
package com.renrevex.data.framework.redis.tools.concurrent;

import org.redisson.api.RBitSet;
import org.redisson.api.RList;
import org.redisson.api.RMap;
import org.redisson.api.RScoredSortedSet;
import org.redisson.api.RSet;
import org.redisson.api.RSetCache;
import org.redisson.api.RSortedSet;
import org.redisson.api.RedissonClient;

public class DistributedCollectionFactory {

    private RedissonClient redissonClient;

    public DistributedCollectionFactory(RedissonClient redissonClient) {
        this.redissonClient = redissonClient;
    }

    public <K, V> RMap<K, V> getMap(String name) {
        return redissonClient.getMap(name);
    }

    /**
     * The map cache is returned typed as RMap, so callers see only plain map methods unless they
     * cast.
     */
    public <K, V> RMap<K, V> getMapCache(String name) {
        return redissonClient.getMapCache(name);
    }

    public <T> RList<T> getList(String name) {
        return redissonClient.getList(name);
    }

    public <T> RSet<T> getSet(String name) {
        return redissonClient.getSet(name);
    }

    public <T> RSetCache<T> getSetCache(String name) {
        return redissonClient.getSetCache(name);
    }

    public <T> RSortedSet<T> getSortedSet(String name) {
        return redissonClient.getSortedSet(name);
    }

    /**
     * Wraps Redisson's getScoredSortedSet despite the shorter method name.
     */
    public <T> RScoredSortedSet<T> getScoreSortedSet(String name) {
        return redissonClient.getScoredSortedSet(name);
    }

    public RBitSet getBitSet(String name) {
        return redissonClient.getBitSet(name);
    }


}
