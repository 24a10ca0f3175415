/*
 * Checks IDServiceImpl over Redis: ids from one instance keep rising and never collide with
 * another instance on the same key, a failed call throws, and concurrent calls never get the same
 * id.
 */
package com.renrevex.data.framework.redis.tools.id;

import static org.junit.jupiter.api.Assertions.*;

import com.renrevex.data.framework.redis.RedisTestSupport;
import com.renrevex.data.framework.redis.service.RedisServiceImpl;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ForkJoinPool;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

class IDServiceImplTest {
	private final RedisServiceImpl redisService = new RedisServiceImpl(RedisTestSupport.template(false));
	/**
	 * A random key per test keeps each test's counter apart.
	 */
	private final String key = UUID.randomUUID().toString();

	@Test
	void idsRiseAcrossBlocksAndNeverRepeatBetweenInstances() {
		IDServiceImpl first = new IDServiceImpl(redisService);
		IDServiceImpl second = new IDServiceImpl(redisService);
		first.setBatchSize(3);
		second.setBatchSize(3);
		Set<Long> seen = new HashSet<>();
		long last = 0;
		for (int i = 0; i < 10; i++) {
			long id = first.get(key);
			assertTrue(id > last);
			last = id;
			assertTrue(seen.add(id));
			assertTrue(seen.add(second.get(key)));
		}
	}

	@Test
	void failedReservationIsRetriedAndThreadsGetNoRepeats() {
		IDServiceImpl ids = new IDServiceImpl(redisService);
		ids.setBatchSize(1);
		// The non-numeric value x under the key makes get throw; deleting it lets the same
		// instance recover.
		redisService.setIfAbsent(key, "x");
		assertThrows(RuntimeException.class, () -> ids.get(key));
		redisService.delete(key);
		Set<Long> seen = ConcurrentHashMap.newKeySet();
		// 20000 calls across a 1000-thread pool; 20000 distinct entries proves none repeated.
		new ForkJoinPool(1000).submit(() -> IntStream.range(0, 20000).parallel().forEach(i -> seen.add(ids.get(key)))).join();
		assertEquals(20000, seen.size());
	}
}
