/*
 * Checks that each Redisson-backed factory hands out objects shared by name across clients. Two
 * separate Redisson clients stand in for two processes: one writes or holds, and the other reads
 * or contends. Each test instance takes a random name, with suffixes for second objects. Both
 * clients are shut down after all tests.
 */
package com.renrevex.data.framework.redis.tools.concurrent;

import static org.junit.jupiter.api.Assertions.*;

import com.renrevex.data.framework.redis.RedisTestSupport;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.redisson.RedissonMultiLock;
import org.redisson.api.RDelayedQueue;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;

class DistributedFactoriesTest {
    private static final RedissonClient one = RedisTestSupport.redisson();
    private static final RedissonClient two = RedisTestSupport.redisson();
    private final String name = UUID.randomUUID().toString();

    @AfterAll
    static void shutdown() {
        one.shutdown();
        two.shutdown();
    }

    @Test
    void atomicsAreSharedByName() {
        DistributedAtomicFactory mine = new DistributedAtomicFactory(one);
        mine.getAtomicLong(name).addAndGet(5);
        mine.getAtomicDouble(name + "d").addAndGet(1.5);
        // The long started at 0 and got 5 from the first client, so the second client's increment
        // answers 6.
        assertEquals(6, new DistributedAtomicFactory(two).getAtomicLong(name).incrementAndGet());
        assertEquals(1.5, new DistributedAtomicFactory(two).getAtomicDouble(name + "d").get());
    }

    @Test
    void collectionsAreSharedByName() {
        DistributedCollectionFactory mine = new DistributedCollectionFactory(one);
        mine.getMap(name).put("k", "v");
        mine.getList(name + "l").add("a");
        DistributedCollectionFactory other = new DistributedCollectionFactory(two);
        assertEquals("v", other.getMap(name).get("k"));
        assertEquals(List.of("a"), other.getList(name + "l").readAll());
    }

    @Test
    void locksHoldAgainstAnotherThread() throws Exception {
        DistributedLockFactory mine = new DistributedLockFactory(one);
        DistributedLockFactory other = new DistributedLockFactory(two);
        RLock lock = mine.getLock(name);
        lock.lock();
        // The other client tries from a pool thread. tryLock without a wait time returns at once,
        // with false while the first client holds the lock.
        assertFalse(CompletableFuture.supplyAsync(other.getLock(name)::tryLock).get());
        lock.unlock();
        assertFalse(other.getLock(name).isLocked());

        // The multi-lock takes both named locks together, so the other client cannot take b alone
        // until unlock releases both.
        RedissonMultiLock multiLock = mine.getMultiLock(mine.getLock(name + "a"), mine.getLock(name + "b"));
        multiLock.lock();
        assertFalse(CompletableFuture.supplyAsync(other.getLock(name + "b")::tryLock).get());
        multiLock.unlock();
        assertFalse(other.getLock(name + "b").isLocked());
    }

    @Test
    void queuesDeliverToAnotherClient() throws Exception {
        DistributedQueueFactory mine = new DistributedQueueFactory(one);
        DistributedQueueFactory other = new DistributedQueueFactory(two);
        mine.getBlockingQueue(name).offer("now");
        assertEquals("now", other.getBlockingQueue(name).poll(1, TimeUnit.SECONDS));

        // The delayed queue feeds the same-named plain queue, which the poll above has already
        // emptied. The item stays invisible during its one-second delay, then reaches a blocking
        // poll that waits up to five seconds.
        RDelayedQueue<String> delayed = mine.getDelayedQueue(mine.getQueue(name));
        delayed.offer("later", 1, TimeUnit.SECONDS);
        assertNull(other.getQueue(name).poll());
        assertEquals("later", other.getBlockingQueue(name).poll(5, TimeUnit.SECONDS));
        // destroy stops this client's transfer work for the delayed queue.
        delayed.destroy();
    }

    @Test
    void semaphoreAndLatchAreSharedByName() throws Exception {
        DistributedSyncFactory mine = new DistributedSyncFactory(one);
        DistributedSyncFactory other = new DistributedSyncFactory(two);
        // trySetPermits succeeds only while the semaphore is unset. With one permit, the other
        // client's acquire takes it and a further tryAcquire fails.
        assertTrue(mine.getSemaphore(name).trySetPermits(1));
        assertTrue(other.getSemaphore(name).tryAcquire());
        assertFalse(mine.getSemaphore(name).tryAcquire());

        // The count of 1 reaches 0 through the other client's countDown, so await returns true
        // within its timeout.
        assertTrue(mine.getCountDownLatch(name + "c").trySetCount(1));
        other.getCountDownLatch(name + "c").countDown();
        assertTrue(mine.getCountDownLatch(name + "c").await(1, TimeUnit.SECONDS));
    }
}
