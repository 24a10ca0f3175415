/*
 * Hands out Redisson atomic long and double objects by name, delegating straight to the injected
 * RedissonClient, so the same name used in different processes shares one counter.
 */
package com.renrevex.data.framework.redis.tools.concurrent;

import org.redisson.api.RAtomicDouble;
import org.redisson.api.RAtomicLong;
import org.redisson.api.RedissonClient;

public class DistributedAtomicFactory {

    private RedissonClient redissonClient;

    public DistributedAtomicFactory(RedissonClient redissonClient) {
        this.redissonClient = redissonClient;
    }

    public RAtomicLong getAtomicLong(String name) {
        return redissonClient.getAtomicLong(name);
    }

    public RAtomicDouble getAtomicDouble(String name) {
        return redissonClient.getAtomicDouble(name);
    }


}
