/*
 * Hands out Redisson locks keyed by name from one injected client, so every process asking for the
 * same name contends for the same lock; the multi-lock only combines locks the caller already
 * obtained.
 */
package com.renrevex.data.framework.redis.tools.concurrent;

import org.redisson.RedissonMultiLock;
import org.redisson.api.RLock;
import org.redisson.api.RReadWriteLock;
import org.redisson.api.RedissonClient;

public class DistributedLockFactory {

    private RedissonClient redissonClient;

    public DistributedLockFactory(RedissonClient redissonClient){
        this.redissonClient = redissonClient;
    }

    public RLock getLock(String name) {
        return redissonClient.getLock(name);
    }

    /**
     * The read-write pair lets many readers hold the lock together, while a writer holds it alone.
     */
    public RReadWriteLock getReadWriteLock(String name){
        return redissonClient.getReadWriteLock(name);
    }

    /**
     * Takes all given locks as one; they may come from different Redis instances.
     */
    public RedissonMultiLock getMultiLock(RLock ... locks){
        return new RedissonMultiLock(locks);
    }

}
