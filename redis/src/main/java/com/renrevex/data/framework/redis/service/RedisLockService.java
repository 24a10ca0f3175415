package com.renrevex.data.framework.redis.service;

/**
 * Lock kept in Redis; the identifier returned by tryLock must be passed back to unlock the same
 * name.
 */
public interface RedisLockService extends RedisService {

    /**
     * @param name 锁的名称
     * @param acquireTimeoutMillis 获取锁超时时间
     * @param leaseTimeMillis  锁超时时间
     * @return 锁标识，获取失败返回null
     */
    String tryLock(String name, long acquireTimeoutMillis, long leaseTimeMillis);

    /**
     * @param name 锁的名称
     * @param identifier tryLock返回的锁标识
     * @return 是否释放成功
     */
    boolean unlock(String name, String identifier);
}
