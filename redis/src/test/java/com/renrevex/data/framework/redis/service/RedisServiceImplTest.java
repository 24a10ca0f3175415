/*
 * Runs RedisServiceImpl against a live Redis, covering the value and key operations, the tryLock
 * and unlock pair, and the transactional variant. Each test instance uses a random key, so runs
 * don't collide.
 */
package com.renrevex.data.framework.redis.service;

import static org.junit.jupiter.api.Assertions.*;

import com.renrevex.data.framework.redis.RedisTestSupport;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.transaction.support.TransactionTemplate;

class RedisServiceImplTest {
    private final RedisServiceImpl redisService = new RedisServiceImpl(RedisTestSupport.template(false));
    private final String key = UUID.randomUUID().toString();

    @Test
    void operationsAnswerWhatRedisHolds() {
        // The counter starts from a missing key: 0+1=1, then +5=6, -1=5 and -3=2. get returns 2L
        // because the value serializer reads integers as Long.
        assertEquals(1L, redisService.increment(key));
        assertEquals(6L, redisService.incrementBy(key, 5));
        assertEquals(5L, redisService.decrement(key));
        assertEquals(2L, redisService.decrementBy(key, 3));
        assertEquals(2L, redisService.get(key));
        assertTrue(redisService.expire(key, 100, TimeUnit.SECONDS));
        long ttl = redisService.getExpire(key);
        // Allows a margin for the time that passes between expire and getExpire.
        assertTrue(ttl > 90 && ttl <= 100);
        assertTrue(redisService.delete(key));
        assertNull(redisService.get(key));
        assertTrue(redisService.setIfAbsent(key, "a"));
        assertFalse(redisService.setIfAbsent(key, "b"));
        assertEquals("a", redisService.get(key));
    }

    @Test
    void lockIsReleasedOnlyByItsHolder() {
        // A held lock refuses a second tryLock and refuses unlock with a wrong identifier. Its
        // identifier sits under the key lock_ plus the name until the holder unlocks, and after
        // that the lock can be taken again.
        String identifier = redisService.tryLock(key, 100, 900);
        assertNotNull(identifier);
        assertNull(redisService.tryLock(key, 300, 900));
        assertFalse(redisService.unlock(key, "another"));
        assertEquals(identifier, redisService.get("lock_" + key));
        assertTrue(redisService.unlock(key, identifier));
        assertNull(redisService.get("lock_" + key));
        assertNotNull(redisService.tryLock(key, 0, 5000));
    }

    @Test
    void transactionalCallsLandOnCommitOnly() {
        TransactionRedisServiceImpl transactional = new TransactionRedisServiceImpl(RedisTestSupport.template(true));
        // A JDBC transaction manager over in-memory H2 is enough to open a Spring transaction that
        // the Redis template can join.
        TransactionTemplate transaction = new TransactionTemplate(
                new DataSourceTransactionManager(new DriverManagerDataSource("jdbc:h2:mem:tx")));
        transaction.executeWithoutResult(status -> {
            // The call is queued inside the transaction, so it answers null. The rollback then
            // discards it, and the key stays absent.
            assertNull(transactional.incrementBy(key, 5));
            status.setRollbackOnly();
        });
        assertNull(redisService.get(key));
        // On commit the increment runs. A result of 7 rather than 12 shows the rolled-back 5 never
        // applied.
        transaction.executeWithoutResult(status -> transactional.incrementBy(key, 7));
        assertEquals(7L, redisService.get(key));
    }
}
