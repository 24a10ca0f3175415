/*
 * Starts a small Spring context holding a Redis-backed RedisService and CounterServiceImpl, then
 * drives one counter and one maxable counter under a random name. It checks three things: the
 * service returns one instance per name, synchronous and asynchronous steps agree on the same
 * value, and a maxable counter reports reaching its maximum.
 */
package com.renrevex.data.framework.redis.tools.counter;

import static org.junit.jupiter.api.Assertions.*;

import com.renrevex.data.framework.redis.RedisTestSupport;
import com.renrevex.data.framework.redis.service.RedisService;
import com.renrevex.data.framework.redis.service.RedisServiceImpl;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;

class CounterServiceImplTest {

	static class RedisConfig {
		@Bean
		RedisService redisService() {
			return new RedisServiceImpl(RedisTestSupport.template(false));
		}
	}

	@Test
	void countersOfOneNameAgreeAndReachTheirMax() throws Exception {
		try (AnnotationConfigApplicationContext context =
				new AnnotationConfigApplicationContext(RedisConfig.class, CounterServiceImpl.class)) {
			CounterService counters = context.getBean(CounterService.class);
			String name = UUID.randomUUID().toString();
			RedisCounter counter = counters.getCounter(name);
			assertSame(counter, counters.getCounter(name));
			// Running value: 0+1=1, +3=4, -1=3, -2=1, +1=2, +3=5, -1=4, -2=2. Synchronous calls
			// answer a number, and asynchronous calls answer a future of Long.
			assertEquals(1, counter.refresh());
			assertEquals(4, counter.refresh(3));
			assertEquals(3, counter.rollback());
			assertEquals(1, counter.rollback(2));
			assertEquals(2L, counter.refreshAsync().get());
			assertEquals(5L, counter.refreshAsync(3).get());
			assertEquals(4L, counter.rollbackAsync().get());
			assertEquals(2L, counter.rollbackAsync(2).get());
			assertEquals(2, counter.getCurrent());
			assertEquals(2L, counter.getCurrentAsync().get());

			// Shares the name, and so the value 2, with the counter above, which is below the
			// maximum 3. One refresh brings it to 3, and isMax turns true.
			RedisMaxableCounter maxable = counters.getMaxableCounter(name, 3);
			assertSame(maxable, counters.getMaxableCounter(name, 3));
			assertFalse(maxable.isMax());
			assertFalse(maxable.isMaxAsync().get());
			maxable.refresh();
			assertTrue(maxable.isMax());
			assertTrue(maxable.isMaxAsync().get());
			// Asking again for the same name with a different maximum throws.
			assertThrows(RuntimeException.class, () -> counters.getMaxableCounter(name, 4));
		}
	}
}
