/*
 * Spring bean, created only when a bean named redisService exists, that hands out counter objects
 * by name. Plain and maxable counters are cached in separate concurrent maps, so lookups after the
 * first for a name reuse the stored instance; every counter shares the injected RedisService.
 */
package com.renrevex.data.framework.redis.tools.counter;

import com.renrevex.data.framework.redis.service.RedisService;

import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.stereotype.Component;

@Component
@ConditionalOnBean(name = "redisService")
public class CounterServiceImpl implements CounterService {

	private ConcurrentHashMap<String, RedisCounter> counters = new ConcurrentHashMap<>(10);
	private ConcurrentHashMap<String, RedisMaxableCounter> maxableCounters = new ConcurrentHashMap<>(10);

	@Autowired
	private RedisService redisService;


	@Override
	public RedisCounter getCounter(String name) {
		RedisCounter counter = counters.get(name);
		if(counter == null) {
			counter = new RedisCounter(redisService, name);
			counters.putIfAbsent(name, counter);
		}
		return counter;
	}

	@Override
	public RedisMaxableCounter getMaxableCounter(String name, long max) {
		RedisMaxableCounter counter = maxableCounters.get(name);
		if(counter == null) {
			counter = new RedisMaxableCounter(redisService, name, max);
			maxableCounters.putIfAbsent(name, counter);
			// Re-reading the map returns whichever instance won a concurrent putIfAbsent, so the
			// max check below uses the stored counter.
			counter = maxableCounters.get(name);
		}
		// A name already cached with a different max is rejected: asking for "jobs" with max 10
		// after it was created with 20 throws.
		long sourceMax = counter.getMax();
		if(sourceMax != max) {
			throw new RuntimeException("current input max value not eq previous max value");
		}
		return counter;
	}
}
