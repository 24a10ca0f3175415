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
        RSemaphore semaphore = redissonClient.getSemaphore(name);
        return semaphore;
    }

    public RCountDownLatch getCountDownLatch(String name) {
        RCountDownLatch countDownLatch = redissonClient.getCountDownLatch(name);
        return countDownLatch;
    }

}
