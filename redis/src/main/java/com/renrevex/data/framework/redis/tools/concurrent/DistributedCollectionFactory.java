package com.renrevex.data.framework.redis.tools.concurrent;

import org.redisson.api.RBitSet;
import org.redisson.api.RList;
import org.redisson.api.RMap;
import org.redisson.api.RMapCache;
import org.redisson.api.RScoredSortedSet;
import org.redisson.api.RSet;
import org.redisson.api.RSetCache;
import org.redisson.api.RSortedSet;
import org.redisson.api.RedissonClient;

/**
 * Each getter returns a Redisson handle for the named object; the same name always reaches the
 * same shared data.
 */
public class DistributedCollectionFactory {

    private RedissonClient redissonClient;

    public DistributedCollectionFactory(RedissonClient redissonClient) {
        this.redissonClient = redissonClient;
    }

    public <K, V> RMap<K, V> getMap(String name) {
        RMap<K, V> map = redissonClient.getMap(name);
        return map;
    }

    /**
     * Returned as RMap, so callers must cast to RMapCache to set an expiry on each entry.
     */
    public <K, V> RMap<K, V> getMapCache(String name) {
        RMapCache<K, V> mapCache = redissonClient.getMapCache(name);
        return mapCache;
    }

    public <T> RList<T> getList(String name) {
        RList<T> list = redissonClient.getList(name);
        return list;
    }

    public <T> RSet<T> getSet(String name) {
        RSet<T> set = redissonClient.getSet(name);
        return set;
    }

    public <T> RSetCache<T> getSetCache(String name) {
        RSetCache<T> setCache = redissonClient.getSetCache(name);
        return setCache;
    }

    /**
     * Ordered by comparator, unlike the scored set below, which orders by a numeric score per
     * element.
     */
    public <T> RSortedSet<T> getSortedSet(String name) {
        RSortedSet<T> sortedSet = redissonClient.getSortedSet(name);
        return sortedSet;
    }

    public <T> RScoredSortedSet<T> getScoreSortedSet(String name) {
        RScoredSortedSet<T> scoredSortedSet = redissonClient.getScoredSortedSet(name);
        return scoredSortedSet;
    }

    public RBitSet getBitSet(String name) {
        RBitSet bitSet = redissonClient.getBitSet(name);
        return bitSet;
    }


}
