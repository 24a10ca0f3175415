/*
 * Supplies a fixed template to the inherited AbstractRedisService operations and adds no lock
 * methods of its own.
 */
package com.renrevex.data.framework.redis.service;

import org.springframework.data.redis.core.RedisTemplate;

public class TransactionRedisServiceImpl extends AbstractRedisService{

    private RedisTemplate redisTemplate;

    public TransactionRedisServiceImpl(RedisTemplate redisTemplate){
        this.redisTemplate = redisTemplate;
    }


    @Override
    protected RedisTemplate getRedisTemplate() {
        return redisTemplate;
    }


}
