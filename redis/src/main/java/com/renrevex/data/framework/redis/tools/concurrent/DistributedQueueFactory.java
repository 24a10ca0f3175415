/*
 * Hands out Redisson queues and deques by name, delegating each call to the injected
 * RedissonClient, so one name gives one shared queue across processes.
 */
package com.renrevex.data.framework.redis.tools.concurrent;

import org.redisson.api.RBlockingDeque;
import org.redisson.api.RBlockingQueue;
import org.redisson.api.RDelayedQueue;
import org.redisson.api.RPriorityDeque;
import org.redisson.api.RPriorityQueue;
import org.redisson.api.RQueue;
import org.redisson.api.RedissonClient;

public class DistributedQueueFactory {

    private RedissonClient redissonClient;

    public DistributedQueueFactory(RedissonClient redissonClient) {
        this.redissonClient = redissonClient;
    }

    public <V> RBlockingQueue<V> getBlockingQueue(String name) {
        return redissonClient.getBlockingQueue(name);
    }

    public <V> RBlockingDeque<V> getBlockingDeque(String name) {
        return redissonClient.getBlockingDeque(name);
    }

    public <V> RQueue<V> getQueue(String name) {
        return redissonClient.getQueue(name);
    }

    /**
     * Takes an existing queue rather than a name: delayed elements move into that queue once their
     * delay ends, so obtain the target first, e.g. via getBlockingQueue.
     */
    public <V> RDelayedQueue<V> getDelayedQueue(RQueue<V> queue) {
        return redissonClient.getDelayedQueue(queue);
    }

    public <V> RPriorityQueue<V> getPriorityQueue(String name) {
        return redissonClient.getPriorityQueue(name);
    }

    public <V> RPriorityDeque<V> getPriorityDeque(String name) {
        return redissonClient.getPriorityDeque(name);
    }
}
