/*
 * Counter with an upper bound that reports it reached once the stored value is at or above max.
 * The async check waits on the async read and treats a failed read as reached.
 */
package com.renrevex.data.framework.redis.tools.counter;

import com.renrevex.data.framework.redis.service.RedisService;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.AsyncResult;

public class RedisMaxableCounter extends RedisCounter implements Maxable, MaxableAsync {

	private long max;

	public RedisMaxableCounter(RedisService redisService, String name, long max) {
		super(redisService, name);
		this.max = max;
	}

	@Override
	public boolean isMax() {
		long current = this.getCurrent();
		// Example: with max 5, a stored 5 gives true and a stored 4 gives false.
		if(current >= max) {
			return true;
		}
		return false;
	}

	@Override
	@Async
	public Future<Boolean> isMaxAsync() throws InterruptedException {
		Future<Long> future = getCurrentAsync();
		try {
			// get() blocks until the read finishes, so this method returns only after Redis
			// answers.
			Long current = future.get();
			if(current >= max) {
				return new AsyncResult(true);
			}
		} catch (ExecutionException e) {
			e.printStackTrace();
			// A failed read is reported as the bound being reached.
			return new AsyncResult(true);
		}
		return new AsyncResult(false);
	}

	public long getMax() {
		return max;
	}

	/**
	 * CounterServiceImpl compares this value on each lookup, so after a change, lookups passing
	 * the old max throw.
	 */
	public void setMax(long max) {
		this.max = max;
	}
}
