/*
 * Implements a polling lock keyed per name on top of the inherited key operations. tryLock stores
 * a fresh random UUID under the key and returns it as the holder's token, and unlock deletes the
 * key only while it still holds that token.
 */
package com.renrevex.data.framework.redis.service;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.core.RedisConnectionUtils;
import org.springframework.data.redis.core.RedisTemplate;

public class RedisServiceImpl extends AbstractRedisService implements RedisLockService {

    private RedisTemplate redisTemplate;

    public RedisServiceImpl(RedisTemplate redisTemplate){
        this.redisTemplate = redisTemplate;
    }

    @Override
    protected RedisTemplate getRedisTemplate() {
        return redisTemplate;
    }

    @Override
    public String tryLock(String name, long acquireTimeoutMillis, long leaseTimeMillis) {
        String identifier = null;
        String uuid = UUID.randomUUID().toString();
        // Nanoseconds left until the acquire timeout.
        long end = TimeUnit.MILLISECONDS.toNanos(acquireTimeoutMillis);
        // Example: 2000 ms gives 2,000,000,000 ns; a timeout of 0 still allows one setIfAbsent
        // attempt before the recomputed remainder turns negative.
        long deadline = System.nanoTime() + end;
        String lockKey = lockKey(name);
        while (end >= 0) {
            if (setIfAbsent(lockKey, uuid)) {
                expire(lockKey, leaseTimeMillis, TimeUnit.MILLISECONDS);
                //lock acquired
                identifier = uuid;
                break;
            }

            //ensure that the lock has an expiration time
            if(getExpire(lockKey) == -1) {
                // -1 is Redis's TTL reply for a key with no expiry, which a holder leaves behind
                // if it stops between setIfAbsent and expire.
                expire(lockKey, leaseTimeMillis, TimeUnit.MILLISECONDS);
            }
            try {
                TimeUnit.NANOSECONDS.sleep(100);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for callers and gives up.
                Thread.currentThread().interrupt();
                break;
            }
            end = deadline - System.nanoTime();
        }
        return identifier;
    }

    @Override
    public boolean unlock(String name, String identifier) {
        boolean success = false;
        String lockKey = lockKey(name);
        // Binding keeps watch, get, multi, delete and exec on one connection so the WATCH covers
        // the transaction.
        RedisConnectionUtils.bindConnection(redisTemplate.getConnectionFactory());
        while(true) {
            redisTemplate.watch(lockKey);

            if (identifier.equals(get(lockKey))) {
                redisTemplate.multi();

                delete(lockKey);

                // exec returns null when the watched key changed after watch; the loop then
                // rereads the value and retries.
                List results = redisTemplate.exec();
                if(results != null) {
                    success = true;
                    break;
                }
                continue; // watched value changed, repeat
            }
            // A missing key or a different token leaves success false.
            break;
        }
        redisTemplate.unwatch();
        RedisConnectionUtils.unbindConnection(redisTemplate.getConnectionFactory());
        return success;
    }

    private String lockKey(String name) {
        return "lock_".concat(name);
    }
}
