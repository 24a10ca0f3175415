package com.renrevex.data.framework.redis.tools.id;

import static org.junit.jupiter.api.Assertions.*;

import com.renrevex.data.framework.redis.RedisTestSupport;
import com.renrevex.data.framework.redis.service.RedisServiceImpl;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class IDServiceImplTest {

	@Test
	void idsRiseAcrossBlocksAndNeverRepeatBetweenInstances() {
		RedisServiceImpl redisService = new RedisServiceImpl(RedisTestSupport.template(false));
		String key = UUID.randomUUID().toString();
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
}
