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
        RLock lock = redissonClient.getLock(name);
        return lock;
    }

    public RReadWriteLock getReadWriteLock(String name){
        RReadWriteLock lock = redissonClient.getReadWriteLock(name);
        return lock;
    }

    /**
     * Takes all given locks as one; they may come from different Redis instances.
     */
    public RedissonMultiLock getMultiLock(RLock ... locks){
        RedissonMultiLock lock = new RedissonMultiLock(locks);
        return lock;
    }

}
