/*
 * Counter kept under one Redis key, its name, with every operation a single RedisService call.
 * Refresh increments and rollback decrements, by one or by a given amount. getCurrent reads the
 * stored value. Each Async variant makes the same call and wraps the result in an AsyncResult.
 */
package com.renrevex.data.framework.redis.tools.counter;

import com.renrevex.data.framework.redis.service.RedisService;

import java.util.concurrent.Future;

import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.AsyncResult;

public class RedisCounter extends AbstractCounter {
	private RedisService redisService;
	private String name;

	public RedisCounter(RedisService redisService, String name) {
		this.redisService = redisService;
		this.name = name;
	}


	@Override
	public long rollback() {
		return redisService.decrement(this.name);
	}

	@Override
	public long refresh() {
		return redisService.increment(this.name);
	}


	@Override
	public long rollback(int decrement) {
		return redisService.decrementBy(this.name, decrement);
	}


	@Override
	public long refresh(int increment) {
		return redisService.incrementBy(this.name, increment);
	}


	@Override
	public long getCurrent() {
		// If get returns null, unboxing the cast Long to long throws NullPointerException.
		return (Long) redisService.get(this.name);
	}

	@Override
	@Async
	public Future<Long> rollbackAsync() {
		// Spring moves @Async work to another thread only when the call goes through a Spring
		// proxy; instances built with new, as CounterServiceImpl does, run it on the caller's
		// thread, and the value is computed before AsyncResult wraps it.
		return new AsyncResult(redisService.decrement(this.name));
	}

	@Override
	@Async
	public Future<Long> refreshAsync() {
		return new AsyncResult(redisService.increment(this.name));
	}

	@Override
	@Async
	public Future<Long> getCurrentAsync() {
		return new AsyncResult((Long) redisService.get(this.name));
	}

	@Override
	@Async
	public Future<Long> rollbackAsync(int decrement) {
		return new AsyncResult(redisService.decrementBy(this.name, decrement));
	}

	@Override
	@Async
	public Future<Long> refreshAsync(int increment) {
		return new AsyncResult(redisService.incrementBy(this.name, increment));
	}


	public String getName() {
		return this.name;
	}

	/**
	 * Later operations then use the new Redis key, while CounterServiceImpl still caches this
	 * object under the old name.
	 */
	public void setName(String name) {
		this.name = name;
	}
}
