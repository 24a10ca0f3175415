/*
 * Implements the RedisService key operations once, each as a single call on the template a
 * subclass supplies. opsForValue covers values and counters, while expire, getExpire and delete
 * act on the key itself. The template is fetched again on every call, so the subclass decides
 * which template backs each operation.
 */
package com.renrevex.data.framework.redis.service;

import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.core.RedisTemplate;

public abstract class AbstractRedisService implements RedisService {

    protected abstract RedisTemplate getRedisTemplate();

    @Override
    public Object get(String key) {
        return getRedisTemplate().opsForValue().get(key);
    }

    @Override
    public Boolean setIfAbsent(String key, Object value) {
        return getRedisTemplate().opsForValue().setIfAbsent(key, value);
    }

    @Override
    public Boolean expire(String key, long timeout, TimeUnit unit) {
        return getRedisTemplate().expire(key, timeout, unit);
    }

    /**
     * Remaining time to live in seconds. Redis answers -1 for a key without expiry and -2 for a
     * missing key.
     */
    @Override
    public Long getExpire(String key) {
        return getRedisTemplate().getExpire(key);
    }

    @Override
    public Boolean delete(String key) {
        return getRedisTemplate().delete(key);
    }

    /**
     * Redis treats a missing key as 0, so the first increment answers 1, and decrementBy of 3 on a
     * value of 5 answers 2.
     */
    @Override
    public Long increment(String key) {
        return getRedisTemplate().opsForValue().increment(key);
    }

    @Override
    public Long decrement(String key) {
        return getRedisTemplate().opsForValue().decrement(key);
    }

    @Override
    public Long incrementBy(String key, long delta) {
        return getRedisTemplate().opsForValue().increment(key, delta);
    }

    @Override
    public Long decrementBy(String key, long delta) {
        return getRedisTemplate().opsForValue().decrement(key, delta);
    }
}
