package com.renrevex.data.framework.redis.service;

import java.util.concurrent.TimeUnit;

/**
 * Key operations on Redis; each answers what RedisTemplate answers, so a call queued inside a
 * transaction gives null.
 */
public interface RedisService {
    Object get(String key);

    Boolean setIfAbsent(String key, Object value);

    Boolean expire(String key, long timeout, TimeUnit unit);

    Long getExpire(String key);

    Boolean delete(String key);

    Long increment(String key);

    Long decrement(String key);

    Long incrementBy(String key, long delta);

    Long decrementBy(String key, long delta);
}
