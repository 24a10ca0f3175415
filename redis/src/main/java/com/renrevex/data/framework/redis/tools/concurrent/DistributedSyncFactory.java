/*
 * Returns named semaphore and countdown latch handles from the injected Redisson client; the
 * factory keeps no state of its own beyond that client.
 */
package com.renrevex.data.framework.redis.tools.concurrent;

import org.redisson.api.RCountDownLatch;
import org.redisson.api.RSemaphore;
import org.redisson.api.RedissonClient;

/**
 * Semaphore permits and latch counts are shared by name across every client.
 */
public class DistributedSyncFactory {

    private RedissonClient redissonClient;

    public DistributedSyncFactory(RedissonClient redissonClient) {
        this.redissonClient = redissonClient;
    }

    public RSemaphore getSemaphore(String name) {
        return redissonClient.getSemaphore(name);
    }

    /**
     * Nothing here sets the latch count; callers set it on the returned handle.
     */
    public RCountDownLatch getCountDownLatch(String name) {
        return redissonClient.getCountDownLatch(name);
    }

}
