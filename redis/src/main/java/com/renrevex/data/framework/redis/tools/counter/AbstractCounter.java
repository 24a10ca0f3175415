/*
 * Base for counters: increase and decrease contracts, blocking and Future-returning, plus reading
 * the current value.
 */
package com.renrevex.data.framework.redis.tools.counter;

import java.util.concurrent.Future;

public abstract class AbstractCounter implements Refreshable, Rollbackable, RefreshableAsync, RollbackableAsync {
	public abstract long getCurrent();
	public abstract Future<Long> getCurrentAsync();
}
