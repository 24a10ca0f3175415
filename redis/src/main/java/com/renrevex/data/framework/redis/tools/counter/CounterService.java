/*
 * Looks up named counters, either plain or bounded by a maximum.
 */
package com.renrevex.data.framework.redis.tools.counter;

public interface CounterService {
	RedisCounter getCounter(String name);
	RedisMaxableCounter getMaxableCounter(String name, long max);
}
