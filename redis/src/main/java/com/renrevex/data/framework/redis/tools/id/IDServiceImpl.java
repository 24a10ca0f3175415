/*
 * Hands out ids per name by reserving a block from a Redis counter with one incrementBy of
 * batchSize + 1. Ids are then served from memory, and Redis is called again only when the block
 * runs out. Each name's block sits behind a FutureTask in a concurrent map, so the first
 * reservation runs once even when threads race. A failure removes the task so a later call starts
 * over.
 */
package com.renrevex.data.framework.redis.tools.id;

import com.renrevex.data.framework.redis.service.RedisService;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicLong;

public class IDServiceImpl implements IDService {
	private RedisService redisService;
	private final ConcurrentHashMap<String, FutureTask<ID>> ids = new ConcurrentHashMap<>(10);
	/**
	 * Each Redis reservation advances the counter by batchSize + 1.
	 */
	private int batchSize = 100;

	public IDServiceImpl(RedisService redisService) {
		this.redisService = redisService;
	}

	public int getBatchSize() {
		return batchSize;
	}

	public void setBatchSize(int batchSize) {
		this.batchSize = batchSize;
	}

	@Override
	public long get(final String name) {
		FutureTask<ID> task = ids.get(name);
		if(task == null) {
			task = new FutureTask<>(new Callable<ID>() {
				@Override
				public ID call() throws Exception {
					Long idx = redisService.incrementBy(name, batchSize + 1);
					return new ID(idx, idx + batchSize);
				}
			});
			FutureTask<ID> oldTask = ids.putIfAbsent(name, task);
			if(oldTask != null) {
				task = oldTask;
			}
			// FutureTask.run does nothing once the task has started or finished, so only one
			// thread makes the first Redis call.
			task.run();
		}

		try {
			ID id = task.get();
			// Locking the ID lets only one thread at a time refill the block; currentIdx is
			// replaced only inside the lock.
			synchronized (id) {
				long idx = id.currentIdx.incrementAndGet();
				if(idx < id.currentMax) {
					return idx;
				}
				// Example with batchSize 100: Redis returns 202, so currentMax becomes 202 and 102
				// is returned; later calls give 103 up to 201, and reaching 202 triggers the next
				// reservation.
				long newMax = redisService.incrementBy(name, batchSize + 1);
				id.currentMax = newMax;

				// the new batch starts batchSize below the new maximum
				idx = newMax - batchSize;
				id.currentIdx = new AtomicLong(idx);
				return idx;
			}
		} catch (Exception e) {
			// Removing only this failed task lets the next call for the name retry the reservation
			// instead of getting the cached failure again.
			ids.remove(name, task);
			e.printStackTrace();
			throw new RuntimeException("error get id for" + name, e);
		}
	}

	private class ID {
		public volatile long currentMax;
		public AtomicLong currentIdx;

		public ID(long currentMax, long currentIdx) {
			this.currentMax = currentMax;
			this.currentIdx = new AtomicLong(currentIdx);
		}
	}
}
